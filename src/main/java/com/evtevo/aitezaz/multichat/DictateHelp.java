/*
 * Help screen that shows the dictate_help text through help's layout and toolbar.
 */
package com.evtevo.aitezaz.multichat;

public class DictateHelp extends help {

    public DictateHelp() {
        text = R.string.dictate_help;
    }
}
