/*
 * Static helpers shared by the Robolectric tests. home() and next() build activities through
 * Robolectric's lifecycle, and row() taps the launcher list and builds whatever that tap started.
 * started() removes the next recorded start intent, so each call uses up one intent and a later
 * call sees the following one. install() makes an outside package resolvable for launch queries,
 * and clipboard() reads the clip the app wrote.
 */
package com.evtevo.aitezaz.multichat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Test helpers: drive the app from its launcher the way a user does, and read what it hands to
 * other apps.
 */
class App {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static MainActivity home() {
        // setup() runs the lifecycle up to resume, so the returned home screen is ready for
        // clicks.
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /** Taps a row of a list. */
    static void tap(ListView list, int position) {
        // getView with a null convertView builds a fresh row; performItemClick then calls the
        // list's item listener with that row and position.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** Taps a home menu row and returns the screen it opened, built as Android builds it. */
    static Activity row(int position) {
        tap((ListView) home().findViewById(android.R.id.list), position);
        // Each call builds a new MainActivity, so a test that calls row() twice works with two
        // separate home screens.
        return next();
    }

    /** The intent of the next screen the app started, or null. */
    static Intent started() {
        // getNextStartedActivity removes the intent it returns and gives null when none is left,
        // so two calls give two different intents or null.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Builds the next screen the app started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next() {
        // When nothing was started, intent is null and the next line throws a
        // NullPointerException.
        Intent intent = started();
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The start intent is passed on, so the built screen reads the same extras it would on
            // a device.
            return Robolectric.buildActivity(screen, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers an outside app's launcher activity, as if installed. */
    static void install(String pkg) {
        ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
        // The activity name is built from the package; it is the MAIN/LAUNCHER filter added below
        // that makes a launch query for pkg find it.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }

    /** Opens Fonts from the home menu, types text in the focused field and presses change. */
    static font fonts(String text) {
        // Row 5 of the home menu opens the font screen; the cast fails if the menu order changes.
        font screen = (font) row(5);
        EditText field = screen.findViewById(R.id.e1);
        field.setText(text);
        // Robolectric's getCurrentFocus() answers only what the test says has focus.
        shadowOf(screen).setCurrentFocus(field);
        screen.findViewById(R.id.change).performClick();
        return screen;
    }

    static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Application.CLIPBOARD_SERVICE);
        // Throws if nothing was copied, because getPrimaryClip is then null.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
