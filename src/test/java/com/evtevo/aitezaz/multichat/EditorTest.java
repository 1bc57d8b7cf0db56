/*
 * Robolectric tests of the editor screen on home row 4. Each format button wraps the selected text
 * in WhatsApp marks. copyButton sends the text through a wa.me or api.whatsapp.com link, and
 * fontButton copies it to the clipboard.
 */
package com.evtevo.aitezaz.multichat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /** Types "say hi", selects "hi" and taps the mark button; returns the text. */
    static String mark(Editor screen, int button) {
        EditText text = screen.findViewById(R.id.text);
        text.setText("say hi");
        text.requestFocus();
        // Selection 4 to 6 covers "hi" in "say hi".
        text.setSelection(4, 6);
        screen.findViewById(button).performClick();
        return text.getText().toString();
    }

    @Test
    public void markedTextIsSentAndCopied() {
        App.install("com.whatsapp");
        Editor screen = (Editor) App.row(4);
        // Bold puts "*" before index 4 and after index 6, giving "say *hi*".
        assertEquals("say *hi*", mark(screen, R.id.bold));
        // copyButton starts the send link, as the intent checked next shows.
        screen.findViewById(R.id.copyButton).performClick();
        Intent sent = App.started();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("https://wa.me/?text=say%20*hi*", sent.getDataString());

        // fontButton copies the current text to the clipboard and shows a toast.
        screen.findViewById(R.id.fontButton).performClick();
        assertEquals("say *hi*", App.clipboard());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachButtonWrapsTheSelectionInItsMarks() {
        Editor screen = (Editor) App.row(4);
        // mark() resets the text before each button, so every result starts from "say hi".
        assertEquals("say _hi_", mark(screen, R.id.italic));
        assertEquals("say ~hi~", mark(screen, R.id.strikethrough));
        assertEquals("say ```hi```", mark(screen, R.id.monospace));

        EditText text = screen.findViewById(R.id.text);
        // A collapsed cursor at 2 selects nothing, so bold shows a toast and leaves the text as
        // the monospace step left it.
        text.setSelection(2);
        screen.findViewById(R.id.bold).performClick();
        assertEquals("Please select the text to be edited!", ShadowToast.getTextOfLatestToast());
        assertEquals("say ```hi```", text.getText().toString());
    }

    @Test
    public void backwardSelectionOrAnUnfocusedFieldIsWrapped() {
        Editor screen = (Editor) App.row(4);
        EditText text = screen.findViewById(R.id.text);
        text.setText("good night all");
        text.requestFocus();
        // Start 10 and end 5 select "night" backward; the screen orders the two ends, giving
        // *night*.
        text.setSelection(10, 5);
        screen.findViewById(R.id.bold).performClick();
        assertEquals("good *night* all", text.getText().toString());

        text.setText("whole message");
        // With focus moved to another field, italic wraps the whole text.
        screen.findViewById(R.id.phoneNum).requestFocus();
        screen.findViewById(R.id.italic).performClick();
        assertEquals("_whole message_", text.getText().toString());
    }

    @Test
    public void businessGetsItsOwnLink() {
        App.install("com.whatsapp.w4b");
        Editor screen = (Editor) App.row(4);
        ((EditText) screen.findViewById(R.id.text)).setText("a & b");
        screen.findViewById(R.id.radioed2).performClick();
        screen.findViewById(R.id.copyButton).performClick();
        Intent sent = App.started();
        assertEquals("com.whatsapp.w4b", sent.getPackage());
        // The & is encoded as %26 so it stays inside the text parameter; this business link has no
        // phone parameter.
        assertEquals("https://api.whatsapp.com/send?text=a%20%26%20b", sent.getDataString());
    }
}
