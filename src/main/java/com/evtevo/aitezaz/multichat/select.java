/*
 * Forwards a text, read from the launching intent's "message" extra, to one of several targets
 * picked by tapping a row. Two rows hand the text to an installed app. A launcher query first
 * checks that the target package is present. Then an ACTION_VIEW intent limited to that package
 * opens a send link carrying the URL-encoded text, or a toast reports the app as missing. Three
 * other rows start DirectChat, whatsweb or Editor with the same text. A banner ad loads in
 * onCreate, and the toolbar's up button closes the screen.
 */
package com.evtevo.aitezaz.multichat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class select extends AppCompatActivity {

    private AdView adView;
     ListView selectlisting;
     String message;
    ArrayList<String> list = new ArrayList<String>();






    private String[] cList = {
            "whatsapp", "Dualchat", "Whatsweb"
    };
    private String[] cDesc = {
            "whatsapp", "Dualchat", "Whatsweb"
    };
    private Integer[] imgID = {
            R.mipmap.dictate, R.mipmap.blank, R.mipmap.exit
    };
    private Integer[] arrowID = {
            R.mipmap.arrow, R.mipmap.arrow, R.mipmap.arrow
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);


        list.add("Whatsapp");
        list.add("Dual web client");
        list.add("Direct chat");

        Toolbar toolbar = findViewById(R.id.tb);
        toolbar.setTitle("Forward Message");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        //Ads

        adView = findViewById(R.id.adView);

        // Runs after adView has been looked up, because loadBannerAd uses that field directly.
        loadBannerAd();
        // Read once here and captured by all five click handlers; getStringExtra gives null when
        // the extra is absent.
        message = getIntent().getStringExtra("message");

        LinearLayout selectwhatsapp = findViewById(R.id.selectWhatsapp);
        selectwhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWAMessage(message);
            }
        });



        // Same flow as the row above, but checked and sent against the "com.whatsapp.w4b" package
        // instead of "com.whatsapp".
        LinearLayout selectwhatsappBusiness = findViewById(R.id.selectWhatsappBusiness);
        selectwhatsappBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWB4BMessage(message);
            }
        });



        LinearLayout selectDirectChat = findViewById(R.id.selectDirectChat);
        selectDirectChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The three in-app targets get the text under the "DirectChatMessage" key, which
                // differs from the "message" key this screen reads.
                Intent in = new Intent(select.this, DirectChat.class);
                in.putExtra("DirectChatMessage", message);
                startActivity(in);
            }
        });

        LinearLayout selectDualChat = findViewById(R.id.selectDualChat);
        selectDualChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(select.this, whatsweb.class);
                in.putExtra("DirectChatMessage", message);
                startActivity(in);
            }
        });

        LinearLayout selectEditor = findViewById(R.id.selectEditor);
        selectEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(select.this, Editor.class);
                in.putExtra("DirectChatMessage", message);
                startActivity(in);
            }
        });

    }



    /**
     * Builds a default request with no extra options and starts loading into the banner; the ad
     * arrives asynchronously.
     */
    public void loadBannerAd() {
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    /**
     * Returns "true" if any launcher activity's string form contains "com.whatsapp/", the package
     * before its activity, ignoring case, and otherwise the empty string. A device with only
     * "com.whatsapp.w4b" does not match.
     */
    public String checkWA() {


        String found = "";
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);


        // The raw List holds ResolveInfo entries for every launcher activity; only their string
        // forms are examined below.
        final List pkgAppsList = getPackageManager().queryIntentActivities(mainIntent, 0);

        for (int i = 0; i < pkgAppsList.size(); i++) {
            String pkg = pkgAppsList.get(i).toString();
            String target = "com.whatsapp/";

            if (pkg.toLowerCase().contains(target.toLowerCase())) {
                Log.i("found", pkg);
                // Scanning continues after a match; later matches just set the same value again.
                found = "true";
            }
        }
        return found;
    }

    /**
     * Same scan as checkWA but with "com.whatsapp.w4b" as the needle and no trailing slash,
     * returning "true" or the empty string. Example: "com.whatsapp.w4b/com.whatsapp.Main" matches,
     * while "com.whatsapp/com.whatsapp.Main" does not, because it lacks ".w4b".
     */
    public String checkWA4B() {


        String found = "";
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);


        final List pkgAppsList = getPackageManager().queryIntentActivities(mainIntent, 0);

        for (int i = 0; i < pkgAppsList.size(); i++) {
            String pkg = pkgAppsList.get(i).toString();
            String target = "com.whatsapp.w4b";

            if (pkg.toLowerCase().contains(target.toLowerCase())) {
                Log.i("found", pkg);
                found = "true";
            }
        }
        return found;
    }

    /**
     * The text sent comes from the field message, which was read from the launching intent.
     */
    public void sendWB4BMessage(String e) {


        String found = checkWA4B();
        // Compared with equals, so the empty string from a miss takes the toast branch.
        if (found.equals("true")) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.whatsapp.w4b");
            intent.setData(Uri.parse("https://api.whatsapp.com/send?text=" + Uri.encode(message)));
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Whtasapp Business not found" + found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Counterpart for the "com.whatsapp" package: it is gated on checkWA, uses the shorter wa.me
     * send link, and encodes the field message the same way.
     */
    public void sendWAMessage(String e) {


        String found = checkWA();
        if (found.equals("true")) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.whatsapp");
            intent.setData(Uri.parse("https://wa.me/?text=" + Uri.encode(message)));
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "whatsapp not found" + found, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handles only the up arrow that onCreate enables, by finishing; the item still goes to
        // the superclass afterwards, and that call's return value is used.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
