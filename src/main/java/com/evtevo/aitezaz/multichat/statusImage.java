/*
 * Displays a status file and, unless saveButton is false, adds a toolbar button that copies the
 * file to external storage. onCreate calls show() first; show() both loads the view and fills path
 * and name, so the toolbar title and save() rely on it having run. Subclasses override show() to
 * read other extras, or clear saveButton in their constructors. Saving checks the write
 * permission, requests it when it is missing, and retries from onRequestPermissionsResult.
 */
package com.evtevo.aitezaz.multichat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows a status image from the "imagePath" and "imageName" extras. The toolbar's save button
 * copies the file to Smartchat/Statuses, the folder DownloadedStatus lists. statusVideo shows a
 * video the same way, and the viewers of saved statuses are subclasses without the save button.
 */
public class statusImage extends AppCompatActivity {

    /**
     * Filled by show(). path is the source file; name is both the toolbar title and the file name
     * used in the save folder.
     */
    String path, name;
    /**
     * Read once, in onCreate. Subclass constructors run before onCreate, so they can set it false
     * in time.
     */
    boolean saveButton = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_image);
        // Must run before the toolbar is set up, because setTitle uses the name that show() reads.
        show();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(name);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        if (saveButton) {
            // The button is created in code and added to the toolbar only here, so the layout has
            // no save button that a subclass would need to hide.
            ImageButton b = new ImageButton(this);
            Toolbar.LayoutParams l1 = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
            // Gravity.END places the button on the trailing side of the toolbar. rightMargin is 40
            // pixels, not dp, so the gap on screen varies with density.
            l1.gravity = Gravity.END;
            l1.rightMargin = 40;
            b.setLayoutParams(l1);
            b.setClickable(true);
            b.setImageResource(R.mipmap.save);
            b.setBackgroundResource(R.color.colorTool);
            toolbar.addView(b);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        }
    }

    public void show() {
        path = getIntent().getStringExtra("imagePath");
        name = getIntent().getStringExtra("imageName");
        ImageView image = findViewById(R.id.image);
        // The "imagePath" extra is required, because new File(String) throws a
        // NullPointerException on null.
        image.setImageURI(Uri.fromFile(new File(path)));
    }

    /**
     * Without the write permission it is asked for, and the save goes on once it is allowed.
     */
    public void save() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is not checked in onRequestPermissionsResult, which treats any result
            // as the answer to this request.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            // Returns without copying; the copy happens only if the user grants the permission and
            // the callback calls save() again.
            return;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), "Smartchat/Statuses");
        // mkdirs returns false when the folder already exists. The result is ignored, so a real
        // failure shows up later as an exception from FileOutputStream.
        folder.mkdirs();
        try {
            InputStream in = new FileInputStream(path);
            // A file with the same name in the folder is overwritten, because FileOutputStream
            // truncates by default.
            OutputStream out = new FileOutputStream(new File(folder, name));
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of file. The loop copies in 8192-byte chunks, so a 20000-byte
            // file goes as 8192 + 8192 + 3616.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            Toast.makeText(this, "Status saved to Smartchat/Statuses", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "Status not saved", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, which Android delivers when the request is cancelled, counts as a
        // denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            save();
        } else {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the viewer; the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
