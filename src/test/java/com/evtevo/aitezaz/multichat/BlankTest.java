/*
 * Robolectric tests of the blank-message screen opened from home row 6. They pick options in its
 * spinners and radio buttons, then check the exact text copied to the clipboard and the link sent
 * to the installed app's package.
 */
package com.evtevo.aitezaz.multichat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BlankTest {

    /**
     * One blank line as the screen builds it, compared character for character; it ends in a
     * newline.
     */
    static final String LINE = "\u200f\u200f\u200e \u200e\u200f\u200f\u200e \u200e\u200f\u200f\u200e \u200e\u200f\u200f\u200e \u200e\u200f\u200f\u200e \u200e\u200f\u200f\u200e \u200e\n";

    static void choose(blank screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // A spinner selection reaches its listener through a posted message, so the main looper is
        // run forward before the test reads any state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void blankLinesAndTextAreCopiedAndSent() {
        App.install("com.whatsapp");
        blank screen = (blank) App.row(6);
        // Position 2 of the count spinner gives five lines, which is why the expected message
        // below is five LINE copies followed by x.
        choose(screen, R.id.spinner, 2);
        ((EditText) screen.findViewById(R.id.e1)).setText("x");
        String message = LINE + LINE + LINE + LINE + LINE + "x";
        screen.findViewById(R.id.copy).performClick();
        assertEquals(message, App.clipboard());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.send).performClick();
        Intent sent = App.started();
        assertEquals("com.whatsapp", sent.getPackage());
        // The double slash comes from the empty number between wa.me/ and /?text=. Uri.encode
        // percent-encodes the marks and newlines.
        assertEquals("https://wa.me//?text=" + Uri.encode(message), sent.getDataString());
    }

    @Test
    public void emojiLinesShowTheirSpinnerAndGoToBusiness() {
        App.install("com.whatsapp.w4b");
        blank screen = (blank) App.row(6);
        View emojis = screen.findViewById(R.id.spinner2);
        // radio2 switches to emoji lines and makes the emoji spinner visible.
        screen.findViewById(R.id.radio2).performClick();
        assertEquals(View.VISIBLE, emojis.getVisibility());
        // Count position 1 gives two lines here, and emoji position 3 gives 😄, each followed by a
        // newline.
        choose(screen, R.id.spinner, 1);
        choose(screen, R.id.spinner2, 3);
        ((EditText) screen.findViewById(R.id.e1)).setText("x");
        screen.findViewById(R.id.copy).performClick();
        assertEquals("😄\n😄\nx", App.clipboard());

        // radiob selects the business app, whose link uses api.whatsapp.com with an empty phone
        // parameter.
        screen.findViewById(R.id.radiob).performClick();
        screen.findViewById(R.id.send).performClick();
        Intent sent = App.started();
        assertEquals("com.whatsapp.w4b", sent.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=&text=" + Uri.encode("😄\n😄\nx"), sent.getDataString());

        screen.findViewById(R.id.radio1).performClick();
        // INVISIBLE rather than GONE, so the hidden spinner keeps its space in the layout.
        assertEquals(View.INVISIBLE, emojis.getVisibility());
    }
}
