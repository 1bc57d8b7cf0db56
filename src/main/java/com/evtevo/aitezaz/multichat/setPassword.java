/*
 * Collects a four-digit passcode from an on-screen keypad and saves it. Each digit button appends
 * its digit both to the visible text field and to passList. When the fourth digit arrives, the
 * list is written as a JSON array to the default shared preferences under "Password" and the
 * screen closes. The delete button removes the last character and the last list entry together, so
 * the field and the list stay in step. An interstitial ad is set up when the screen opens.
 */
package com.evtevo.aitezaz.multichat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import java.util.ArrayList;

public class setPassword extends AppCompatActivity {

    /**
     * The ten keypad buttons; onCreate binds each one to append its own digit.
     */
    Button one, two, three, four, five, six, seven, eight, nine, zero;
    ImageView del;
    EditText et;
    /**
     * Digits entered so far, in order. The 4 is only the initial capacity; the size check in the
     * click handlers is what ends entry.
     */
    ArrayList<String> passList = new ArrayList<String>(4);


    /**
     * Loaded in onCreate with request, and the same request is reused for a second load when no ad
     * is ready yet.
     */
    private InterstitialAd interstitialAd;

    AdRequest request;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Set Passcode");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        // Initializes the Mobile Ads SDK with an app ID before the interstitial below is created
        // and loaded.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstetial));
        request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);

        // The ad is shown only if it is ready at this point; otherwise the same request is sent to
        // load again.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            interstitialAd.loadAd(request);
        }


        // These lookups need setContentView to have run first. Each ID must exist in
        // activity_set_password, or the listener setup below hits null.
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);
        five = findViewById(R.id.five);
        six = findViewById(R.id.six);
        seven = findViewById(R.id.seven);
        eight = findViewById(R.id.eight);
        nine = findViewById(R.id.nine);
        zero = findViewById(R.id.zero);
        del = findViewById(R.id.back);

        et = findViewById(R.id.et);


        // Every digit handler follows the same three steps: show the digit, record it, and save on
        // exactly the fourth entry.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et.append("1");
                passList.add("1");
                // The check uses ==, so it fires once, as the size reaches 4. Example: pressing 1,
                // 2, 3 and then 4 makes the fourth tap save ["1","2","3","4"].
                if (passList.size() == 4) {
                    // Saving also finishes the activity, so the code is stored only at this point
                    // and not while it is partly entered.
                    saveArrayList(passList, "Password");
                }
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et.append("2");
                passList.add("2");
                if (passList.size() == 4) {
                    saveArrayList(passList, "Password");
                }
            }
        });

        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et.append("3");
                passList.add("3");
                if (passList.size() == 4) {
                    saveArrayList(passList, "Password");
                }
            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et.append("4");
                passList.add("4");
                if (passList.size() == 4) {
                    saveArrayList(passList, "Password");
                }
            }
        });


        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et.append("5");
                passList.add("5");
                if (passList.size() == 4) {
                    saveArrayList(passList, "Password");
                }
            }
        });

        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et.append("6");
                passList.add("6");
                if (passList.size() == 4) {
                    saveArrayList(passList, "Password");
                }
            }
        });

        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et.append("7");
                passList.add("7");
                if (passList.size() == 4) {
                    saveArrayList(passList, "Password");
                }
            }
        });

        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et.append("8");
                passList.add("8");
                if (passList.size() == 4) {
                    saveArrayList(passList, "Password");
                }
            }
        });

        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et.append("9");
                passList.add("9");
                if (passList.size() == 4) {
                    saveArrayList(passList, "Password");
                }
            }
        });

        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et.append("0");
                passList.add("0");
                if (passList.size() == 4) {
                    saveArrayList(passList, "Password");
                }
            }
        });

        // Backspace trims one character from the field and drops one digit from the list, each
        // only when non-empty. Example: with "12" and ["1","2"] it leaves "1" and ["1"].
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = et.getText().toString();
                if (str.length() > 0) {
                    str = str.substring(0, str.length() - 1);
                }
                if(passList.size() > 0) {
                    passList.remove(passList.size() - 1);
                }
                et.setText(str);

            }
        });

    }

    /**
     * Serializes the list with Gson into a JSON array of strings, for example ["1","2","3","4"],
     * and stores it as a string under key in the default shared preferences.
     */
    public void saveArrayList(ArrayList<String> list, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // finishing right after does not hide the value from later reads in this process.
        editor.apply();
        // Every save closes the screen; in this class, only the digit handlers call this method.
        finish();
    }

}
