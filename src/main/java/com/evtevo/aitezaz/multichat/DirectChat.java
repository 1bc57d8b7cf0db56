/*
 * Opens a WhatsApp or WhatsApp Business chat with a number built from the picked country code and
 * the typed digits, with the text area's message already filled in. It also keeps a list of text
 * shortcuts, stored as a Gson JSON string under "shortcutList" in the default shared preferences.
 * Tapping a shortcut copies it into the text area, and a long press deletes it and saves the list
 * again. Adding a shortcut, or collapsing a panel, finishes the activity and restarts it with the
 * same intent, so onCreate rebuilds the views and fillListView reloads the stored list. Each press
 * of send also advances a stored counter that decides when an interstitial ad is shown.
 */
package com.evtevo.aitezaz.multichat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hbb20.CountryCodePicker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DirectChat extends AppCompatActivity {
    TextView ShortcutList;
    EditText EditTextArea;
    LinearLayout shortcutPanel;
    /**
     * whatsappContain holds the text last passed to one of the send methods.
     */
    String message,whatsappContain = "";
    Button showListView;
    EditText phoneNumberEditText,Description,Title;
    /**
     * completeNumber is rebuilt on each press of send and read by the send methods, which take
     * only the message as a parameter.
     */
    String phoneNumber,completeNumber;
    ArrayAdapter adapter;
    CountryCodePicker ccp;
    Button AddShortcut;
    private Spinner spinner;
    private RadioGroup radioGroupWA;
    /**
     * Working copy of the "adCounter" value, used only in checkAdsCounter.
     */
    int c;
    private RadioGroup radioGroup;
    /**
     * shortcuts is the list shown and saved. After fillListView finds stored data, it is the same
     * object as savedShortcuts.
     */
    ArrayList<String> shortcuts;
    ArrayList<String> savedShortcuts;
    /**
     * Holds "whatsapp" or "whatsappBusiness". It defaults to the regular app until a radio button
     * changes it, and sendMessage reads it.
     */
    String checkWhatsappApp="whatsapp";
    /**
     * Layout params shared by the code that collapses and expands the shortcut panel and the list,
     * reassigned on each use.
     */
    ViewGroup.LayoutParams params;
    private final static int SECOND_ACTIVITY_REQUEST_CODE = 0;
    private AdView adView;
    //Interstetical ads
    private InterstitialAd interstitialAd;
    AdRequest request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_chat);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Direct Chat");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        //Ads code
        adView = findViewById(R.id.adView);
        loadBannerAd();
        //intertitials code google
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstetial));
        request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);

        // A help button is added at the toolbar's end, 40 px from the right edge, and opens
        // DirectchatHelp.
        ImageButton b = new ImageButton(this);
        Toolbar.LayoutParams l1 = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT);
        l1.gravity = Gravity.END;
        l1.rightMargin = 40;


        b.setLayoutParams(l1);

        // button is clickable
        b.setClickable(true);
        b.setImageResource(R.mipmap.helpwhite);
        b.setBackgroundResource(R.color.colorTool);
        toolbar.addView(b);
        // add listener on the button
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                Intent in = new Intent(DirectChat.this, DirectchatHelp.class);
                startActivity(in);

            }

        });

        shortcuts = new ArrayList<>();
        savedShortcuts = new ArrayList<>();
        radioGroupWA = findViewById(R.id.radioGroup2);

        // The add-shortcut panel starts collapsed by setting its size to zero, not by changing its
        // visibility. ShowHide later gives it 600 by 600.
        shortcutPanel = findViewById(R.id.addShortCut);
        params =shortcutPanel.getLayoutParams();
        params.height = 0;
        params.width = 0;
        shortcutPanel.setLayoutParams(params);
        fillListView();
        ccp = findViewById(R.id.ccp);
        // The country picker defaults to the current mobile network's country, using its ISO name
        // code, and resetToDefaultCountry applies that default.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String countryCode = tm.getNetworkCountryIso();
        ccp.setDefaultCountryUsingNameCode(countryCode);
        ccp.resetToDefaultCountry();
        phoneNumberEditText = findViewById(R.id.phoneNum);
        EditTextArea = findViewById(R.id.textArea);
        // This early read is not used for sending, because the send handler reads the field again
        // on each press.
        phoneNumber = phoneNumberEditText.getText().toString();
        showListView = findViewById(R.id.showListView);
        /*Incoming Intent*/
        String intentText = getIntent().getStringExtra("DirectChatMessage");
        if(intentText!=null) {
            EditTextArea.setText(intentText);
        }
        final Button ShowAddShortcut =findViewById(R.id.shortcutButton);
        ShowAddShortcut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                buttonEffect(ShowAddShortcut);
                ShowHide();


            }
        });
        AddShortcut = findViewById(R.id.Add);
        radioGroupWA.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // radiob selects Business and radioa selects the regular app. Any other id leaves
                // checkWhatsappApp unchanged.
                switch (checkedId)
                {
                    case R.id.radiob:
                        checkWhatsappApp="whatsappBusiness";
                        break;
                    case R.id.radioa:
                        checkWhatsappApp="whatsapp";
                        break;
                }
            }
        });
//Add And save Shortcut
        AddShortcut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                buttonEffect(AddShortcut);
                // Both fields are looked up on each click, so the stored Title and Description
                // refer to the most recent lookup.
                Title = findViewById(R.id.title);
                Description = findViewById(R.id.description);
                String Title_m = Title.getText().toString();
                String Description_m = Description.getText().toString();
                // The empty check runs before trimming, so a title of only spaces passes and
                // becomes "". The description is never trimmed.
                if (Title_m.equals("") || Description_m.equals("")) {
                    showDialog("Please fill the required fields.");
                } else {
                    Title_m = Title_m.trim();
                    // The title is bolded with asterisks and the description goes on the next
                    // line. For example, title " Hi " and description "Call me" give "*Hi*:\nCall
                    // me".
                    String CompleteShortcut = "*" + Title_m + "*" + ":" + "\n" + Description_m;
                    try {
                        shortcuts.add(CompleteShortcut);
                    } catch (Exception e) {
                        Log.i("Exception", "" + e.toString());
                    }
                    // The list is persisted before the restart, so the relaunched activity reloads
                    // it in fillListView, with the panel collapsed again.
                    saveArrayList(shortcuts, "shortcutList");
                    Log.i("Shortcut saved","DATA");
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    overridePendingTransition(0, 0);
                }
            }


        });
        showListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowHideList();
            }
        });
        final Button button1 = findViewById(R.id.submit);
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buttonEffect(button1);
                // The counter advances on every press, even when the number is empty and nothing
                // is sent.
                checkAdsCounter();
                String code = ccp.getSelectedCountryCode();
                phoneNumber = phoneNumberEditText.getText().toString();

                message = EditTextArea.getText().toString();
                // The country code and the digits are joined with no "+" or separator. For
                // example, code "91" and digits "12345" give "9112345".
                completeNumber = code + phoneNumber;
                // Only an empty number stops the send. An empty message is still sent.
                if (phoneNumber.length() == 0) {
                    phoneNumberEditText.requestFocus();
                    phoneNumberEditText.setError("Please add Number");
                }

                else {
                   sendMessage(message);
                }
           }

       });
    }
    public void loadBannerAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // Up navigation closes the activity, and control still falls through to the superclass
            // handler.
            case android.R.id.home:
                this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The counter persists in "MyPref" and starts at 1 when absent. It is incremented before the
     * check, so the first press stores 2 and the second stores 3. The interstitial shows when the
     * value is 3 or more and an ad is loaded. The counter then resets to 0, so the next show
     * needs three more presses.
     */
    public void checkAdsCounter()
    {
        // The counter lives in "MyPref", apart from the default preferences that hold the
        // shortcuts.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        c = pref.getInt("adCounter",1);
        Log.d("AD COUBNTER",String.valueOf(c));
        c++;
        editor.putInt("adCounter",c);
        editor.apply();
        if(c>=3)
        {
            if(interstitialAd.isLoaded())
            {
                interstitialAd.show();
                c = 0;
                editor.putInt("adCounter",c);
                editor.apply();
            }
            else
            {
                // At 3 or more with no ad ready, only a reload is requested. The counter is
                // left as stored.
                loadInterstitialAd();
            }

        }
    }


    /**
     * Each reload builds a new request instead of reusing the one made in onCreate.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void showAds()
    {

    }
    //Add button Changing Color
    public static void buttonEffect(View button){
        button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0xe0f47521,PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });

    }
    //Array list Operations
    public void saveArrayList(ArrayList<String> list, String key){
        // Serializes the list to JSON with Gson and writes it with apply, which saves in the
        // background.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * The TypeToken keeps the generic element type that erasure would lose. When the key is
     * absent, the stored string is null and Gson returns null instead of a list.
     */
    public ArrayList<String> getArrayList(String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * When the panel is visible, it is zeroed and the activity restarts, so the collapsed state
     * comes from the new instance's onCreate. The 600 by 600 sizing at the end still runs on the
     * instance being finished. When it is not visible, it is shown and given that size.
     */
    private void ShowHide() {
        LinearLayout shortcutPanel = findViewById(R.id.addShortCut);
        if(shortcutPanel.getVisibility()==View.VISIBLE) {
            params = shortcutPanel.getLayoutParams();
            params.height = 0;
            params.width = 0;
            shortcutPanel.setLayoutParams(params);
            finish();
            overridePendingTransition(0, 1);
            startActivity(getIntent());
            overridePendingTransition(0, 1);

        }
        else {
            shortcutPanel.setVisibility(View.VISIBLE);
        }
        params = shortcutPanel.getLayoutParams();
        params.height = 600;
        params.width = 600;
        shortcutPanel.setLayoutParams(params);
    }
    /**
     * Works like ShowHide for the shortcut list, except the expanded list fills the width and is
     * 600 px tall.
     */
    private void ShowHideList() {
        ListView listView = findViewById(R.id.shortcut_list);
        if(listView.getVisibility()==View.VISIBLE) {
            params = listView.getLayoutParams();
            params.height = 0;
            params.width = 0;
            listView.setLayoutParams(params);
            finish();
            overridePendingTransition(0, 1);
            startActivity(getIntent());
            overridePendingTransition(0, 1);

        }
        else {
            listView.setVisibility(View.VISIBLE);
        }
        params = listView.getLayoutParams();
        params.height = 600;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        listView.setLayoutParams(params);
    }
    public void fillListView(){

        try {
            // On first run nothing is stored, so savedShortcuts is null and isEmpty throws. The
            // catch below logs it, and the list is left without an adapter.
            savedShortcuts = getArrayList("shortcutList");
            ListView listView;
            // With an empty stored list, the adapter wraps the fresh shortcuts list and writes
            // each item into the text view with id label inside activity_listview.
            if(savedShortcuts.isEmpty()){
                listView = findViewById(R.id.shortcut_list);
                adapter = new ArrayAdapter<String>(this, R.layout.activity_listview,R.id.label, shortcuts);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Both listeners read the shortcuts field at event time, so they see
                        // removals made by the long-press handler.
                        EditTextArea.setText(shortcuts.get(position).toString());
                        message = shortcuts.get(position).toString();
                    }
                });
                listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The long press removes the item by position, refreshes the adapter and
                        // saves the shortened list. Returning true consumes the event, so a tap is
                        // not also fired.
                        shortcuts.remove(i);
                        adapter.notifyDataSetChanged();
                        saveArrayList(shortcuts, "shortcutList");
                        return true;
                    }
                });


            }
            else
            {
                // From here, shortcuts and savedShortcuts are the same list, so new shortcuts are
                // added to the loaded data.
                shortcuts=savedShortcuts;
                // This constructor has no text view id, so ArrayAdapter needs activity_listview's
                // root to be a TextView on this path.
                adapter  = new ArrayAdapter<String>(this, R.layout.activity_listview, shortcuts);
                listView = findViewById(R.id.shortcut_list);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        EditTextArea.setText(shortcuts.get(position).toString());
                        message = shortcuts.get(position).toString();
                        // Each tap also shows the tapped position in a toast and logs it.
                        Toast.makeText(DirectChat.this,""+position, Toast.LENGTH_SHORT).show();
                        Log.i("Position", "Item Position"+position);
                    }
                });
                listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                        shortcuts.remove(i);
                        adapter.notifyDataSetChanged();
                        saveArrayList(shortcuts, "shortcutList");
                        return true;
                    }
                });

            }
        }catch (Exception e)
        {
            Log.i("ShortCut List","Empty"+e.toString());
        }

    }
    /**
     * Shows a modal alert titled "Alert" with one neutral OK button that only dismisses it.
     */
    public void showDialog(String message){
    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    alertDialog.setTitle("Alert");
    alertDialog.setMessage(message);
    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
    alertDialog.show();
    }

    /**
     * Returns "true" if any launcher activity's description contains "com.whatsapp/", the package
     * before its activity, otherwise "". An install of Business alone gives "".
     */
    public String checkWA() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List pkgAppsList = getPackageManager().queryIntentActivities(mainIntent, 0);
        String present = "";
        for (int i = 0; i < pkgAppsList.size(); i++) {
            String app = pkgAppsList.get(i).toString();
            if (app.toLowerCase().contains("com.whatsapp/".toLowerCase())) {
                present = "true";
                Log.i("found", app);

            }

        }
        return present;
    }
    /**
     * Uses the same launcher-activity scan as checkWA, matching "com.whatsapp.w4b" anywhere in the
     * lowercase description. It returns "true" on a match and "" otherwise.
     */
    public String checkWA4B() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List pkgAppsList = getPackageManager().queryIntentActivities(mainIntent, 0);
        String present = "";
        for (int i = 0; i < pkgAppsList.size(); i++) {
            String app = pkgAppsList.get(i).toString();
            if (app.toLowerCase().contains("com.whatsapp.w4b".toLowerCase())) {
                present = "true";
                Log.i("found", app);

            }

        }
        return present;
    }
    public void sendWB4BMessage(String e) {
        String out = checkWA4B();
        if (out.equals("true")) {

            whatsappContain = e; //message
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.whatsapp.w4b");
            String url = "https://api.whatsapp.com/send?phone=" + completeNumber + "&text=" + Uri.encode(whatsappContain);
            intent.setData(Uri.parse(url));
            startActivity(intent);

        }else
        {
            Toast.makeText(getApplicationContext(),"Whtasapp Business not found"+out, Toast.LENGTH_SHORT).show();
        }

    }
    public void sendWAMessage(String e) {
        String out = checkWA();
        if (out.equals("true")) {

            whatsappContain = e; //message
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.whatsapp");
            String url = "https://wa.me/" + completeNumber + "/?text=" + Uri.encode(whatsappContain);
            intent.setData(Uri.parse(url));
            startActivity(intent);

        }else
        {
            Toast.makeText(getApplicationContext(),"whatsapp not found"+out, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Sets no package, so the system picks which app handles the wa.me URL. The text comes from
     * the message field, which is cleared before the launch, and any exception is only printed.
     */
    private void startSupportChat() {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String url = "https://wa.me/" + completeNumber + "/?text=" + Uri.encode(message);
            intent.setData(Uri.parse(url));
            message = "";
            startActivity(intent);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    /**
     * Chooses the app from the radio-group selection held in checkWhatsappApp. The field only ever
     * holds one of the two values tested here.
     */
    public void sendMessage(String e)
    {
        if (checkWhatsappApp.equals("whatsappBusiness")) {
            sendWB4BMessage(e);
        } else if (checkWhatsappApp.equals("whatsapp")) {

            sendWAMessage(e);
        }
    }


}
