/*
 * Lists saved status files from the Smartchat/Statuses folder in external storage in two grids,
 * one of video thumbnails and one of images, and opens a viewer activity for a tapped item.
 * onCreate checks read-storage permission. When it is held, onCreate scans the folder at once;
 * otherwise the scan runs from onRequestPermissionsResult after the user grants it. The scan fills
 * two pairs of parallel name and path lists, which the adapters and click handlers share by index.
 * A banner ad loads on start, and an interstitial is shown before a viewer opens when one has
 * finished loading.
 */
package com.evtevo.aitezaz.multichat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

public class DownloadedStatus extends AppCompatActivity {

    GridView gridview,gridviewImage;
    /**
     * Names of the .mp4 files; index i matches vpaths index i, and the video grid's click handler
     * reads this list by grid position.
     */
    ArrayList <String> vName = new ArrayList<>();
    ArrayList <String> vpaths = new ArrayList<>();
    /**
     * Names of the image files, kept index-aligned with paths so that one image grid position
     * picks both the path and the name.
     */
    ArrayList <String> alName = new ArrayList<>();
    ArrayList <String> paths = new ArrayList<>();
    Boolean checkPerm;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; a
     * result with any other code goes to the superclass.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    private AdView adView;
    private InterstitialAd interstitialAd;
    AdRequest request;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_status);

        gridview = findViewById(R.id.gridview);
        gridviewImage = findViewById(R.id.gridviewIMG);

        Toolbar toolbar = findViewById(R.id.tb);
        toolbar.setTitle("Downloads");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        adView = findViewById(R.id.adView);
        loadBannerAd();
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstetial));
        request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);

        // Below API 23 this returns false, so the request path runs instead of the scan.
        checkPerm = checkPermissionForReadExternalStorage();

        if(!checkPerm)
        {
            try {
                // The grids stay empty until the permission callback scans the folder and sets the
                // adapters.
                requestPermissionForReadExternalStorage();
            }
            catch (Exception e)
            {
                Log.d("Permisssion Exception",""+e.toString());
            }
        }
        else {

            getImagePath();
            populateAdapter();
        }
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                //get item that was clicked
                final String clickedItem =  (String)gridview.getItemAtPosition(position);

                final String clickedName =  vName.get(position);

                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                }

                Intent in = new Intent(DownloadedStatus.this, viewDownloadedVideo.class);
                in.putExtra("videoPath",clickedItem);
                in.putExtra("videoName",clickedName);
                startActivity(in);

                Log.i("Ads","onAdClosed");
            }
        });

        gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(DownloadedStatus.this, "Delete Status by Navigating to Files->Storage->Smartchat->Statuses.", Toast.LENGTH_SHORT).show();
                // Returning false does not consume the long press; only the hint toast is shown.
                return false;
            }
        });
        gridviewImage.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(DownloadedStatus.this, "Delete Status by Navigating to Files->Storage->Smartchat->Statuses.", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        gridviewImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // When no interstitial is ready, a new load is requested; the later isLoaded check
                // shows it only if that load has already completed.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    interstitialAd.loadAd(request);
                }
                final String clickedItem =  (String)gridviewImage.getItemAtPosition(position);

                final String clickedName =  alName.get(position);

                if(interstitialAd.isLoaded()){
                    interstitialAd.show();
                }
                Intent in = new Intent(DownloadedStatus.this, viewDowloadedImage.class);
                in.putExtra("imagePath",clickedItem);
                in.putExtra("imageName",clickedName);
                startActivity(in);


                Log.i("Ads","onAdClosed");
            }
        });
    }

    /**
     * Binds each grid cell to an image file by reading the outer paths list at the cell's position
     * rather than calling getItem; populateAdapter passes that same list in.
     */
    public class MyImageAdapter extends ArrayAdapter <String> {

        public MyImageAdapter(Context context, int textResourceId, ArrayList<String> paths)
        {
            super(context,textResourceId,paths);
        }
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent)
        {
            View row=convertView;
            // A recycled cell is reused when one is given; statusimages is inflated only for a new
            // cell.
            if(row==null)
            {
                LayoutInflater inflater=LayoutInflater.from(getContext());
                row=inflater.inflate(R.layout.statusimages,parent,false);
            }
            File imgfile = new File(paths.get(position));
            // The image is set only when the file still exists. Otherwise the cell is cleared, so
            // a reused view does not keep another file's image.
            if(imgfile.exists()) {
                ImageView imageview = row.findViewById(R.id.sImage);
                imageview.setImageURI(Uri.fromFile(imgfile));
            } else {
                ((ImageView) row.findViewById(R.id.sImage)).setImageDrawable(null);
            }
            return  row;
        }
    }
    /**
     * Draws a micro-size thumbnail for each video path, read from vpaths at the cell's position.
     * The bitmap is built again each time a cell is bound, on the thread that calls getView.
     * createVideoThumbnail returns null when it cannot decode the file, which leaves the ImageView
     * empty.
     */
    public class MyThumbnailAdapter extends ArrayAdapter <String> {

        public MyThumbnailAdapter(Context context, int textResourceId, ArrayList<String> objects)
        {
            super(context,textResourceId,objects);
        }
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent)
        {
            View row=convertView;
            if(row==null)
            {
                LayoutInflater inflater=LayoutInflater.from(getContext());
                row=inflater.inflate(R.layout.statuslist,parent,false);
            }
            ImageView imageThumbnail = row.findViewById(R.id.Thumbnail);
            Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(vpaths.get(position), MediaStore.Video.Thumbnails.MICRO_KIND);
            imageThumbnail.setImageBitmap(bmThumbnail);
            return  row;
        }
    }


    /**
     * Called right after getImagePath in both the granted-at-start path and the permission
     * callback, so the grids start with the scanned files.
     */
    public void populateAdapter() {
        ArrayAdapter<String> adapter = new MyImageAdapter(this, R.layout.statusimages, paths);
        ArrayAdapter<String> adapter2 = new MyThumbnailAdapter(this, R.layout.statuslist, vpaths);
        gridview.setAdapter(adapter2);
        gridviewImage.setAdapter(adapter);
    }

    public void getImagePath()
    {
        // Files are read directly from this fixed folder under the external storage root.
        final String dir = Environment.getExternalStorageDirectory().toString() + "/Smartchat/Statuses/";

        File file = new File(dir);
        // listFiles returns null when the folder is missing or unreadable. The loop then throws
        // inside the try, and the exception is only logged, which leaves all lists empty.
        File[] listFile = file.listFiles();
        try {
            for (int i = 0; i < listFile.length; i++) {
                // Names ending in jpg (with or without a dot) or .gif go to the image lists, names
                // ending in .mp4 go to the video lists, and any other file is skipped. For
                // example, a.jpg and b.gif become images, c.mp4 becomes a video, and d.png is
                // ignored.
                if ((!listFile[i].getName().endsWith("jpg")) && (!listFile[i].getName().endsWith(".gif"))) {
                    if (listFile[i].getName().endsWith(".mp4")) {
                        vName.add(listFile[i].getName());
                        vpaths.add(listFile[i].getAbsolutePath());
                        // Logs the first video path in the list, not the one just added.
                        Log.d("Videos for status", "" + vpaths.get(0));
                    }
                } else {
                    alName.add(listFile[i].getName());
                    paths.add(listFile[i].getAbsolutePath());
                }
            }
        }
        catch (Exception e)
        {
            Log.d("TAGGED",""+e.toString());
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode)
        {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty grantResults array means the request was interrupted, and that is
                // handled the same as a denial.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(DownloadedStatus.this, "Permission Granted", Toast.LENGTH_SHORT).show();
                    getImagePath();
                    populateAdapter();

                }

                else
                {
                    Toast.makeText(DownloadedStatus.this, "Permission Denied", Toast.LENGTH_SHORT).show();

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Returns true only on API 23 or later when READ_EXTERNAL_STORAGE is granted; on older
     * versions it returns false without checking.
     */
    public boolean checkPermissionForReadExternalStorage()
    {
        boolean okay = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int result = checkSelfPermission(READ_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_GRANTED)
            {
                okay = true;
            }
        }

        return okay;
    }


    /**
     * Any failure is printed and then rethrown to the caller; onCreate catches it and logs it.
     */
    public void requestPermissionForReadExternalStorage() throws Exception
    {
        try {
            ActivityCompat.requestPermissions(this,
                    new String[]{READ_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASK_PERMISSIONS);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public void loadBannerAd()
    {
        AdRequest request =  new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    /**
     * The toolbar's up arrow finishes this activity, which returns to the previous screen in the
     * back stack.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
