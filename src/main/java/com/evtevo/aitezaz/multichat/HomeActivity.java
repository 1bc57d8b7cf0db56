/*
 * Lists the image and video files found in the statuses folder under external storage in two list
 * views, and opens a viewer activity for the tapped entry. Reading the folder needs
 * READ_EXTERNAL_STORAGE: onCreate scans at once if the permission is already granted, otherwise it
 * asks, and onRequestPermissionsResult scans after a grant. getImagePath fills two pairs of
 * parallel lists, names and absolute paths, and populateAdapter then binds the path lists to two
 * adapters whose rows read those same lists by position. The click handlers rely on the name and
 * the path at the same index describing the same file.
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
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity {

    public static final String TAG = "Home";
    /**
     * Appended to the external storage root; getImagePath adds a trailing slash before listing it.
     */
    private static final String WHATSAPP_STATUSES_LOCATION = "/WhatsApp Business/Media/.Statuses";
    static final  Integer READ_STORAGE_PERMISSION_REQUEST_CODE = 0x3;
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult; any
     * other code goes to the superclass.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS=123;
    Boolean checkPerm;
    /**
     * alName and paths are filled together, so index i in one names the file whose absolute path
     * is at index i in the other; vName and vpaths pair the same way for videos.
     */
    ArrayList<String> alName = new ArrayList<String>();
    ArrayList<String> paths = new ArrayList<String>();
    ListView imageList;
    ArrayList<String> vName = new ArrayList<String>();
    ArrayList<String> vpaths = new ArrayList<String>();
    ListView statusVideo;
    private AdView adView;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerViewMediaList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        imageList = findViewById(R.id.status);
        statusVideo=findViewById(R.id.statusVideos);
        // Below API 23 this check returns false, so older devices always take the request branch.
        checkPerm=checkPermissionForReadExternalStorage();

        // When the request is shown, scanning waits, and the lists stay empty until
        // onRequestPermissionsResult fills them.
        if(!checkPerm)try {
            requestPermissionForReadExternalStorage();}
        catch (Exception e){Log.d("Permisssion Exception",e.toString());}
        else {
            getImagePath();
            populateAdapter();
        }




        statusVideo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item is the absolute path, so the position selects both the path
                // and, from the parallel vName list, the file name passed to the statusVideo
                // activity.
                String clickedItem = (String) statusVideo.getItemAtPosition(position);
                String clickedName = vName.get(position);
                Intent in = new Intent(HomeActivity.this, statusVideo.class);
                in.putExtra("videoPath",clickedItem);
                in.putExtra("videoName",clickedName);
                startActivity(in);
            }
        });


        imageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // As with videos, the position gives the path from the adapter and the matching
                // name from alName for the statusImage activity.
                String clickedItem = (String) imageList.getItemAtPosition(position);
                String clickedName = alName.get(position);
                Intent in = new Intent(HomeActivity.this, statusImage.class);
                in.putExtra("imagePath",clickedItem);
                in.putExtra("imageName",clickedName);
                startActivity(in);


            }
        });

    }

    public void loadBannerAd() {

        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    /**
     * Collects the files directly inside parentDir whose names end in .jpg, .gif or .mp4, without
     * descending into subfolders. listFiles gives null when the directory is missing or
     * unreadable, and the list then comes back empty; the contains check keeps a File from being
     * added twice.
     */
    private ArrayList<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File[] files = parentDir.listFiles();
        if(files != null) {
            for (File file : files) {

                if ((file.getName().endsWith(".jpg") || file.getName().endsWith(".gif") || file.getName().endsWith((".mp4"))) && !inFiles.contains(file)) {
                    inFiles.add(file);
                }
            }
        }
        Log.i("List size is", String.valueOf(inFiles.size()));
        return inFiles;
    }
    public void populateAdapter()
    {
        // Each adapter is given a path list, and its getView reads the same outer list by
        // position, so the two must stay in the same order.
        ArrayAdapter<String> adapter = new MyImageAdapter(this, R.layout.statusimages, paths);
        imageList.setAdapter(adapter);

        ArrayAdapter<String> adapter2 = new MyThumbnailAdapter(this, R.layout.statuslist, vpaths);
        statusVideo.setAdapter(adapter2);}

    public void getImagePath()
    {
        // Scanning is not recursive. Example: with a.jpg, b.mp4 and c.txt in the folder, a.jpg
        // goes to alName and paths, b.mp4 goes to vName and vpaths, and c.txt is skipped.
        String path = Environment.getExternalStorageDirectory().toString() + WHATSAPP_STATUSES_LOCATION + "/";
        File FILE_DIR = new File(path);
        File[] listFile = FILE_DIR.listFiles();
        // If the folder is missing, listFiles returns null and reading its length throws; the
        // catch below logs that and leaves all four lists as they were.
        try {
            for (int i=0; i<listFile.length; i++) {
                // An image name only has to end in jpg, with no dot checked, while .gif and .mp4
                // need the dot.
                if(listFile[i].getName().endsWith("jpg") || listFile[i].getName().endsWith(".gif")){
                    // Each call appends, so calling getImagePath again without clearing the lists
                    // would show every file twice.
                    alName.add(listFile[i].getName());
                    paths.add(listFile[i].getAbsolutePath());
                }
                else if(listFile[i].getName().endsWith(".mp4")){
                    vName.add(listFile[i].getName());
                    vpaths.add(listFile[i].getAbsolutePath());
                    Log.d("Videos for status",vpaths.get(0));
                }
            }


        }catch (Exception e ){Log.d("TAGGED",e.toString());}

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode)
        {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty result array means the request was interrupted, and that counts as a
                // denial here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();
                    // Scan and bind only now, since onCreate skipped both while the permission was
                    // missing.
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

    public boolean checkPermissionForReadExternalStorage() {

        boolean result = false;
        // checkSelfPermission on Activity exists from API 23, hence the version guard; older
        // devices get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result1 = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            result=result1 == PackageManager.PERMISSION_GRANTED;
        }

        return result;
    }

    public void requestPermissionForReadExternalStorage() throws Exception {
        try {
            // The answer arrives asynchronously in onRequestPermissionsResult with the code
            // REQUEST_CODE_ASK_PERMISSIONS.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},REQUEST_CODE_ASK_PERMISSIONS);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

	 /**
	  * Shows one row for each entry of paths: the path as text and the image file itself.
	  */
	 public class MyImageAdapter extends ArrayAdapter<String>
    {

        public MyImageAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;

            // A recycled row is reused as it is; statusimages is inflated only when there is none.
            if(row==null)
            {
                LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                row = layoutInflater.inflate(R.layout.statusimages, parent, false);
            }

            TextView textfilePath = row.findViewById(R.id.FilePath);

            textfilePath.setText(paths.get(position));
            File imgFile = new  File(paths.get(position));

            // Clearing the drawable for a missing file stops a recycled row from still showing the
            // previous file's image.
            if(imgFile.exists()) {
                ImageView statusImages = row.findViewById(R.id.sImage);
                statusImages.setImageURI(Uri.fromFile(imgFile));
            } else {
                ((ImageView) row.findViewById(R.id.sImage)).setImageDrawable(null);
            }




            return row;
        }

    }

    /**
     * Shows one row for each entry of vpaths: the path as text and a thumbnail decoded from the
     * video file.
     */
    public class MyThumbnailAdapter extends ArrayAdapter<String>
    {

        public MyThumbnailAdapter(Context context, int textViewResourceId, ArrayList<String> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;

            if(row==null)
            {
                LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                row = layoutInflater.inflate(R.layout.statuslist, parent, false);
            }

            TextView textfilePath = row.findViewById(R.id.FilePath);

            textfilePath.setText(vpaths.get(position).toString());
            ImageView imageThumbnail = row.findViewById(R.id.Thumbnail);
            // createVideoThumbnail returns null when the video cannot be decoded, and
            // setImageBitmap(null) then leaves the view blank. This decode runs on every bind.
// MICRO_KIND: 96 x 96 thumbnail
            Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(vpaths.get(position),MediaStore.Video.Thumbnails.MICRO_KIND);
            imageThumbnail.setImageBitmap(bmThumbnail);



            return row;
        }

    }
}
