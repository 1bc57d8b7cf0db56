/*
 * Help screen that shows the blank_help text through help's layout and toolbar.
 */
package com.evtevo.aitezaz.multichat;

public class BlankHelp extends help {

    public BlankHelp() {
        text = R.string.blank_help;
    }
}
