/*
 * Builds a message of repeated filler lines followed by the user's own text, then either hands it
 * to WhatsApp or WhatsApp Business or copies it to the clipboard. The two spinners write the
 * repeat count and the chosen emoji into fields, and the two radio groups pick the filler kind and
 * the target app. The send and copy click handlers read those fields and build the same string.
 * Send then routes it through sendMessage, which first checks that the target app has a launcher
 * entry. Send clicks and help-button clicks share a counter kept in SharedPreferences, which shows
 * the interstitial once per six counted clicks.
 */
package com.evtevo.aitezaz.multichat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class blank extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    EditText editText;
    Button send;

    private AdView adView;
    private InterstitialAd interstitialAd;

    TextView Reslut;
    /**
     * Emoji repeated in Emojis mode. It stays empty until spinner2's listener reports a selection,
     * and it is then always one element of chrs.
     */
    String charcterMessage="";
    TextView chr;
    private Button btnDisplay;
    private RadioGroup radioGroup, radioGroupWA;
    private RadioButton radioButton, radioButtonWA;
    private Spinner spinner, spinner2;
    Button copy;
    AdRequest request;
    /**
     * In-memory copy of the stored ad counter. checkAdsCounter and showAds reread the stored value
     * before each use and pass this field only as the default.
     */
    int c;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    /**
     * Repeat count as a decimal string, parsed by both click handlers. The spinner listener keeps
     * it equal to the label at the selected position of paths.
     */
    String dropdownvalue = "";

    /**
     * Target key read by sendMessage. radioGroupWA switches it between exactly the two strings
     * sendMessage compares against.
     */
    String checkWhatsappApp = "whatsapp";
    /**
     * Labels for the count spinner. The listener maps position i back to the same text, so
     * paths[i] and dropdownvalue agree.
     */
    private static final String[] paths = {"1", "2", "5", "10", "15", "25", "50", "100", "200", "300", "400", "500"};
    /**
     * Forty-eight labels for the emoji spinner, positions 0 to 47. The spinner2 listener repeats
     * each one as a literal at its own index.
     */
    private static final String[] chrs = {"☺", "☻", "😃", "😄", "😅", "😆", "😊", "😏", "😎", "😇", "😈",
            "😛", "😜", "😝", "😮", "😲", "☹", "😦", "😞", "😥", "😟", "😢", "😭", "😷", "😒", "😠", "😡",
            "😤", "😣", "😧", "🙈", "🙉", "🙊", "🙅", "🙆", "🙋", "🙌", "🙍", "🙎", "🙇", "🙏", "👍", "👎",
            "👋", "👏", "✋", "👐", "👊"};

    /**
     * Wires views, the toolbar, ads, spinners, radio groups and the two action buttons. After the
     * ad requests, nothing else runs until a listener fires.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        editText = findViewById(R.id.e1);
        send = findViewById(R.id.send);
        copy = findViewById(R.id.copy);
        spinner = findViewById(R.id.spinner);
        spinner2 = findViewById(R.id.spinner2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Blank Texts");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        adView = findViewById(R.id.adView);
        // adView must be assigned on the line above, because loadBannerAd calls loadAd on it.
        loadBannerAd();
        // This is the only interstitial created. showAds later checks this same instance with
        // isLoaded before showing it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstetial));
        request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);
        // Show InterstitialAd
        interstitialAd.show();
        // Help button added in code rather than in the layout. END gravity pushes it to the
        // trailing side of the toolbar.
        ImageButton b = new ImageButton(this);
        Toolbar.LayoutParams l1 = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        l1.gravity = GravityCompat.END;
        // Toolbar.LayoutParams margins are in pixels, so the gap is 40 px regardless of screen
        // density.
        l1.rightMargin = 40;
        b.setLayoutParams(l1);
        b.setClickable(true);
        b.setImageResource(R.mipmap.helpwhite);
        b.setBackgroundResource(R.color.colorTool);
        toolbar.addView(b);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(blank.this, BlankHelp.class);
                startActivity(in);
                // Opening help also counts toward the ad counter, just like a send.
                checkAdsCounter();
            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, paths);

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, chrs);
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        radioGroup = findViewById(R.id.radio);
        radioGroupWA = findViewById(R.id.radioGroup2);

        // INVISIBLE keeps spinner2's space in the layout, so switching modes does not shift the
        // views around it. Blank Spaces mode never reads spinner2.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio1:
                        spinner2.setVisibility(View.INVISIBLE);
                        break;
                    case R.id.radio2:
                        spinner2.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        // Any id other than the two handled leaves the previous target unchanged.
        radioGroupWA.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioa:
                        checkWhatsappApp = "whatsapp";
                        break;
                    case R.id.radiob:
                        checkWhatsappApp = "whatsappBusiness";

                        break;
                    default:
                        break;
                }
            }
        });

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);



        spinner.setSelection(0);

        // Copies the label at position i into dropdownvalue. For example, position 3 gives "10",
        // and the send and copy handlers then parse it and repeat the filler line ten times.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    spinner.setSelection(0);
                    dropdownvalue = "1";
                } else if (i == 1) {
                    dropdownvalue = "2";
                } else if (i == 2) {
                    dropdownvalue = "5";

                } else if (i == 3) {
                    dropdownvalue = "10";
                } else if (i == 4) {
                    dropdownvalue = "15";
                } else if (i == 5) {
                    dropdownvalue = "25";
                } else if (i == 6) {
                    dropdownvalue = "50";
                } else if (i == 7) {
                    dropdownvalue = "100";
                } else if (i == 8) {
                    dropdownvalue = "200";
                } else if (i == 9) {
                    dropdownvalue = "300";
                } else if (i == 10) {
                    dropdownvalue = "400";
                }
                else if (i == 11) {
                    dropdownvalue = "500";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter2);
        spinner2.setOnItemSelectedListener(this);

        // Stores the emoji at position i in charcterMessage. For example, position 16 gives "☹",
        // which the Emojis branch then repeats once per line.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    spinner2.setSelection(0);
                    charcterMessage = "☺";
                } else if (i == 1) {
                    charcterMessage = "☻";
                } else if (i == 2) {
                    charcterMessage = "😃";

                } else if (i == 3) {
                     charcterMessage = "😄";
                } else if (i == 4) {
                     charcterMessage = "😅";
                } else if (i == 5) {
                     charcterMessage = "😆";
                } else if (i == 6) {
                     charcterMessage = "😊";
                } else if (i == 7) {
                     charcterMessage = "😏";
                } else if (i == 8) {
                     charcterMessage = "😎";
                } else if (i == 9) {
                     charcterMessage = "😇";
                } else if (i == 10) {
                     charcterMessage = "😈";
                }
                else if (i == 11) {
                     charcterMessage = "😛";
                }
                else if (i == 12) {
                     charcterMessage = "😜";
                }
                else if (i == 13) {
                    charcterMessage = "😝";
                }
                else if (i == 14) {
                    charcterMessage = "😮";
                } else if (i == 15) {
                     charcterMessage = "😲";
                } else if (i == 16) {
                     charcterMessage = "☹";

                } else if (i == 17) {
                     charcterMessage = "😦";
                } else if (i == 18) {
                     charcterMessage = "😞";
                } else if (i == 19) {
                     charcterMessage = "😥";
                } else if (i == 20) {
                     charcterMessage = "😟";
                } else if (i == 21) {
                     charcterMessage = "😢";
                } else if (i == 22) {
                     charcterMessage = "😭";
                } else if (i == 23) {
                     charcterMessage = "😷";
                } else if (i == 24) {
                     charcterMessage = "😒";
                } else if (i == 25) {
                     charcterMessage = "😠";
                } else if (i == 26) {
                     charcterMessage = "😡";
                }
                else if (i == 27) {
                     charcterMessage = "😤";
                }
                else if (i == 28) {
                    charcterMessage = "😣";
                }
                else if (i == 29) {
                    charcterMessage = "😧";
                } else if (i == 30) {
                     charcterMessage = "🙈";
                } else if (i == 31) {
                     charcterMessage = "🙉";
                } else if (i == 32) {
                     charcterMessage = "🙊";
                } else if (i == 33) {
                     charcterMessage = "🙅";
                } else if (i == 34) {
                     charcterMessage = "🙆";
                } else if (i == 35) {
                     charcterMessage = "🙋";
                } else if (i == 36) {
                     charcterMessage = "🙌";
                } else if (i == 37) {
                     charcterMessage = "🙍";
                } else if (i == 38) {
                     charcterMessage = "🙎";
                } else if (i == 39) {
                     charcterMessage = "🙇";
                }
                else if (i == 40) {
                     charcterMessage = "🙏";
                }
                else if (i == 41) {
                     charcterMessage = "👍";
                }
                else if (i == 42) {
                    charcterMessage = "👎";
                }
                else if (i == 43) {
                    charcterMessage = "👋";
                } else if (i == 44) {
                     charcterMessage = "👏";
                } else if (i == 45) {
                     charcterMessage = "✋";
                } else if (i == 46) {
                     charcterMessage = "👐";
                } else if (i == 47) {
                     charcterMessage = "👊";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The counter advances before the mode check, so even a click that builds nothing still
        // counts toward the next interstitial.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkAdsCounter();
                int selectedId = radioGroup.getCheckedRadioButtonId();
                // radioCheck also shows a toast with the checked label, so every send or copy
                // click flashes the mode name.
                String checkedString = radioCheck(radioGroup, selectedId);
                // The mode is chosen by the button's visible text. A label matching neither string
                // builds and sends nothing.
                if (checkedString.equals("Blank Spaces")) {
                    // parseInt needs dropdownvalue to hold one of the paths labels, which the
                    // spinner listener sets on selection.
                    int value = Integer.parseInt(dropdownvalue);
                    // Invisible direction marks mixed with spaces
                    String line = "\u200f\u200f\u200e \u200e\u200f\u200f\u200e \u200e\u200f\u200f\u200e \u200e\u200f\u200f\u200e \u200e\u200f\u200f\u200e \u200e\u200f\u200f\u200e \u200e\n";
                    // value + 1 is only the starting capacity, and the builder grows as lines are
                    // appended. With value 5, the result is five filler lines and then the typed
                    // text.
                    StringBuilder s = new StringBuilder(value + 1);
                    for (int i = 1; i <= value; i++) {
                        s.append(line);
                    }
                    // The user's text goes after all filler lines, so it ends up at the bottom of
                    // the sent message.
                    s.append("" + editText.getText());
                    String Message = s.toString();
                    sendMessage(Message);
                } else if (checkedString.equals("Emojis")) {
                    int value = Integer.parseInt(dropdownvalue);
                    // With charcterMessage "😃", value 2 and the text "hi", the loop yields
                    // "😃\n😃\n" and the final message is "😃\n😃\nhi".
                    String line = charcterMessage + "\n";
                    StringBuilder s = new StringBuilder(value + 1);
                    for (int i = 1; i <= value; i++) {
                        s.append(line);
                    }
                    s.append(editText.getText());
                    String Message = s.toString();
                    sendMessage(Message);
                }
            }
        });

        // Builds the same string as the send handler but neither touches the ad counter nor checks
        // for the apps.
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int selectedId = radioGroup.getCheckedRadioButtonId();
                String checkedString = radioCheck(radioGroup, selectedId);
                if (checkedString.equals("Blank Spaces")) {
                    int value = Integer.parseInt(dropdownvalue);
                    // Invisible direction marks mixed with spaces
                    String line = "\u200f\u200f\u200e \u200e\u200f\u200f\u200e \u200e\u200f\u200f\u200e \u200e\u200f\u200f\u200e \u200e\u200f\u200f\u200e \u200e\u200f\u200f\u200e \u200e\n";
                    StringBuilder s = new StringBuilder(value + 1);
                    for (int i = 1; i <= value; i++) {
                        s.append(line);
                    }
                    s.append(editText.getText());
                    String Message = s.toString();
                    copyMessage(Message);
                } else if (checkedString.equals("Emojis")) {
                    int value = Integer.parseInt(dropdownvalue);
                    String line = charcterMessage + "\n";
                    StringBuilder s = new StringBuilder(value + 1);
                    for (int i = 1; i <= value; i++) {
                        s.append(line);
                    }
                    s.append(editText.getText());
                    String Message = s.toString();
                    copyMessage(Message);
                }
            }
        });
    }



    /**
     * Replaces the system's primary clip with a plain-text clip labelled "text", then confirms
     * with a toast. myClip keeps a reference to the last clip set.
     */
    public void copyMessage(String m) {

        myClip = ClipData.newPlainText("text", m);

        myClipboard.setPrimaryClip(myClip);
        Toast.makeText(getApplicationContext(), "Text Copied", Toast.LENGTH_SHORT).show();
    }


    /**
     * Builds its own request, separate from the request field that onCreate uses for the
     * interstitial.
     */
    public void loadBannerAd() {

        // Request a banner ad
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }
    /**
     * Returns the string "true" when any launcher activity's ResolveInfo text contains
     * "com.whatsapp/", the package before its activity, else the empty string. Callers compare
     * with equals("true"). Business alone does not count as found here.
     */
    public String checkWA() {
        String check = "";
        final Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = getPackageManager()
                .queryIntentActivities(main, 0);
        for (int i = 0; i < pkgAppsList.size(); i++) {

            String pkgchk = pkgAppsList.get(i).toString();
            String keyword = "com.whatsapp/";
            if (pkgchk.toLowerCase().contains(keyword.toLowerCase())) {
                Log.i("found", pkgchk);
                check = "true";
            }
        }
        return check;
    }

    /**
     * Same launcher scan as checkWA but with the keyword for the Business package. Both sides are
     * lowercased, the loop keeps scanning after a match, and the result is "true" or the empty
     * string.
     */
    public String checkWA4B() {
        String check = "";
        final Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> pkgAppsList = getPackageManager()
                .queryIntentActivities(main, 0);
        for (int i = 0; i < pkgAppsList.size(); i++) {

            String pkgchk = pkgAppsList.get(i).toString();
            String keyword = "com.whatsapp.w4b";
            if (pkgchk.toLowerCase().contains(keyword.toLowerCase())) {
                Log.i("found", pkgchk);
                check = "true";
            }
        }
        return check;
    }

    /**
     * Opens the message in WhatsApp Business only when checkWA4B finds its launcher entry;
     * otherwise it shows a toast.
     */
    public void sendWB4BMessage(String e) {

        String found = checkWA4B();
        if (found.equals("true")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            String toNumber = "";

            // setPackage limits intent resolution to this one package, so the link is not offered
            // to a browser or another app.
            intent.setPackage("com.whatsapp.w4b");

            // Uri.encode escapes the newlines, spaces and emoji so the whole message survives as
            // the text query parameter.
            intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + toNumber + "&text=" + Uri.encode(e)));
            startActivity(intent);

        } else {
            Toast.makeText(getApplicationContext(), "Whtasapp Business not found" + found, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same flow as sendWB4BMessage but gated by checkWA, aimed at the plain package and built on a
     * wa.me link.
     */
    public void sendWAMessage(String e) {

        String found = checkWA();
        if (found.equals("true")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            String toNumber = "";

            intent.setPackage("com.whatsapp");

            intent.setData(Uri.parse("https://wa.me/" + toNumber + "/?text=" + Uri.encode(e)));
            startActivity(intent);

        } else {
            Toast.makeText(getApplicationContext(), "whatsapp not found" + found, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Dispatches on checkWhatsappApp. Only the two keys radioGroupWA can set are handled, and each
     * goes to its matching sender.
     */
    public void sendMessage(String e) {

       if(checkWhatsappApp.equals("whatsappBusiness"))  {
           sendWB4BMessage(e);

       }
       else if(checkWhatsappApp.equals("whatsapp")){
           sendWAMessage(e);

       }

    }
    /**
     * Callers pass getCheckedRadioButtonId, so a button in the group must be checked for
     * findViewById to return one. It returns the label that the click handlers compare against.
     */
    public String radioCheck(RadioGroup group, int i) {

        RadioButton checkedRadioButton = findViewById(i);
        String selectedtext = checkedRadioButton.getText().toString();
        Toast.makeText(getApplicationContext(), selectedtext, Toast.LENGTH_SHORT).show();
        return selectedtext;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (i == 0) {
            spinner.setSelection(0);
            dropdownvalue = "1";
        } else if (i == 1) {
            dropdownvalue = "2";
        } else if (i == 2) {
            dropdownvalue = "5";

        } else if (i == 3) {
            dropdownvalue = "10";
        } else if (i == 4) {
            dropdownvalue = "15";
        } else if (i == 5) {
            dropdownvalue = "25";
        } else if (i == 6) {
            dropdownvalue = "50";
        } else if (i == 7) {
            dropdownvalue = "100";
        } else if (i == 8) {
            dropdownvalue = "200";
        } else if (i == 9) {
            dropdownvalue = "300";
        } else if (i == 10) {
            dropdownvalue = "500";
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Rebinds radioGroup and radioButton to the currently checked button and toasts its label.
     */
    public void addListenerOnButton() {

        radioGroup = findViewById(R.id.radio);
        int selectedId = radioGroup.getCheckedRadioButtonId();

        // find the radiobutton by returned id
        radioButton = findViewById(selectedId);

        Toast.makeText(blank.this,
                radioButton.getText(), Toast.LENGTH_SHORT).show();
    }

    /**
     * The home arrow enabled in onCreate closes this activity. The call still falls through to the
     * superclass afterward.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the stored count, then either increments it or triggers the ad. Starting from 0, calls
     * one to five store 1 to 5, and the sixth call reads 5, calls showAds and stores 0, so an
     * interstitial is attempted once every six calls.
     */
    public void checkAdsCounter() {

        Log.d("AD COUBNTER", String.valueOf(c));
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The stored value wins over the field. The field only fills in when the key has never
        // been written.
        c = pref.getInt("adCounter", c);

        if (c < 5) {
            c = c + 1;
            editor.putInt("adCounter", c);
            editor.apply();
        } else {
            // showAds rereads the still-unchanged 5 and resets the count itself, so the reset here
            // writes the same 0 again.
            showAds();
            c = 0;
            editor.putInt("adCounter", c);
            editor.apply();
        }

    }

    /**
     * Rereads the stored count. Once it has reached 5, as checkAdsCounter finds before calling
     * this, it shows an interstitial, if one has loaded, and then resets the count to 0.
     */
    public void showAds() {

        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        c = pref.getInt("adCounter", c);

        if (c >= 5) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            c = 0;
            editor.putInt("adCounter", c);
            editor.apply();
        }
    }
}
