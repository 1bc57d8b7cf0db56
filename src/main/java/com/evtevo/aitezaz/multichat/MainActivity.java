/*
 * Shows a menu of nine features and opens the activity for the tapped one, showing an interstitial
 * ad on some taps. The four arrays built in the constructor are parallel, and the click handler
 * picks the target activity by list position in that same order. A tap counter in the "MyPref"
 * preferences decides when checkAdsCounter shows the ad loaded in onCreate, and a check that finds
 * no ad loaded starts a new load. The first run also stores "enableWhatsAppPasscode" as "false",
 * which the Dual Chat entry reads to choose between the passcode screen and the direct screen.
 * Back must be pressed twice within two seconds to leave.
 */
package com.evtevo.aitezaz.multichat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    String enableWhatsAppPasscode;
    private String[] names;
    private String[] desc;
    private Integer[] imageid;
    private Integer[] arrowid;
    private ListView listView;
    private WebView wv1;
    boolean doubleBackToExitPressedOnce = false;
    private InterstitialAd interstitialAd;
    int c;
    AdRequest request;
    Button b1;
    EditText ed1;
    /**
     * The arrays are filled at construction, before onCreate hands them to the list adapter; all
     * four hold nine entries, and index i of each describes the same menu row.
     */
    public MainActivity() {

        names = new String[]{"Dictate", "Dual Chat", "Direct Chat", "Download Status", "Editor", "Fonts", "Blank", "Settings", "Help"};
        desc = new String[]{"Dictate voice messages to Text.", "Use Whatsweb client.", "Chat without saving recipient's number.", "Download your Whatsapp Status.", "Edit your texts with text styles.", "Stylize your texts with beautiful fonts.", "Send Blank messages.", "Calibrate your app usage.", "Read docs to understand the app usage."};
        imageid = new Integer[]{R.mipmap.dictate, R.mipmap.dualchat, R.mipmap.directchat, R.mipmap.status, R.mipmap.editorb, R.mipmap.fontsb,R.mipmap.blank, R.mipmap.settings,R.mipmap.help};
        arrowid = new Integer[]{R.mipmap.arrow, R.mipmap.arrow, R.mipmap.arrow, R.mipmap.arrow, R.mipmap.arrow, R.mipmap.arrow, R.mipmap.arrow, R.mipmap.arrow, R.mipmap.arrow};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        SharedPreferences wmbPreference = PreferenceManager.getDefaultSharedPreferences(this);
        // FIRSTRUN is absent on a fresh install, so the default true selects the first-run branch
        // once; after it is saved as false, the branch does not run again.
        boolean isFirstRun = wmbPreference.getBoolean("FIRSTRUN", true);
        SharedPreferences.Editor editor = wmbPreference.edit();
        if (isFirstRun) {
            // execute code during first run
            editor.putBoolean("FIRSTRUN", false);
            c = 1;
            // This counter goes into the default preferences file, while checkAdsCounter and
            // showAds read and write adCounter in "MyPref", where their own defaults of 1 and 0
            // apply.
            editor.putInt("adCounter", c);
            editor.apply();
            getSharedPreferences("MyPref", MODE_PRIVATE).edit().putString("enableWhatsAppPasscode", "false").apply();
        }

        ListView listView = findViewById(android.R.id.list);
        // Loading starts here so that an ad may be ready by the time checkAdsCounter first reaches
        // 3.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstetial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);


        CustomCountryList customCountryList = new CustomCountryList(this, names, desc, imageid, arrowid);
        listView.setAdapter(customCountryList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Positions follow the order of names: 0 Dictate, 1 Dual Chat, 2 Direct
                // Chat, 3 Download Status, 4 Editor, 5 Fonts, 6 Blank, 7 Settings, 8 Help.
                if (position == 0) {
                    checkAdsCounter();

                    Intent intent = new Intent(view.getContext(), recorder.class);
                    view.getContext().startActivity(intent);
                } else if (position == 1) {
                    SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                    Boolean check = pref.contains("enableWhatsAppPasscode");
                    // The first run saves "enableWhatsAppPasscode" as "false"; if it was never
                    // saved, this tap does nothing.
                    if (check) {
                        enableWhatsAppPasscode = pref.getString("enableWhatsAppPasscode", null);
                        // Only the exact string "true" leads to the passcode screen; any other
                        // stored value, including the first-run "false", opens whatsweb directly.
                        if (enableWhatsAppPasscode.equals("true")) {
                            Intent mainIntent = new Intent(MainActivity.this, whatswebPassword.class);
                            MainActivity.this.startActivity(mainIntent);
                            // This path finishes MainActivity and skips checkAdsCounter, so it
                            // never counts toward an ad.
                            MainActivity.this.finish();

                        } else {
                            checkAdsCounter();

                            Intent mainIntent = new Intent(MainActivity.this, whatsweb.class);
                            MainActivity.this.startActivity(mainIntent);
                        }
                    }
                } else if (position == 2) {
                    checkAdsCounter();

                    Intent intent = new Intent(view.getContext(), DirectChat.class);
                    view.getContext().startActivity(intent);
                } else if (position == 3) {
                    checkAdsCounter();

                    Intent intent = new Intent(view.getContext(), ChooseStatus.class);
                    view.getContext().startActivity(intent);
                } else if (position == 4) {
                    checkAdsCounter();

                    Intent intent = new Intent(view.getContext(), Editor.class);
                    view.getContext().startActivity(intent);
                } else if (position == 5) {
                    checkAdsCounter();

                    Intent intent = new Intent(view.getContext(), font.class);
                    view.getContext().startActivity(intent);
                } else if (position == 6) {
                    checkAdsCounter();

                    Intent intent = new Intent(view.getContext(), blank.class);
                    view.getContext().startActivity(intent);
                } else if (position == 7) {
                    checkAdsCounter();

                    Intent intent = new Intent(view.getContext(), settings.class);
                    view.getContext().startActivity(intent);
                } else if (position == 8) {
                    checkAdsCounter();

                    Intent intent = new Intent(view.getContext(), help.class);
                    view.getContext().startActivity(intent);
                }


            }
        });
///___________________--- Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Smart Chat");
        setSupportActionBar(toolbar);
    }

    /**
     * Increments and saves the counter before checking it. Starting from the default 1, the first
     * tap gives 2 and the second gives 3, which shows the ad and resets to 0. After that the ad
     * comes every third tap (0→1→2→3), or on the first tap at 3 or more once one has loaded.
     */
    public void checkAdsCounter(){
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The field c is reloaded from preferences on each call, so the value set in onCreate does
        // not carry over into the count.
        c = pref.getInt("adCounter", 1);
        Log.d("AD COUBNTER", String.valueOf(c));
        c++;
        editor.putInt("adCounter", c);
        // The incremented count is saved before the check, so a tap that finds no ad loaded is
        // still counted.
        editor.apply();

        if (c >= 3) {
            // If no ad is loaded, none is shown on this tap. A new load starts, and the counter
            // goes on counting until a tap finds one loaded.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                c = 0;
                editor.putInt("adCounter", c);
                editor.apply();

            }else {
                loadInterstitialAd();
            }
        }
    }

    /**
     * Reuses the same InterstitialAd with a fresh default request; isLoaded reports the outcome on
     * a later tap.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest=new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the loaded ad whenever the stored count is below 5, and resets the count to 0 even if
     * no ad was loaded; at 5 or more nothing changes. Example: a count of 4 shows the ad and
     * stores 0, while a count of 7 leaves 7 in place. It starts no new load after showing.
     */
    public void showAds(){
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        int c = pref.getInt("adCounter", 0);
        if (c < 5){
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            c = 0;
            editor.putInt("adCounter", c);
            editor.apply();
        }
    }

    @Override
    public void onBackPressed() {

        // A second press while the flag is still set runs the default back handling.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // The delayed task clears the flag after 2000 ms, so two presses more than two seconds
            // apart only show the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }
}
