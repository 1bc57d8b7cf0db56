package com.evtevo.aitezaz.multichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StatusTest.Undecodable.class)
public class StatusTest {

    /** Robolectric can't decode SDK 35 file URIs; failing the open, ImageView logs as for junk. */
    @Implements(ContentResolver.class)
    public static class Undecodable extends ShadowContentResolver {
        @Implementation
        protected AssetFileDescriptor openAssetFileDescriptor(Uri uri, String mode) throws FileNotFoundException {
            throw new FileNotFoundException();
        }
    }

    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String WA = "WhatsApp/Media/.Statuses/";

    @Test
    public void savedWhatsAppImageShowsInDownloads() throws Exception {
        put(WA, "a.jpg");
        grant(READ, WRITE);
        viewStatus status = choose(0);
        assertEquals("/WhatsApp/Media/.Statuses", status.getIntent().getStringExtra("pName"));
        statusImage image = open(status, R.id.gridviewIMG, "a.jpg");
        save(image).performClick();
        assertEquals("Status saved to Smartchat/Statuses", toast());
        assertEquals("a.jpg", new String(Files.readAllBytes(file("Smartchat/Statuses/a.jpg").toPath())));
        save(status).performClick();
        statusImage saved = open(App.next(), R.id.gridviewIMG, "a.jpg");
        assertEquals(viewDowloadedImage.class, saved.getClass());
        assertNull(save(saved));
    }

    @Test
    public void jpgAndGifAreImagesMp4IsVideoOthersSkipped() throws Exception {
        put(WA, "a.jpg", "b.gif", "c.mp4", "d.txt");
        grant(READ, WRITE);
        viewStatus status = choose(0);
        assertEquals(2, count(status, R.id.gridviewIMG));
        assertEquals(1, count(status, R.id.gridview));
        assertEquals("", text(status));
        statusImage video = open(status, R.id.gridview, "c.mp4");
        assertEquals(statusVideo.class, video.getClass());
        save(video).performClick();
        save(status).performClick();
        DownloadedStatus downloads = App.next();
        assertEquals(0, count(downloads, R.id.gridviewIMG));
        statusImage saved = open(downloads, R.id.gridview, "c.mp4");
        assertEquals(viewDownloadedVideo.class, saved.getClass());
        assertNull(save(saved));
    }

    @Test
    public void missingOrEmptyFolderShowsNoViewedStatus() throws Exception {
        grant(READ);
        assertEquals("No viewed Status", text(choose(0)));
        put(WA);
        assertEquals("No viewed Status", text(choose(0)));
    }

    @Test
    public void withoutReadPermissionListsAskAndFillOnGrant() throws Exception {
        put(WA, "a.jpg", "c.mp4");
        put("Smartchat/Statuses/", "s.gif");
        viewStatus status = choose(0);
        PermissionsRequest asked = shadowOf(status).getLastRequestedPermission();
        assertEquals(READ, asked.requestedPermissions[0]);
        assertEquals(123, asked.requestCode);
        status.onRequestPermissionsResult(123, asked.requestedPermissions, new int[]{-1});
        assertEquals("Permission Denied", toast());
        assertEquals(0, count(status, R.id.gridviewIMG));
        save(status).performClick();
        DownloadedStatus downloads = App.next();
        assertEquals(123, shadowOf(downloads).getLastRequestedPermission().requestCode);

        grant(READ);
        status.onRequestPermissionsResult(123, asked.requestedPermissions, new int[]{0});
        assertEquals("Permission Granted", toast());
        assertEquals(1, count(status, R.id.gridviewIMG));
        downloads.onRequestPermissionsResult(123, asked.requestedPermissions, new int[]{0});
        assertEquals(1, count(downloads, R.id.gridviewIMG));
    }

    @Test
    public void businessStatusesListInHomeActivity() throws Exception {
        put("WhatsApp Business/Media/.Statuses/", "a.jpg", "b.gif", "c.mp4", "d.txt");
        grant(READ);
        HomeActivity business = choose(1);
        assertEquals(2, count(business, R.id.status));
        assertEquals(1, count(business, R.id.statusVideos));
        assertEquals("b.gif", open(business, R.id.status, "b.gif").getIntent().getStringExtra("imageName"));
        assertEquals(statusVideo.class, open(business, R.id.statusVideos, "c.mp4").getClass());
    }

    @Test
    public void saveAsksForWritePermissionAndReportsAVanishedFile() throws Exception {
        put(WA, "a.jpg");
        grant(READ);
        statusImage image = open(choose(0), R.id.gridviewIMG, "a.jpg");
        save(image).performClick();
        assertEquals(WRITE, shadowOf(image).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(toast());
        assertFalse(file("Smartchat/Statuses/a.jpg").exists());

        grant(WRITE);
        file(WA + "a.jpg").delete();
        save(image).performClick();
        assertEquals("Status not saved", toast());
    }

    private static <T extends Activity> T choose(int row) {
        App.tap((ListView) App.row(3).findViewById(android.R.id.list), row);
        return App.next();
    }

    /** Taps the named file's row; builds the screen it opened. */
    private static <T extends Activity> T open(Activity screen, int list, String name) {
        AbsListView view = screen.findViewById(list);
        for (int i = 0; i < view.getCount(); i++) {
            if (((String) view.getItemAtPosition(i)).endsWith(name)) {
                view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
                return App.next();
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static ImageButton save(Activity screen) {
        ViewGroup bar = screen.findViewById(screen instanceof viewStatus ? R.id.tb : R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getClass() == ImageButton.class) return (ImageButton) bar.getChildAt(i);
        }
        return null;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static int count(Activity screen, int list) {
        return ((AbsListView) screen.findViewById(list)).getCount();
    }

    private static String text(Activity screen) {
        return ((TextView) screen.findViewById(R.id.textPrimary)).getText().toString();
    }

    private static void grant(String... permissions) {
        shadowOf(App.app()).grantPermissions(permissions);
    }

    private static File file(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** Junk: each file holds its name. */
    private static void put(String dir, String... names) throws Exception {
        file(dir).mkdirs();
        for (String name : names) {
            Files.write(file(dir + name).toPath(), name.getBytes());
        }
    }
}
