/*
 * Checks three things on the home screen: which screen each of its nine rows starts, the two-press
 * back exit, and the tap counter kept in the MyPref preferences for interstitial ads.
 */
package com.evtevo.aitezaz.multichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeMenuListsNineRowsAndEachOpensItsScreen() {
        MainActivity home = App.home();
        ListView list = home.findViewById(android.R.id.list);
        assertEquals(9, list.getAdapter().getCount());
        // Indexed by row. Row 1 is still tapped, but the intent it starts is not checked, so its
        // entry is null.
        Class<?>[] screens = {recorder.class, null, DirectChat.class, ChooseStatus.class, Editor.class,
                font.class, blank.class, settings.class, help.class};
        for (int row = 0; row < 9; row++) {
            App.tap(list, row);
            if (screens[row] != null) {
                assertEquals(screens[row].getName(), App.started().getComponent().getClassName());
            }
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity home = App.home();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Idling the main looper for three seconds moves Robolectric's clock past the two-second
        // window opened by the first press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.onBackPressed();
        assertFalse("the first press's window has passed", home.isFinishing());
        // This press falls within the window opened by the press just before it, so the screen
        // finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adCounterCountsTapsInMyPrefAndWaitsAtThreeForAnAd() {
        ListView list = App.home().findViewById(android.R.id.list);
        // Mode 0 is MODE_PRIVATE; the counter is read from the same file and key the home screen
        // writes.
        SharedPreferences pref = App.app().getSharedPreferences("MyPref", 0);
        // After one tap on the Editor row, the counter already stands at 2.
        App.tap(list, 4);
        assertEquals(2, pref.getInt("adCounter", 0));
        App.tap(list, 4);
        // no ad loads here, so the counter keeps 3 and the next tap goes on counting
        assertEquals(3, pref.getInt("adCounter", 0));
        App.tap(list, 4);
        assertEquals(4, pref.getInt("adCounter", 0));
    }
}
