/*
 * Lets the user dictate a message by speech and send it through the WhatsApp or WhatsApp Business
 * app. The spinner sets the recognition language in myLanguage, which the mic button passes to the
 * SpeechRecognizer. Partial results are written over a snapshot of the text taken when speech
 * begins, so dictation adds to what was typed before. The send button combines the picker's
 * country code with the typed number, checks that the chosen package has a launcher activity, and
 * opens a chat link aimed at that package. Most taps also call checkAdsCounter, a persisted
 * counter that shows the interstitial once the clear button has created and loaded it.
 */
package com.evtevo.aitezaz.multichat;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

 public class recorder extends AppCompatActivity implements AdapterView.OnItemSelectedListener
{
     private ImageView micButton2;
     private RadioGroup radioGroup;
     private RadioGroup radioGroupWA;
     Button clear;
     private ImageView micButton;
     EditText phoneNumberEditText;
     private EditText editText;
     private TextView listn;
     private SpeechRecognizer speechRecognizer;
     CountryCodePicker ccp;
     /**
      * Request code for the RECORD_AUDIO prompt; onRequestPermissionsResult only reacts to results
      * that carry this same value.
      */
     public static final Integer RecordAudioRequestCode = 1;
     String phoneNumber;
     String message;
     String completeNumber;
     String whatsappContain = "";
     ArrayList<String> contacts = new ArrayList<>();
     ArrayList<String> languageName = new ArrayList<>();
     ArrayList<String> languageCode = new ArrayList<>();
     /**
      * Picks which send method sendMessage calls: "whatsapp" or "whatsappBusiness". The default
      * matches the radio button handled first in the radio group listener.
      */
     String checkWhatsappApp = "whatsapp";
     /**
      * Holds the top hypothesis from the latest partial result, with a trailing ". " added by
      * receiveResults.
      */
     String resultText = "";
     /**
      * Text in the box when speech began. Each partial result is shown as this prefix plus
      * resultText, so a newer partial replaces the older one instead of piling up after it.
      */
     String currentText;
     String myLanguage = "";
     /**
      * Local copy of the "adCounter" preference. The stored value is the one that counts; this
      * field is rewritten on every checkAdsCounter call.
      */
     int c;
     AdRequest request;
     private AdView adView;
     private InterstitialAd interstitialAd;

     /**
      * Parallel lists with one entry per available Locale: the display language and the language
      * code, both at the same index. They are filled in onCreate and appended to again by
      * listLang.
      */
     ArrayList<String> localcountries = new ArrayList<>();
    ArrayList<String> localLanguage = new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView( R.layout.activity_recorder);



        // Keep the soft keyboard hidden
       getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);



        // Only asks when RECORD_AUDIO is not yet granted. The rest of setup goes on without
        // waiting for the user's answer.
        if(ContextCompat.checkSelfPermission(recorder.this, Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED){
            checkPermission();
        }

        Toolbar myChildToolbar = findViewById(R.id.toolbar);
        // Set a title for child Toolbar
        myChildToolbar.setTitle("Dictate");
        setSupportActionBar(myChildToolbar);

        if(getSupportActionBar() !=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Help button built in code and added to the toolbar. END gravity in Toolbar.LayoutParams
        // puts it at the trailing edge, 40px in from the right.
        final ImageButton b =new ImageButton(this);

// Create from code
        Toolbar.LayoutParams l1 =new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT);
        l1.gravity=Gravity.END;
        l1.rightMargin=40;

        b.setLayoutParams(l1);
        b.setClickable(true);
        b.setImageResource(R.mipmap.helpwhite);
       b.setBackgroundResource(R.color.colorTool);
        myChildToolbar.addView(b);


        adView = findViewById(R.id.adView);
        loadBannerAd();


        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(recorder.this, DictateHelp.class);
                startActivity(in);
            }
        });



        clear=findViewById(R.id.clear);

        ccp = findViewById(R.id.ccpRecorder);

        // The network country ISO becomes the picker's default country.
        // setDefaultCountryUsingNameCode only records the default, and resetToDefaultCountry then
        // makes it the selected one.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // getNetworkCountryIso
        String countryCode = tm.getNetworkCountryIso();

        ccp.setDefaultCountryUsingNameCode(countryCode);
        ccp.resetToDefaultCountry();


        phoneNumberEditText =  findViewById(R.id.phoneNumRecorder);
        // This read happens before the user has typed anything. The send methods read the field
        // again at send time.
        phoneNumber = phoneNumberEditText.getText().toString();
        editText =  findViewById(R.id.textRecorder);
        // Puts the cursor at the end so new input and dictation go after any existing text.
        editText.setSelection(editText.getText().length());
        micButton =  findViewById(R.id.button);
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        spinner = findViewById(R.id.spinner);
        radioGroupWA = findViewById(R.id.radioGroup2);
       radioGroupWA.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
       {
         public void onCheckedChanged(RadioGroup group, int checkedId) {
           // Choosing either radio button also counts as a tap for the ad counter.
           checkAdsCounter();
           switch(checkedId)
             {
               case R.id.radioa:
                checkWhatsappApp = "whatsapp";
                break;
                    case R.id.radiob:
                        checkWhatsappApp = "whatsappBusiness";
                break;
            }
          }
        });

        // The names and the codes listed below are matched by index, so both lists must keep the
        // same length and order. The spinner shows the names, and the code at the same index
        // becomes myLanguage. For example, "Urdu" is at index 6 and maps to "ur-PK".
        languageName.add("English");
        languageName.add("French");
        languageName.add("Arabic SA");
        languageName.add("Arabic QTR");
        languageName.add("Arabic UAE");
        languageName.add("Spanish");
        languageName.add("Urdu");
        languageName.add("Chinese");
        languageName.add("German");
        languageName.add("Russian");
        languageName.add("Portuguese");
        languageName.add("Persian");
        languageName.add("Hebrew");
        languageName.add("Turkish");
        languageName.add("Hindi");
        languageName.add("Italian");



        languageCode.add("en-US");
        languageCode.add("fr_FR");
        languageCode.add("ar_SA");
        languageCode.add("ar_QA");
        languageCode.add("ar_AE");
        languageCode.add("es_ES");
        languageCode.add("ur-PK");
        languageCode.add("zh_CN");
        languageCode.add("de_DE");
        languageCode.add("ru_RU");
        languageCode.add("pt_PT");
        languageCode.add("fa_IR");
        languageCode.add("iw_IL");
        languageCode.add("tr_TR");
        languageCode.add("hi_IN");
        languageCode.add("it_IT");



        // Fills localcountries and localLanguage with one pair per available locale. Nothing else
        // in onCreate reads them.
        Locale[] locales = Locale.getAvailableLocales();
        for(Locale l : locales)
        {
             localcountries.add(l.getDisplayLanguage().toString());
            localLanguage.add(l.getLanguage().toString());

        }

        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, languageName);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
        // Starts on English, index 0.
        spinner.setSelection(0);



        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                editText.setText("");
                // Each tap on clear empties the text, creates a new InterstitialAd and starts
                // loading it. The counter check right after can only show it if loading has
                // already finished. Later checkAdsCounter calls show it once it is loaded.
                MobileAds.initialize(recorder.this,"ca-app-pub-0000000000000000~0000000000");
                interstitialAd = new InterstitialAd(recorder.this);
                interstitialAd.setAdUnitId(getString(R.string.Interstetial));
                request = new AdRequest.Builder().build();
                interstitialAd.loadAd(request);
                checkAdsCounter();

            }
        });



        // This listener replaces the activity itself, which was set as listener a few lines above.
        // From here on, spinner selections run this code.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> arg0,
                                                 View arg1, int arg2, long arg3)
            {

                checkAdsCounter();

                // Finds the index of the selected name in languageName and takes the code at the
                // same index. If the box already has text, a newline is appended so the next
                // dictation starts on its own line.
                String text = spinner.getSelectedItem().toString();
                int countryID = 0;
                    for(int a = 0; a < languageName.size(); a++)
                    {
                        if (languageName.get(a).equals(text))
                        {
                             countryID = a;
                             Log.i("Country Language",languageCode.get(countryID));
                            myLanguage = languageCode.get(countryID);
                            if(!editText.getText().toString().equals("")){
                             editText.append("\n");
                            }

                        }
            }


                // Right-to-left languages
                if(spinner.getSelectedItemPosition() == 2 || spinner.getSelectedItemPosition() == 3 || spinner.getSelectedItemPosition() == 4 || spinner.getSelectedItemPosition() == 6||  spinner.getSelectedItemPosition() == 11 || spinner.getSelectedItemPosition() == 12){
                    editText.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
                    editText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                    editText.setGravity(Gravity.END);
                    editText.setGravity(Gravity.TOP);
                    editText.setSelection(editText.getText().length());
                }
                else
                    {
                        editText.setTextDirection(View.TEXT_DIRECTION_LTR);
                        editText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                        editText.setGravity(Gravity.START);
                        editText.setGravity(Gravity.TOP);
                        editText.setSelection(editText.getText().length());
                    }

            }

            public void onNothingSelected(AdapterView<?> arg0) { }
        });

        final Button button1 =  findViewById(R.id.submitRecorder);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                checkAdsCounter();
                DirectChat.buttonEffect(button1);
                sendMessage(message);

            }
        });


         // One intent is reused for every mic tap. putExtra overwrites the same keys each time, so
         // the language follows the current myLanguage.
         final Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {
            }


            @Override
            public void onBeginningOfSpeech() {
                // Takes the snapshot that later partial results are appended to.
                currentText = editText.getText().toString();
                editText.setHint("Listening...");

            }

            @Override
            public void onRmsChanged(float v) {
            }

            @Override
            public void onBufferReceived(byte[] bytes) {
            }

            @Override
            public void onEndOfSpeech()
            {
                // Puts back the idle mic icon that the mic button swapped for the pressed one.
                micButton.setImageResource(R.mipmap.mike);
              }

            @Override
            public void onError(int i) {
            }

            @Override
            public void onResults(Bundle bundle)
            {
                // The final results bundle is not read. The text box keeps whatever the last
                // partial result produced.
                micButton.setVisibility(View.VISIBLE);
             }

            @Override
            public void onPartialResults(Bundle bundle)
            {
               // Example: the box holds "Hi. " and the partial result is "how are". receiveResults
               // sets resultText to "how are. ", and the box becomes "Hi. how are. ".
               receiveResults(bundle);
                editText.setText((currentText + resultText));

            }

            @Override
            public void onEvent(int i, Bundle bundle) {
            }
        });

       micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                checkAdsCounter();

                // Shows the pressed icon until onEndOfSpeech puts back the idle one. Partial
                // results are requested because onPartialResults is the only callback that writes
                // to the text box.
                micButton.setImageResource(R.mipmap.mikepressed);
                speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,myLanguage );
                speechRecognizerIntent.putExtra("android.speech.extra.DICTATION_MODE", true);
                speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);

                speechRecognizer.startListening(speechRecognizerIntent);
            }

        });

    }

    public void loadBannerAd(){
        AdRequest adREequest = new AdRequest.Builder().build();
        adView.loadAd(adREequest);}


    /**
     * Uses only the first, top-ranked hypothesis and adds ". " as a sentence break. If the bundle
     * is null, has no result key or an empty hypothesis list, resultText keeps its previous value.
     */
    private void receiveResults(Bundle results) {
         // Starts from an empty list so the isEmpty check works when the bundle has no result key.
         ArrayList<String> heard = new ArrayList<String>();
        if ((results != null) && (results.containsKey(SpeechRecognizer.RESULTS_RECOGNITION))) {
            heard = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        }
        if (!heard.isEmpty()) {
            resultText = heard.get(0);
            resultText = resultText + ". ";
            // Logs the lowest-ranked hypothesis, not the one that was used.
            Log.i("Message",heard.get(heard.size()-1));
        }
     }


    /**
     * Only logs the device's available locales.
     */
    public void languages()
    {
        // Builds both lists locally, so repeated calls do not grow any field.
        Locale[] loc = Locale.getAvailableLocales();
        ArrayList<String> locallanguage = new ArrayList<>();
        ArrayList<String> locallanguageCode = new ArrayList<>();

        for(Locale l : loc)
        {
            locallanguage.add(l.getDisplayLanguage().toString());
            locallanguageCode.add(l.getLanguage().toString());
            Log.i("TAG1", l.getDisplayLanguage().toString() + "---" + l.getDisplayName() + "---" + l.getLanguage());
        }


         for (int i = 0; i < locallanguageCode.size(); i++)
        {
            Log.i("Language", locallanguage.get(i)+"-----"+locallanguageCode.get(i));
        }

    }

    /**
     * Appends to the same field lists that onCreate fills, so each call adds another full set of
     * entries. The map is keyed by display language, so locales that share a display name keep
     * only the last code seen, and its size can be smaller than the lists.
     */
    public void listLang()
    {
        Locale[] locales = Locale.getAvailableLocales();
        Map<String, String> map = new HashMap<String, String>();
        for(Locale l : locales) {
            localcountries.add(l.getDisplayLanguage().toString());
            localLanguage.add(l.getLanguage().toString());

        }


        for (int i=0; i <localLanguage.size();i++)
        {
            Log.i("Lang",localLanguage.get(i)+"_"+localcountries.get(i));
            map.put(localcountries.get(i),localLanguage.get(i));
        }

        for(String key : map.keySet()) {
            String value = map.get(key);
            Log.i("Key is",value+key);
        }

        Log.i("MAp size is", String.valueOf(map.size()));
        Log.i("MAp size is", String.valueOf(map.size()));
        Log.i("lan size is",String.valueOf(localLanguage.size()));
        Log.i("country size is",String.valueOf(localcountries.size()));

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Frees the recognizer made in onCreate. It must not be used after this.
        speechRecognizer.destroy();
    }

    private void checkPermission()
    {
        // Below Android M, permissions are granted at install, so nothing is requested.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},RecordAudioRequestCode);
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant shows a message. A denial leaves the recognizer without audio access and
        // shows nothing.
        if(requestCode == RecordAudioRequestCode && grantResults.length > 0 ){
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
                Toast.makeText(this,"Permission Granted", Toast.LENGTH_SHORT).show();
        }
    }

    private Spinner spinner;

    public void onItemSelected(AdapterView<?> parent, View view,
                               int pos, long id) {

    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }


    /**
     * Needs a focused view, since the window token comes from getCurrentFocus().
     */
    public void hideSoftKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // The toolbar's up arrow closes the activity. The case falls through to the superclass
            // call.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Scans the launcher activities and returns "true" if the package is found, or an empty string
     * otherwise. Matching on "com.whatsapp/" with the slash after it means only that exact package
     * name matches, so "com.whatsapp.w4b/..." does not count.
     */
    public String checkWA()
    {
        String found ="";
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List pkgAppsList =getPackageManager().queryIntentActivities( mainIntent, 0);
        for(int i=0 ; i < pkgAppsList.size(); i++)
        {
            String pkg = pkgAppsList.get(i).toString();
            String target ="com.whatsapp/";
            if(pkg.toLowerCase().contains(target.toLowerCase()))
            {
                Log.i("found", pkg);
                found = "true";
            }
        }

        return(found);
    }

    /**
     * Same scan as checkWA, returning "true" or an empty string. Here the target has no trailing
     * slash, so any package name that begins with "com.whatsapp.w4b" matches.
     */
    public String checkWA4B()
    {
        String found ="";
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List pkgAppsList =getPackageManager().queryIntentActivities( mainIntent, 0);
        for(int i=0 ; i < pkgAppsList.size(); i++)
        {
            String pkg = pkgAppsList.get(i).toString();
            String target ="com.whatsapp.w4b";
            if(pkg.toLowerCase().contains(target.toLowerCase()))
            {
                Log.i("found", pkg);
                found = "true";
            }
        }

        return(found);
    }


    /**
     * The parameter is not read; the message is always taken from the text box at call time.
     */
    public void sendWB4BMessage(String e){

        String found = checkWA4B();
        if(found.equals("true")){
            //code for sending whatsapp

            String code = ccp.getSelectedCountryCode();
            phoneNumber = phoneNumberEditText.getText().toString();
            message = editText.getText().toString();
            // The country code has no "+" and is joined directly to the typed digits. For example,
            // code "44" and number "7700900000" give "447700900000". Whatever the user typed,
            // including spaces or a leading zero, is kept as typed.
            completeNumber = code + phoneNumber;

            // With no number, the link has only text, so the app asks the user to pick a chat.
            if(phoneNumber.equals(""))
            {
                whatsappContain = message;

                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setPackage("com.whatsapp.w4b");
                intent.setData(Uri.parse("https://api.whatsapp.com/send?text=" + Uri.encode(whatsappContain)));
                startActivity(intent);
            }

            else

            {
                whatsappContain = message;

                // Every send to a number is added to contacts, and repeats are kept.
                contacts.add(completeNumber);
                Intent intent = new Intent(Intent.ACTION_VIEW);

                intent.setPackage("com.whatsapp.w4b");
                // Uri.encode escapes the message so spaces, "&" and newlines do not break the
                // query string. setPackage makes the Business app handle the link.
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + completeNumber + "&text=" + Uri.encode(whatsappContain)));
                startActivity(intent);
            }



        }
        else
        {
            Toast.makeText(getApplicationContext(), "Whtasapp Business not found" + found, Toast.LENGTH_SHORT).show();
        }

    }


    public void sendWAMessage(String e)
    {


        String found = checkWA();
        // Same flow as sendWB4BMessage, but it uses wa.me links and the "com.whatsapp" package.
        if (found.equals("true")) {

            String code = ccp.getSelectedCountryCode();
            phoneNumber = phoneNumberEditText.getText().toString();
            message = editText.getText().toString();
            completeNumber = code + phoneNumber;

            if (phoneNumber.equals("")) {
                whatsappContain = message;

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.whatsapp");
                intent.setData(Uri.parse("https://wa.me/?text=" + Uri.encode(whatsappContain)));
                startActivity(intent);
            }



    else {
        whatsappContain = message;

        contacts.add(completeNumber);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.whatsapp");
        intent.setData(Uri.parse("https://wa.me/" + completeNumber + "/?text=" + Uri.encode(whatsappContain)));
        startActivity(intent);
    }

        }
            else

        {
            // Shown when checkWA returns an empty string.
            Toast.makeText(getApplicationContext(), "whatsapp not found" + found, Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * Builds a wa.me link from the last completeNumber and message, then clears message. If
     * starting the activity fails, the exception is only printed.
     */
    private void startSupportChat()
    {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://wa.me/" + completeNumber + "/?text=" + message));
            message = "";
            startActivity(intent);
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public void sendMessage(String e){
        // Any other value of checkWhatsappApp sends nothing.
        if(checkWhatsappApp.equals("whatsappBusiness"))
        {
            sendWB4BMessage(e);
        }
else if(checkWhatsappApp.equals("whatsapp")) {
   sendWAMessage(e);
}
    }

    /**
     * Counts taps across launches in the "MyPref" preferences. The default of 1 means the first
     * call stores 2 and the second stores 3, which matches the check below, as does any later
     * count until an ad is shown. After an ad is shown the counter resets to 0, so the next ad
     * needs three more calls (0→1→2→3).
     */
    public void checkAdsCounter()
    {
        SharedPreferences pref =
                getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        c = pref.getInt("adCounter",1);
        Log.d("AD COUBNTER",String.valueOf(c));
        c++;
        editor.putInt("adCounter",c);
        editor.apply();
        if(c>=3) {
            // The interstitial only exists once the clear button has been used
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                c = 0;
                editor.putInt("adCounter", c);
                editor.apply();
            } else if (interstitialAd != null) {
                // The stored counter is not reset here, so it stays at 3 or above and the next
                // call tries again to show the ad or load it.
                loadInterstitialAd();
            }
        }
    }

    /**
     * Callers must make sure interstitialAd is not null; checkAdsCounter checks this before
     * calling.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


}
