/*
 * Help screen that shows the editor_help text through help's layout and toolbar.
 */
package com.evtevo.aitezaz.multichat;

public class EditorHelp extends help {

    public EditorHelp() {
        text = R.string.editor_help;
    }
}
