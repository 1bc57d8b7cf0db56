/*
 * Robolectric tests of the direct-chat screen on home row 2. They cover sending to a typed number
 * through either app, refusing an empty number, and the shortcut list kept as a JSON array in
 * default shared preferences. Robolectric resets app state between tests, so preferences written
 * in one test are not seen in another.
 */
package com.evtevo.aitezaz.multichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DirectChatTest {

    @Before
    public void inBritain() {
        // The network country "gb" makes the screen add the prefix 44, so 7700900123 becomes
        // 447700900123 in the links.
        shadowOf((TelephonyManager) App.app().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("gb");
    }

    static void type(DirectChat screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void messageGoesToTheTypedNumberInTheCheckedApp() {
        App.install("com.whatsapp");
        App.install("com.whatsapp.w4b");
        DirectChat screen = (DirectChat) App.row(2);
        type(screen, R.id.phoneNum, "7700900123");
        type(screen, R.id.textArea, "see you at 8");
        screen.findViewById(R.id.submit).performClick();
        Intent sent = App.started();
        assertEquals("com.whatsapp", sent.getPackage());
        // The screen encodes spaces as %20, and the wa.me link keeps a slash before ?text=.
        assertEquals("https://wa.me/447700900123/?text=see%20you%20at%208", sent.getDataString());

        // radiob switches to the business app, whose api.whatsapp.com link carries phone and text
        // parameters.
        screen.findViewById(R.id.radiob).performClick();
        screen.findViewById(R.id.submit).performClick();
        sent = App.started();
        assertEquals("com.whatsapp.w4b", sent.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=447700900123&text=see%20you%20at%208", sent.getDataString());
    }

    @Test
    public void anEmptyNumberIsAskedForAndNothingIsSent() {
        App.install("com.whatsapp");
        DirectChat screen = (DirectChat) App.row(2);
        type(screen, R.id.textArea, "hello");
        screen.findViewById(R.id.submit).performClick();
        // The number field shows an error instead of the screen starting an activity.
        assertEquals("Please add Number", ((EditText) screen.findViewById(R.id.phoneNum)).getError().toString());
        // row() already used up the start recorded by the home tap, so null here means the submit
        // started nothing.
        assertNull(App.started());
    }

    @Test
    public void shortcutsAreSavedListedUsedAndDeleted() {
        DirectChat screen = (DirectChat) App.row(2);
        screen.findViewById(R.id.shortcutButton).performClick();
        // Pressing Add with both fields empty shows an alert dialog instead of saving.
        screen.findViewById(R.id.Add).performClick();
        assertEquals("Please fill the required fields.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        screen = (DirectChat) App.row(2);
        screen.findViewById(R.id.shortcutButton).performClick();
        type(screen, R.id.title, "Hi");
        type(screen, R.id.description, "See you");
        screen.findViewById(R.id.Add).performClick();
        // A shortcut is stored as "*title*:\ndescription", with the title wrapped in bold marks,
        // inside a JSON string array under "shortcutList".
        assertEquals("[\"*Hi*:\\nSee you\"]",
                PreferenceManager.getDefaultSharedPreferences(App.app()).getString("shortcutList", null));

        // the reopened screen lists it; a tap uses it, a long press deletes it
        screen = (DirectChat) App.row(2);
        screen.findViewById(R.id.showListView).performClick();
        ListView list = screen.findViewById(R.id.shortcut_list);
        assertEquals(1, list.getAdapter().getCount());
        App.tap(list, 0);
        assertEquals("*Hi*:\nSee you", ((EditText) screen.findViewById(R.id.textArea)).getText().toString());
        // The long-press listener is called directly with a null view, which the screen's delete
        // path handles.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(0, list.getAdapter().getCount());
        // Deleting the last item leaves an empty JSON array rather than removing the key.
        assertEquals("[]", PreferenceManager.getDefaultSharedPreferences(App.app()).getString("shortcutList", null));
    }
}
