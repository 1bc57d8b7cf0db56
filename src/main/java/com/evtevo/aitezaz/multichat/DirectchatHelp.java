/*
 * Help screen that shows the directchat_help text through help's layout and toolbar.
 */
package com.evtevo.aitezaz.multichat;

public class DirectchatHelp extends help {

    public DirectchatHelp() {
        text = R.string.directchat_help;
    }
}
