/*
 * Checks the select screen reached by tapping the first Fonts row. Each of its rows hands the same
 * stylized text to one target: a view intent for a package, an extra for another activity, or text
 * prefilled in the next screen's field. A package row whose app is not installed only shows a not
 * found toast.
 */
package com.evtevo.aitezaz.multichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectTest {

    /**
     * The first Fonts row for "hi 5": characters joined by tabs, with the space mapped to an empty
     * field.
     */
    private static final String TEXT = "𝐡\t𝐢\t\t𝟓";

    /** Forward screen opened by tapping the first Fonts row for "hi 5". */
    private static select forwarded() {
        ListView list = App.fonts("hi 5").findViewById(R.id.fontlist);
        App.tap(list, 0);
        return App.next();
    }

    @Test
    public void eachRowForwardsTheTextToItsTarget() {
        App.install("com.whatsapp");
        App.install("com.whatsapp.w4b");
        select screen = forwarded();
        screen.findViewById(R.id.selectWhatsapp).performClick();
        Intent wa = App.started();
        // WhatsApp gets the wa.me link and Business gets the api.whatsapp.com/send link, each with
        // the text URI encoded, tabs included.
        assertEquals(Intent.ACTION_VIEW, wa.getAction());
        assertEquals("com.whatsapp", wa.getPackage());
        assertEquals("https://wa.me/?text=" + Uri.encode(TEXT), wa.getDataString());
        screen.findViewById(R.id.selectWhatsappBusiness).performClick();
        Intent w4b = App.started();
        assertEquals(Intent.ACTION_VIEW, w4b.getAction());
        assertEquals("com.whatsapp.w4b", w4b.getPackage());
        assertEquals("https://api.whatsapp.com/send?text=" + Uri.encode(TEXT), w4b.getDataString());
        screen.findViewById(R.id.selectDirectChat).performClick();
        // Direct chat and the editor are checked in the screens they open, by the text already in
        // their fields.
        assertEquals(TEXT, ((EditText) App.next().findViewById(R.id.textArea)).getText().toString());
        screen.findViewById(R.id.selectDualChat).performClick();
        Intent web = App.started();
        assertEquals(whatsweb.class.getName(), web.getComponent().getClassName());
        // Dual chat instead starts whatsweb with the text under the DirectChatMessage key.
        assertEquals(TEXT, web.getStringExtra("DirectChatMessage"));
        screen.findViewById(R.id.selectEditor).performClick();
        assertEquals(TEXT, ((EditText) App.next().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void withoutTheAppTheRowToastsNotFoundAndStartsNothing() {
        select screen = forwarded();
        screen.findViewById(R.id.selectWhatsapp).performClick();
        assertEquals("whatsapp not found", ShadowToast.getTextOfLatestToast());
        App.install("com.whatsapp");
        screen.findViewById(R.id.selectWhatsappBusiness).performClick();
        assertEquals("Whtasapp Business not found", ShadowToast.getTextOfLatestToast());
        // Neither press for a missing app started an activity.
        assertNull(App.started());
    }
}
