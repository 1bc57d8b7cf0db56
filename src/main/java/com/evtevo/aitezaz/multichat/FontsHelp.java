/*
 * Help screen that shows the fonts_help text through help's layout and toolbar.
 */
package com.evtevo.aitezaz.multichat;

public class FontsHelp extends help {

    public FontsHelp() {
        text = R.string.fonts_help;
    }
}
