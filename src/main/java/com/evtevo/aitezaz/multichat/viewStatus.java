/*
 * Shows the image and video files found in a storage folder, named by the "pName" extra, in two
 * grids, and opens a viewer for the item tapped. onCreate sets up the toolbar, the ads and a save
 * button. If read access to external storage is already granted it loads at once; otherwise it
 * requests access, and onRequestPermissionsResult loads on grant. getImagePath scans the folder
 * into two pairs of parallel name and path lists, then populateAdapter binds the path lists to the
 * grids. Item clicks use the position to read both path and name, and show an interstitial first
 * when one is ready.
 */
package com.evtevo.aitezaz.multichat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Video.Thumbnails;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;

public class viewStatus extends AppCompatActivity {

    /**
     * Names of .mp4 files; vName.get(i) and vpaths.get(i) describe the same file, which the video
     * click handler relies on.
     */
    ArrayList<String> vName = new ArrayList<String>();
    ArrayList<String> vpaths = new ArrayList<String>();
    /**
     * Names and absolute paths of image files, kept parallel in the same way and indexed by grid
     * position.
     */
    ArrayList<String> alName = new ArrayList<String>();
    ArrayList<String> paths = new ArrayList<String>();

    Boolean checkPerm;
    TextView tPrimary, tSecondary;

    /**
     * Request code matched in onRequestPermissionsResult; any other code goes to the superclass.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    GridView gridview;
    GridView gridviewImage;
    private InterstitialAd interstitialAd;

    private AdView adView;

    String packageName = "";

    AdRequest request;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_status);

        // Appended directly to the external storage root in getImagePath with no separator added,
        // so it must begin with "/".
        packageName = getIntent().getStringExtra("pName");

        //Ads

        adView = findViewById(R.id.adView);

        loadBannerAd();

        tPrimary = findViewById(R.id.textPrimary);
        tSecondary = findViewById(R.id.textSecondary);

        // Both labels start empty and are filled only when the scan finds nothing.
        tPrimary.setText("");
        tSecondary.setText("");

        gridview = findViewById(R.id.gridview);
        gridviewImage = findViewById(R.id.gridviewIMG);


        Toolbar toolbar = findViewById(R.id.tb);
        toolbar.setTitle("Status");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Save button built in code and placed at the toolbar's right edge; rightMargin is in
        // pixels, so the gap looks different across screen densities.
        ImageButton b = new ImageButton(this);
        Toolbar.LayoutParams l1 = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        l1.gravity = Gravity.RIGHT | Gravity.END;
        l1.rightMargin = 40;
        b.setLayoutParams(l1);

        b.setClickable(true);
        b.setImageResource(R.mipmap.save);
        b.setBackgroundResource(R.color.colorTool);

        toolbar.addView(b);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstetial));
        request = new AdRequest.Builder().build();

        // Starts loading the interstitial early so that one may be ready by the first grid tap.
        interstitialAd.loadAd(request);

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(viewStatus.this, DownloadedStatus.class);
                startActivity(in);
            }
        });
        // Below Marshmallow this check returns false, so those devices also take the request
        // branch and load only from the permission callback.
        checkPerm = checkPermissionForReadExternalStorage();

        // Ask for read access when it is not granted yet
        if (!checkPerm) {
            // A failed request is logged here, and the grids stay empty.
            try {
                requestPermissionForReadExternalStorage();
            } catch (Exception e) {
                Log.d("Permisssion Exception", e.toString());
            }
        } else {

            // Permission already granted
            getImagePath();
            // The scan must run before populateAdapter, because the adapters are built over the
            // lists it fills.
            populateAdapter();
        }

        // When a grid item is clicked

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // Shows the ad if it is ready, otherwise asks for another load; the viewer below
                // opens either way.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    interstitialAd.loadAd(request);
                }

                // The grid item is vpaths.get(position), and vName at the same position gives its
                // file name.
                String clickedItem = (String) gridview.getItemAtPosition(position);
                String clickedName = vName.get(position);
                Intent in = new Intent(viewStatus.this, statusVideo.class);
                in.putExtra("videoPath", clickedItem);
                in.putExtra("videoName", clickedName);
                startActivity(in);

            }
        });

        gridviewImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    interstitialAd.loadAd(request);
                }
                // Same pairing for images: paths.get(position) and alName.get(position).
                String clickedItem = (String) gridviewImage.getItemAtPosition(position);
                String clickedName = alName.get(position);
                Intent in = new Intent(viewStatus.this, statusImage.class);
                in.putExtra("imagePath", clickedItem);
                in.putExtra("imageName", clickedName);
                startActivity(in);
            }
        });
    }

    /**
     * Creates new adapters over the current lists and sets them on both grids: videos in gridview,
     * images in gridviewImage.
     */
    public void populateAdapter() {

        ArrayAdapter<String> adapter = new MyImageAdapter(this,
                R.layout.statusimages, paths);

        ArrayAdapter<String> adapter2 = new MyThumbnailAdapter(this,
                R.layout.statuslist, vpaths);


        gridview.setAdapter(adapter2);
        gridviewImage.setAdapter(adapter);
    }

    public void getImagePath() {
        ArrayList<String> pathToChats = new ArrayList<>();
        // Example: a root of "/storage/emulated/0" and a pName of "/Pictures/status" give
        // "/storage/emulated/0/Pictures/status".
        String path = Environment.getExternalStorageDirectory().toString() +packageName;
        File file = new File(path);
        // listFiles returns null when the path is not a readable directory. The loop then throws,
        // the catch logs it, the lists stay empty, and the empty-state text shows.
        File[] listFile = file.listFiles();
        try {
            for (int i = 0; i < listFile.length; i++) {
                // The image test checks "jpg" without a dot and is case-sensitive. Example:
                // "a.jpg" and "x.gif" count as images, while "A.JPG" and "b.png" are skipped.
                if (listFile[i].getName().endsWith("jpg") || listFile[i].getName().endsWith(".gif")) {
                    alName.add(listFile[i].getName());
                    paths.add(listFile[i].getAbsolutePath());

                } else if (listFile[i].getName().endsWith(".mp4")) {
                    vName.add(listFile[i].getName());
                    vpaths.add(listFile[i].getAbsolutePath());
                    // Logs the first video's path each time a video is added, not the path just
                    // added.
                    Log.d("Videos for status", vpaths.get(0));
                }


            }
        } catch (Exception e) {
            Log.d("TAGGED", e.toString());
        }
        // The empty-state text appears only when neither an image nor a video was found.
        if (vName.size() < 1 && alName.size() < 1) {
            tPrimary.setText("No viewed Status");
            tSecondary.setText("View Statuses in Whatsapp so they can be downloaded here.");
        }


    }

    /**
     * Binds each cell to paths.get(position), read from the outer field; this is the same list
     * populateAdapter hands to the constructor.
     */
    public class MyImageAdapter extends ArrayAdapter<String> {
        public MyImageAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
            super(context, textViewResourceId, objects);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, and inflates statusimages only otherwise.
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                row = inflater.inflate(R.layout.statusimages, parent, false);
            }

            File imgFile = new File(paths.get(position));

            // If the file has vanished, the cell is cleared, so a recycled row does not keep the
            // image from its previous position.
            if (imgFile.exists()) {

                ImageView statusImages = row.findViewById(R.id.sImage);
                // Loads the image through a file URI; the view decodes it on the calling thread.
                statusImages.setImageURI(Uri.fromFile(imgFile));
            } else {
                ((ImageView) row.findViewById(R.id.sImage)).setImageDrawable(null);
            }


            return row;
        }

    }

    /**
     * Binds each cell to a thumbnail of vpaths.get(position), read from the outer field like the
     * image adapter does.
     */
    public class MyThumbnailAdapter extends ArrayAdapter<String> {
        public MyThumbnailAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
            super(context, textViewResourceId, objects);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                row = inflater.inflate(R.layout.statuslist, parent, false);
            }
            ImageView imageThumbnail = row.findViewById(R.id.Thumbnail);

            // A micro-size frame is decoded from the video on each bind. createVideoThumbnail
            // returns null when no frame can be read, and setImageBitmap(null) then clears a
            // recycled cell.
            Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(vpaths.get(position), Thumbnails.MICRO_KIND);

            imageThumbnail.setImageBitmap(bmThumbnail);


            return row;
        }


    }

    /**
     * Builds a default request and starts loading it into the banner found in onCreate.
     */
    public void loadBannerAd() {
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only the first result is read, because just one permission is requested. A
                // denial or an empty result leaves the grids empty and shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();
                    getImagePath();
                    populateAdapter();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Checks read access to external storage; always false below Marshmallow
    public boolean checkPermissionForReadExternalStorage() {
        boolean result = false;
        // checkSelfPermission exists only from API 23 on, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result1 = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            result = result1 == PackageManager.PERMISSION_GRANTED;

        }
        return result;
    }

    //A method to request permission
    public void requestPermissionForReadExternalStorage() throws Exception {
        try {
            // ActivityCompat handles the request for each API level; the answer comes back through
            // onRequestPermissionsResult with REQUEST_CODE_ASK_PERMISSIONS.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASK_PERMISSIONS);

        } catch (Exception e) {
            e.printStackTrace();
            // The exception is printed and then rethrown, so onCreate can log it as well.
            throw e;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Finishes on the up arrow enabled in onCreate; the item still goes to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
