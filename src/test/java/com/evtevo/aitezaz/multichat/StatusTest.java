/*
 * Exercises the status screens against real files. put writes them under Robolectric's external
 * storage directory, grant gives permissions through the application shadow, and choose opens a
 * row of the status chooser reached from home row 3. The tests then open listed files with open,
 * read what grids and viewers show, and press the toolbar's save button. They answer the write
 * prompt with allowWrite and check the toasts and the copies made under Smartchat/Statuses. Images
 * and videos sit in separate grids, and the downloads screen lists what was saved.
 */
package com.evtevo.aitezaz.multichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StatusTest {

    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * The path is relative to the external storage directory; the trailing slash lets file names
     * be appended directly.
     */
    private static final String WA = "WhatsApp/Media/.Statuses/";

    @Test
    public void savedWhatsAppImageShowsInDownloads() throws Exception {
        put(WA, "a.jpg", "b.jpg", "c.mp4");
        grant(READ);
        viewStatus status = choose(0);
        // The chooser passes the folder path with a leading slash and no trailing one.
        assertEquals("/WhatsApp/Media/.Statuses", status.getIntent().getStringExtra("pName"));
        assertNotNull(gridPicture(status, R.id.gridviewIMG, "a.jpg"));
        assertNotNull(gridPicture(status, R.id.gridviewIMG, "b.jpg"));
        statusImage image = open(status, R.id.gridviewIMG, "a.jpg");
        assertNotNull(picture(image));
        save(image).performClick();
        allowWrite(image, true);
        assertEquals("Status saved to Smartchat/Statuses", toast());
        assertArrayEquals(Files.readAllBytes(file(WA + "a.jpg").toPath()),
                Files.readAllBytes(file("Smartchat/Statuses/a.jpg").toPath()));
        // The status screen's own toolbar button opens the downloads screen, which lists the copy
        // just made.
        save(status).performClick();
        DownloadedStatus downloads = App.next();
        assertNotNull(gridPicture(downloads, R.id.gridviewIMG, "a.jpg"));
        statusImage saved = open(downloads, R.id.gridviewIMG, "a.jpg");
        assertEquals(viewDowloadedImage.class, saved.getClass());
        assertNotNull(picture(saved));
        // Viewers of saved files have no plain ImageButton in their toolbar, so save finds none.
        assertNull(save(saved));
    }

    @Test
    public void jpgAndGifAreImagesMp4IsVideoOthersSkipped() throws Exception {
        put(WA, "a.jpg", "b.gif", "c.mp4", "d.txt");
        grant(READ, WRITE);
        viewStatus status = choose(0);
        // a.jpg and b.gif go to the image grid, c.mp4 goes to the video grid, and d.txt goes to
        // neither.
        assertEquals(2, count(status, R.id.gridviewIMG));
        assertEquals(1, count(status, R.id.gridview));
        // When files are present, the message view stays empty.
        assertEquals("", text(status));
        statusImage video = open(status, R.id.gridview, "c.mp4");
        assertEquals(statusVideo.class, video.getClass());
        // WRITE was granted up front, so this save needs no prompt answer before the downloads
        // screen lists the video.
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
        // An existing but empty folder gives the same message as a missing one.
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
        // A result of -1, PERMISSION_DENIED, leaves the grid empty.
        status.onRequestPermissionsResult(123, asked.requestedPermissions, new int[]{-1});
        assertEquals("Permission Denied", toast());
        assertEquals(0, count(status, R.id.gridviewIMG));
        save(status).performClick();
        DownloadedStatus downloads = App.next();
        assertEquals(123, shadowOf(downloads).getLastRequestedPermission().requestCode);

        // The permission is granted in the shadow before the result is delivered, as the system
        // would have done.
        grant(READ);
        status.onRequestPermissionsResult(123, asked.requestedPermissions, new int[]{0});
        assertEquals("Permission Granted", toast());
        // Only a.jpg counts in the image grid; c.mp4 belongs to the video grid.
        assertEquals(1, count(status, R.id.gridviewIMG));
        downloads.onRequestPermissionsResult(123, asked.requestedPermissions, new int[]{0});
        // The downloads screen lists its s.gif only after its own permission result arrives.
        assertEquals(1, count(downloads, R.id.gridviewIMG));
    }

    @Test
    public void businessStatusesListInHomeActivity() throws Exception {
        put("WhatsApp Business/Media/.Statuses/", "a.jpg", "b.gif", "c.mp4", "d.txt");
        grant(READ);
        // Row 1 of the chooser opens HomeActivity, which uses the status grid for images and the
        // statusVideos grid for videos.
        HomeActivity business = choose(1);
        assertEquals(2, count(business, R.id.status));
        assertEquals(1, count(business, R.id.statusVideos));
        assertNotNull(gridPicture(business, R.id.status, "a.jpg"));
        statusImage image = open(business, R.id.status, "b.gif");
        // The viewer receives the bare file name, not a path.
        assertEquals("b.gif", image.getIntent().getStringExtra("imageName"));
        assertNotNull(picture(image));
        assertEquals(statusVideo.class, open(business, R.id.statusVideos, "c.mp4").getClass());
    }

    @Test
    public void refusedWritePermissionSavesNothingAndAVanishedFileIsReported() throws Exception {
        put(WA, "a.jpg");
        grant(READ);
        statusImage image = open(choose(0), R.id.gridviewIMG, "a.jpg");
        save(image).performClick();
        // Nothing is toasted until the prompt is answered.
        assertNull(toast());
        allowWrite(image, false);
        assertEquals("Permission Denied", toast());
        assertFalse(file("Smartchat/Statuses/a.jpg").exists());

        // With the source file gone, a granted save reports failure instead.
        file(WA + "a.jpg").delete();
        save(image).performClick();
        allowWrite(image, true);
        assertEquals("Status not saved", toast());
    }

    private static <T extends Activity> T choose(int row) {
        // Home row 3 starts the chooser. T comes from the call site, so if another screen type was
        // started, the erased cast fails there with a ClassCastException.
        App.tap((ListView) App.row(3).findViewById(android.R.id.list), row);
        return App.next();
    }

    /** Taps the named file's row; builds the screen it opened. */
    private static <T extends Activity> T open(Activity screen, int list, String name) {
        AbsListView view = screen.findViewById(list);
        int i = find(view, name);
        // The row view is built fresh, and the position doubles as the item id.
        view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
        return App.next();
    }

    private static int find(AbsListView view, String name) {
        for (int i = 0; i < view.getCount(); i++) {
            // Items are matched by suffix, so an adapter holding full paths still finds a bare
            // file name.
            if (((String) view.getItemAtPosition(i)).endsWith(name)) return i;
        }
        // A file missing from the list fails the test here instead of tapping a wrong row.
        throw new AssertionError(name + " not listed");
    }

    /** What the named file's grid row shows. */
    private static Drawable gridPicture(Activity screen, int list, String name) {
        AbsListView view = screen.findViewById(list);
        View row = view.getAdapter().getView(find(view, name), null, view);
        // sImage is the thumbnail view in a grid row.
        return ((ImageView) row.findViewById(R.id.sImage)).getDrawable();
    }

    private static Drawable picture(statusImage viewer) {
        return ((ImageView) viewer.findViewById(R.id.image)).getDrawable();
    }

    /** Answers the write permission prompt that the viewer's Save raised. */
    private static void allowWrite(statusImage viewer, boolean allow) {
        PermissionsRequest asked = shadowOf(viewer).getLastRequestedPermission();
        // The last prompt must be for WRITE, and the answer reuses that prompt's own request code.
        assertEquals(WRITE, asked.requestedPermissions[0]);
        if (allow) grant(WRITE);
        viewer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{allow ? 0 : -1});
    }

    private static ImageButton save(Activity screen) {
        // viewStatus keeps its bar under tb; every other screen keeps it under toolbar.
        ViewGroup bar = screen.findViewById(screen instanceof viewStatus ? R.id.tb : R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The exact class test passes over ImageButton subclasses; null means the bar has no
            // plain ImageButton.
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
        // Permissions are granted on the application shadow, so every screen in the test sees
        // them.
        shadowOf(App.app()).grantPermissions(permissions);
    }

    private static File file(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** Images are small real JPEGs; any other file holds its name. */
    private static void put(String dir, String... names) throws Exception {
        // mkdirs runs even when no names are given, which is how an empty folder is made.
        file(dir).mkdirs();
        for (String name : names) {
            try (OutputStream out = new FileOutputStream(file(dir + name))) {
                if (name.endsWith("jpg") || name.endsWith("gif")) {
                    // A .gif gets JPEG bytes too, from a 4 by 4 bitmap at quality 90, so every
                    // image file decodes to a picture.
                    Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    // Other files hold their own name, so copies can be compared by content.
                    out.write(name.getBytes());
                }
            }
        }
    }
}
