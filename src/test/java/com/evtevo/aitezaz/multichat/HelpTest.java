/*
 * Checks both help screens. The help row of the home list opens a screen titled Help that shows
 * the help string and closes on the up arrow. The help button in the editor's toolbar opens
 * EditorHelp, which shows the editor help string.
 */
package com.evtevo.aitezaz.multichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Both help screens show their text in a view with id helpText, so one reader serves both.
     */
    static String text(help screen) {
        return ((TextView) screen.findViewById(R.id.helpText)).getText().toString();
    }

    @Test
    public void helpRowAndEditorHelpButtonOpenTheirTextsAndUpCloses() {
        help help = (help) App.row(8);
        assertEquals("Help", ((Toolbar) help.findViewById(R.id.toolbar)).getTitle());
        assertEquals(help.getString(R.string.help), text(help));
        // android.R.id.home is the id the up arrow sends, and selecting it must finish the screen.
        shadowOf(help).clickMenuItem(android.R.id.home);
        assertTrue(help.isFinishing());

        Toolbar bar = App.row(4).findViewById(R.id.toolbar);
        View button = null; // the last ImageButton: the help button, after the up arrow
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                button = bar.getChildAt(i);
            }
        }
        button.performClick();
        EditorHelp editorHelp = App.next();
        assertEquals(help.getString(R.string.editor_help), text(editorHelp));
    }
}
