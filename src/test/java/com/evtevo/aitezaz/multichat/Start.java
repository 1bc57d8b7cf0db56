/*
 * Launches whatever activity the manifest marks as the launcher, as a home screen would. It then
 * prints that activity's toolbar title and, for every row of its list, the two texts the row
 * shows.
 */
package com.evtevo.aitezaz.multichat;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a launcher would, and prints what its screen shows. The
 * plain test run skips it; `mvn -q test -Dtest=Start` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // getLaunchIntentForPackage gives null when no launcher activity exists, and the test then
        // stops with a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The intent names the class only as a string, so the class is loaded by name, and the
        // cast to an Activity class is unchecked.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        System.out.println(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row view for each index.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + ((TextView) row.findViewById(R.id.textViewCountry)).getText()
                    + " - " + ((TextView) row.findViewById(R.id.textViewDes)).getText());
        }
    }
}
