/*
 * Robolectric tests of the Dual Chat flow. They cover the settings switch on home row 7, the
 * setPassword keypad it opens, the passcode gate that home row 1 goes through when the switch is
 * on, and the WebView screen behind the gate. The passcode is kept as a JSON array of digit
 * strings under "Password" in default preferences, while the switch is kept in "MyPref".
 */
package com.evtevo.aitezaz.multichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DualChatTest {

    static final String KEY = "enableWhatsAppPasscode";

    static SharedPreferences myPref() {
        // Mode 0 is MODE_PRIVATE, which opens the same file that settings writes.
        return App.app().getSharedPreferences("MyPref", 0);
    }

    static void press(Activity screen, int... keys) {
        for (int key : keys) {
            screen.findViewById(key).performClick();
        }
    }

    static String msg(Activity gate) {
        return ((TextView) gate.findViewById(R.id.msg)).getText().toString();
    }

    static void opensWhatsAppWeb(whatsweb web) {
        WebView view = web.findViewById(R.id.webview);
        assertEquals("https://web.whatsapp.com/", shadowOf(view).getLastLoadedUrl());
        WebSettings settings = view.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        String agent = settings.getUserAgentString();
        // The message argument puts the actual agent string into any failure report.
        assertFalse(agent, agent.contains("Mobile") || agent.contains("Android"));
    }

    @Test
    public void dualChatAsksForThePasscodeSetInSettings() {
        App.row(7).findViewById(R.id.passcode).performClick();
        setPassword set = App.next();
        press(set, R.id.one, R.id.two, R.id.three, R.id.four);
        // The fourth digit completes the passcode, and the keypad then finishes on its own.
        assertTrue(set.isFinishing());
        assertEquals("[\"1\",\"2\",\"3\",\"4\"]",
                PreferenceManager.getDefaultSharedPreferences(App.app()).getString("Password", null));

        MainActivity home = App.home();
        App.tap((ListView) home.findViewById(android.R.id.list), 1);
        // With the switch on, the home screen finishes itself as it opens the gate.
        assertTrue(home.isFinishing());
        whatswebPassword gate = App.next();
        press(gate, R.id.one, R.id.two, R.id.three, R.id.four);
        assertEquals("Password correct", msg(gate));
        assertTrue(gate.isFinishing());
        opensWhatsAppWeb(App.<whatsweb>next());
    }

    @Test
    public void dualChatOnAFreshInstallOpensWhatsAppWebStraightAway() {
        MainActivity home = App.home();
        App.tap((ListView) home.findViewById(android.R.id.list), 1);
        // With no saved preference, the home screen stays open and goes straight to whatsweb.
        assertFalse(home.isFinishing());
        opensWhatsAppWeb(App.<whatsweb>next());
    }

    @Test
    public void withThePasscodeOnAndNoneSetNoEntryOpensDualChat() {
        App.row(7).findViewById(R.id.passcode).performClick();
        // Removes the setPassword start, so the next intent that row(1) reads is the one for the
        // gate.
        App.started(); // Set Passcode opens and is left with no digit typed
        whatswebPassword gate = (whatswebPassword) App.row(1);
        press(gate, R.id.one, R.id.two, R.id.three, R.id.four);
        // No passcode was saved, so no four-digit entry matches and the gate stays open.
        assertEquals("Password not correct", msg(gate));
        assertFalse(gate.isFinishing());
    }

    @Test
    public void settingsSwitchSavesItsStateAndAsksForAPasscodeWhenTurnedOn() {
        Switch passcode = App.row(7).findViewById(R.id.passcode);
        assertFalse(passcode.isChecked());
        passcode.performClick();
        assertEquals("true", myPref().getString(KEY, null));
        assertEquals(setPassword.class.getName(), App.started().getComponent().getClassName());

        passcode = App.row(7).findViewById(R.id.passcode);
        assertTrue(passcode.isChecked());
        // setChecked from the saved state ran before the listener was attached, so no start was
        // recorded.
        assertNull("showing the saved state is no change", App.started());
        passcode.performClick();
        assertEquals("false", myPref().getString(KEY, null));
        assertNull(App.started());
    }

    @Test
    public void passcodeMustMatchInOrderAndDeleteTakesBackOneDigit() {
        App.row(7).findViewById(R.id.passcode).performClick();
        setPassword set = App.next();
        // delete on an empty keypad does nothing; after a digit it takes that digit back
        press(set, R.id.back, R.id.one, R.id.nine, R.id.back, R.id.two, R.id.three);
        assertFalse(set.isFinishing());
        press(set, R.id.four);
        assertTrue(set.isFinishing());

        whatswebPassword gate = (whatswebPassword) App.row(1);
        // The leading back does nothing; 1, 2, 4, 3 fills four digits, which are checked against
        // 1234 at once.
        press(gate, R.id.back, R.id.one, R.id.two, R.id.four, R.id.three);
        assertEquals("Password not correct", msg(gate));
        // Back removes the 3 and pressing 3 puts it back, giving 1243 again and a second failed
        // check.
        press(gate, R.id.back, R.id.three);
        assertEquals("1243", ((TextView) gate.findViewById(R.id.et)).getText().toString());
        assertEquals("Password not correct", msg(gate));
        assertNull(App.started());
        assertFalse(gate.isFinishing());
        // Two backs leave 12, then 3 and 4 make 1234, which matches and starts whatsweb.
        press(gate, R.id.back, R.id.back, R.id.three, R.id.four);
        assertEquals("Password correct", msg(gate));
        assertEquals(whatsweb.class.getName(), App.started().getComponent().getClassName());
    }
}
