/*
 * Turns the typed text into many styled variants and lets the user pick one. Pressing the change
 * button clears finallist, then calls file once per raw table name in a fixed order, so finallist
 * gets one converted string per call, and binds the result to the list view. file works through
 * the shared fields list and matchlist, filling them and clearing them before it returns, so each
 * call starts empty; keylist only grows. Tapping a row copies its string to the clipboard and
 * opens select with it under the "message" extra. onCreate also loads a banner ad and adds a
 * toolbar help button that opens FontsHelp.
 */
package com.evtevo.aitezaz.multichat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class font extends AppCompatActivity {

    private AdView adView;

    Button changeButton;
    EditText inputText,secondInput;
    CardView fontCard;
    ListView fontlisting;
    TextView fontListText;
    /**
     * Holds the lowercased input split into one-character strings for the file call in progress;
     * file clears it once the converted string is built.
     */
    ArrayList<String> list = new ArrayList<String>();
    /**
     * Receives every key of every table file reads and is only appended to, so it grows by the
     * size of each table on every press.
     */
    ArrayList<String> keylist = new ArrayList<String>();
    /**
     * Holds, for the file call in progress, the styled form of each character of list in the same
     * order, with "" where the table has no entry.
     */
    ArrayList<String> matchlist = new ArrayList<String>();
    /**
     * One converted string per table, in the order the change button calls file; it is also the
     * backing list of the adapter set on fontlisting.
     */
    ArrayList<String> finallist = new ArrayList<String>();
    private ClipboardManager myClipboard;
    private ClipData myClip;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);
        Toolbar toolbar = findViewById(R.id.tb);
        toolbar.setTitle("Fonts");
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so the up-arrow setup runs only when an action bar
        // exists.
        if(getSupportActionBar() != null) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);}
        adView = findViewById(R.id.adView);
        loadBannerAd();
        inputText = findViewById(R.id.e1);
        changeButton = findViewById(R.id.change);
        fontCard = findViewById(R.id.card_viewFont);
        fontlisting = findViewById(R.id.fontlist);
        ResourcesCompat.getFont(this, R.font.fonta);
        fontListText = findViewById(R.id.fontText);
        myClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        ImageButton helpButton=new ImageButton(this);
        // The help button is placed at the end of the toolbar with a right margin of 40, a value
        // in pixels since Toolbar.LayoutParams margins are pixels.
        Toolbar.LayoutParams params= new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.END;
        params.rightMargin=40;
        helpButton.setLayoutParams(params);
        helpButton.setClickable(true);
        helpButton.setImageResource(R.mipmap.helpwhite);
        helpButton.setBackgroundResource(R.color.colorTool);
        toolbar.addView(helpButton);
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(font.this, FontsHelp.class);
                startActivity(intent);
            }
        });
        // All three callbacks are empty, so typing alone changes nothing; the list is rebuilt only
        // when the change button is pressed.
        inputText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first makes a repeated press replace the rows instead of appending a
                // second set.
                if(!finallist.isEmpty()){
                finallist.clear();}
                // Each call reads the current input again, and the order of these calls is the
                // order of rows in the list; with empty input every call returns "", giving a list
                // of blank rows.
                finallist.add(file("datab"));
                finallist.add(file("dataa"));

                finallist.add(file("datac"));
                finallist.add(file("datad"));
                finallist.add(file("date"));

                finallist.add(file("datb"));
                finallist.add(file("datc"));

                finallist.add(file("datd"));
                finallist.add(file("datf"));
                finallist.add(file("datg"));
                finallist.add(file("dath"));
                finallist.add(file("datae"));
                finallist.add(file("dataf"));
                finallist.add(file("datag"));
                finallist.add(file("datah"));
                finallist.add(file("datai"));
                finallist.add(file("dataj"));

                finallist.add(file("datak"));
                finallist.add(file("datal"));
                finallist.add(file("datam"));
                finallist.add(file("datan"));
                finallist.add(file("datao"));
                finallist.add(file("datap"));
                finallist.add(file("dataq"));
                finallist.add(file("datar"));
                finallist.add(file("datas"));
                finallist.add(file("datat"));
                finallist.add(file("datau"));
                finallist.add(file("datav"));
                finallist.add(file("dataw"));
                finallist.add(file("datax"));
                finallist.add(file("datay"));
                finallist.add(file("dataz"));

                finallist.add(file("databb"));

                finallist.add(file("dataaa"));
                finallist.add(file("datacc"));
                finallist.add(file("datadd"));
                finallist.add(file("dataee"));
                finallist.add(file("dataff"));
                finallist.add(file("datagg"));
                finallist.add(file("datahh"));
                finallist.add(file("dataii"));
                finallist.add(file("datajj"));

                finallist.add(file("datakk"));
                finallist.add(file("datall"));
                finallist.add(file("datamm"));
                finallist.add(file("datann"));
                finallist.add(file("dataoo"));
                finallist.add(file("datapp"));
                finallist.add(file("dataqq"));
                finallist.add(file("datarr"));
                finallist.add(file("datass"));
                finallist.add(file("datatt"));
                finallist.add(file("datauu"));
                finallist.add(file("datavv"));
                finallist.add(file("dataww"));
                finallist.add(file("dataxx"));
                finallist.add(file("datayy"));
                finallist.add(file("datazz"));

                finallist.add(file("dataaa"));

                finallist.add(file("dataab"));
                finallist.add(file("dataac"));
                finallist.add(file("dataad"));
                finallist.add(file("dataae"));
                finallist.add(file("dataaf"));
                finallist.add(file("dataag"));
                finallist.add(file("dataah"));
                finallist.add(file("dataai"));
                finallist.add(file("dataaj"));

                finallist.add(file("dataak"));
                finallist.add(file("dataal"));
                finallist.add(file("dataam"));
                finallist.add(file("dataan"));
                finallist.add(file("dataao"));
                finallist.add(file("dataap"));
                finallist.add(file("dataaq"));
                finallist.add(file("dataar"));
                finallist.add(file("dataas"));
                finallist.add(file("dataat"));
                finallist.add(file("dataau"));
                finallist.add(file("dataav"));
                finallist.add(file("dataaw"));
                finallist.add(file("dataax"));
                finallist.add(file("dataay"));
                finallist.add(file("dataaz"));

                finallist.add(file("databa"));

                finallist.add(file("databbb"));
                finallist.add(file("databc"));
                finallist.add(file("databd"));
                finallist.add(file("databe"));
                finallist.add(file("databf"));
                finallist.add(file("databg"));
                finallist.add(file("databh"));
                finallist.add(file("databi"));
                finallist.add(file("databj"));

                finallist.add(file("databk"));
                finallist.add(file("databl"));
                finallist.add(file("databm"));
                finallist.add(file("databn"));
                finallist.add(file("databo"));
                finallist.add(file("databp"));
                finallist.add(file("databq"));
                finallist.add(file("databr"));
                finallist.add(file("databs"));
                finallist.add(file("databt"));
                finallist.add(file("databu"));
                finallist.add(file("databv"));
                finallist.add(file("databw"));
                finallist.add(file("databx"));
                finallist.add(file("databy"));




                // A new adapter is built on every press, and its rows show finallist through the
                // fontText view of the fontlist layout.
                ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(font.this, R.layout.fontlist, R.id.fontText, finallist);
                fontlisting.setAdapter(arrayadapter);

                 hideSoftKeyboard();
            }
        });

        fontlisting.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // selected item
                String text = (String) fontlisting.getItemAtPosition(position);

                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(getApplicationContext(), "Text Copied",
                        Toast.LENGTH_SHORT).show();
                // The same string goes to select under the "message" extra key.
                Intent intent = new Intent(font.this,select.class);
                intent.putExtra("message",text);
                startActivity(intent);


            }
        });
    }

    /**
     * Builds a request with default settings and starts the banner load into adView.
     */
    public void loadBannerAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Returns the input converted through the raw table of that name. If the input is empty, it
     * returns "" and, on a press's first table (finallist still empty), shows a toast.
     */
    public String file(String table){
        String resp = "";
         // The check is on the raw text, so input of only spaces still counts as non-empty and is
         // converted.
         if(!inputText.getText().toString().equals("")){
             fontCard.setVisibility(View.VISIBLE);
             String eo = inputText.getText().toString();
             // Lowercasing means table keys only need lowercase letters: "Ab" becomes the entries
             // "a" and "b". charAt works on UTF-16 units, so a character outside the Basic
             // Multilingual Plane becomes two one-unit entries.
             eo = eo.toLowerCase();
             for (int i = 0; i < eo.length(); i++) {
                 String letter = Character.toString(eo.charAt(i));
                 list.add(letter);
             }
             BufferedReader bin = null;
             Map<String, String> map = new HashMap<String, String>();
             // The table is found by resource name in res/raw, so the argument must match a raw
             // file name.
             InputStream is = this.getResources().openRawResource(this.getResources().getIdentifier(table, "raw", getPackageName()));
             try {
                 bin = new BufferedReader(new InputStreamReader(is));
                 String line;
                 // each line maps a plain character to its styled form as "char:styled"
                 while ((line = bin.readLine()) != null) {
                     // A limit of 2 keeps any further colons in the styled part: "a:x:y" gives key
                     // "a" and value "x:y". A line with no colon is skipped, and for a repeated
                     // key the later line wins because put overwrites.
                     String[] entry = line.split(":", 2);
                     if (entry.length >= 2) {
                         String character = entry[0];
                         String styled = entry[1];
                         map.put(character, styled);
                     } else {
                         System.out.println("ignoring line: " + line);
                     }
                 }
                 for(String key: map.keySet()) {
                     System.out.println(key + ":" + map.get(key));
                 }
                 bin.close();
             } catch (Exception e) {
                 System.out.println("Buffered exception: " + e.toString());
             }
             for (String key : map.keySet()) {
                 keylist.add(key);
             }

        // A character missing from the table, such as a digit or space with no entry, adds "" so
        // matchlist stays aligned with list.
        for (int k = 0; k < list.size(); k++) {
            if (map.get(list.get(k)) == null) {
                matchlist.add("");
            } else {
                matchlist.add(map.get(list.get(k)));
                System.out.println("The Final value is " + map.get(list.get(k)));
                System.out.println("The list value is " + list.size());
            }
        }
             // Joins with tabs and trims the ends. For example, with a→α and b→β, "ab" gives
             // "α\tβ\t" and then "α\tβ". An unmatched character leaves an empty slot: "a1" with no
             // "1" entry gives "α\t\t", which trims to "α".
             String fonta = "";
             for (String aList : matchlist) {
                 fonta = fonta + aList + "\t";
             }
             fonta = fonta.trim();
             // Both per-call lists are cleared here so the next table starts from empty. This
             // relies on file calls running one after another.
             matchlist.clear();
             // io rebuilds the split input only for the printed log line and is not returned.
             String io = "";
             for (String aList : list) {
                 io = io + aList + "\t";
             }

             System.out.println(io);
             list.clear();
             resp = fonta;

        }else{Context context = getApplicationContext();
            CharSequence text = "Please add some Text to Stylize.";
            int duration = Toast.LENGTH_LONG;

            Toast toast = Toast.makeText(context, text, duration);
            if (finallist.isEmpty())
                toast.show();}
        return resp;
    }

    /**
     * Returns the entries whose key exists in both maps with an equal value. For example, {a=1,
     * b=2} and {a=1, b=3} give {a=1}. The return type is the raw Map.
     */
    public static Map intersect(Map<String, Integer> keymap, Map<String, Integer> valuemap){
        Map<String, Integer> ret = new HashMap<String, Integer>();
        for(String values: keymap.keySet()){
            if(valuemap.containsKey(values) && keymap.get(values).equals(valuemap.get(values))){
                ret.put(values, keymap.get(values));
            }
        }
        return ret;
    }

    /**
     * Hides the keyboard for the window of the view that currently has focus.
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm =(InputMethodManager) getSystemService( Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) arrow closes this screen, returning to whatever started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
