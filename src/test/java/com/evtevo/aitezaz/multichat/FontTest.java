/*
 * Drives the Fonts screen that App.fonts returns for a given text. Each test checks the list of
 * stylized rows, what a tapped row does, or how an empty or partly unknown text is handled. A
 * tapped row goes to the clipboard and also starts select, carrying the same string as its
 * "message" extra.
 */
package com.evtevo.aitezaz.multichat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FontTest {

    @Test
    public void stylizeListsEveryTableAndATappedRowIsCopiedAndForwarded() {
        // For "ab 12" the first row joins the mapped characters with tabs, and the space maps to
        // nothing, which leaves an empty field between the two tabs after b.
        font screen = App.fonts("ab 12");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_viewFont).getVisibility());
        ListView list = screen.findViewById(R.id.fontlist);
        // The test name says each of the 110 rows is one table's rendering of the text; only the
        // first row is read.
        assertEquals(110, list.getCount());
        assertEquals("𝐚\t𝐛\t\t𝟏\t𝟐", list.getItemAtPosition(0));
        App.tap(list, 0);
        assertEquals("𝐚\t𝐛\t\t𝟏\t𝟐", App.clipboard());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
        Intent intent = App.started();
        assertEquals(select.class.getName(), intent.getComponent().getClassName());
        assertEquals("𝐚\t𝐛\t\t𝟏\t𝟐", intent.getStringExtra("message"));
    }

    @Test
    public void lookupLowersCaseTrimsUnknownEdgesAndAPressReplacesTheList() {
        // Upper-case A is lowered to a, and the unknown ? in the middle still takes a field,
        // giving a, then an empty field, then b.
        font screen = App.fonts("A?b");
        ListView list = screen.findViewById(R.id.fontlist);
        assertEquals("𝐚\t\t𝐛", list.getItemAtPosition(0));
        ((EditText) screen.findViewById(R.id.e1)).setText("?a?");
        // Pressing change rereads e1 and rebuilds the same list. For "?a?" the unknown characters
        // at both ends leave no tabs, so the row is just a.
        screen.findViewById(R.id.change).performClick();
        assertEquals(110, list.getCount());
        assertEquals("𝐚", list.getItemAtPosition(0));
    }

    @Test
    public void emptyFieldAsksForTextAndLeavesTheCardHidden() {
        font screen = App.fonts("");
        assertEquals("Please add some Text to Stylize.", ShadowToast.getTextOfLatestToast());
        assertEquals("one toast a press, not one a table", 1, ShadowToast.shownToastCount());
        assertEquals(View.GONE, screen.findViewById(R.id.card_viewFont).getVisibility());
    }
}
