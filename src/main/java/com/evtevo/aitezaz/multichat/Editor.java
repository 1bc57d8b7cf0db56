/*
 * Lets the user mark up a message with WhatsApp's text markers, copy it, or hand it to WhatsApp or
 * WhatsApp Business. Each format button wraps the selected span in its marker pair and writes the
 * result back into the field; when the field has no focus, it wraps the whole text. A radio group
 * sets checkWhatsappApp, which sendMessage reads to pick a target. The chosen sender first scans
 * launcher activities for that app's package and only then starts a view intent carrying the
 * encoded text. Text passed in the DirectChatMessage extra pre-fills the field, and a help button
 * added to the toolbar opens EditorHelp.
 */
package com.evtevo.aitezaz.multichat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.hbb20.CountryCodePicker;

import java.util.List;

public class Editor extends AppCompatActivity {
    EditText phoneNum;
    Button bold, italic, strikethrough, monospace, send, copy;
    EditText editText;
    private AdView adView;
    TextView Testing;
    String selectedText,boldText,italicText,strikeText,res;
    /**
     * Of the shown methods, only startSupportChat reads completeNumber and message.
     */
    String phoneNumber,completeNumber,message;
    CountryCodePicker ccp;
    EditText Text, phoneNumberEditText;
    private RadioGroup radioGroupWA;

    private ClipboardManager myClipboard;
    private ClipData myClip;
    private InterstitialAd interstitialAd;
    AdRequest request;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getString(R.string.Interstetial));
        request = new AdRequest.Builder().build();

        interstitialAd.loadAd(request);

        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            interstitialAd.loadAd(request);
        }

        myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);



        send = findViewById(R.id.copyButton);
        bold = findViewById(R.id.bold);
        italic = findViewById(R.id.italic);
        strikethrough = findViewById(R.id.strikethrough);
        monospace = findViewById(R.id.monospace);
        copy = findViewById(R.id.fontButton);
        editText = findViewById(R.id.text);
        phoneNum = findViewById(R.id.phoneNum);
        adView = findViewById(R.id.adView);
        loadBannerAd();

        // Only a non-null extra replaces the layout's initial text; an empty string still clears
        // the field.
        String forEditor = getIntent().getStringExtra("DirectChatMessage");
        if(forEditor!=null)
        {
            editText.setText(forEditor);
        }

        ResourcesCompat.getFont(this, R.font.ac);

        radioGroupWA = findViewById(R.id.radioGroupEditor);

        // Any other checked id leaves checkWhatsappApp unchanged.
        radioGroupWA.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int radioid) {
                switch (radioid) {
                    case R.id.radioed1:
                        checkWhatsappApp = "whatsapp";
                        break;
                    case R.id.radioed2:
                        checkWhatsappApp = "whatsappBusiness";
                        break;
                }
            }
        });

        bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // buttonEffect installs a touch listener, so the press tint appears from the next
                // touch onward, not on this click.
                buttonEffect(bold);
                // The default range is the whole text, which is used when the field does not have
                // focus.
                int startPosition = 0, endPosition = editText.getText().length();

                if (editText.isFocused()) {
                    int selectionStart = editText.getSelectionStart();
                    int selectionEnd = editText.getSelectionEnd();

                    // The selection ends can come in either order and are -1 when there is no
                    // selection, so the range is ordered with min and max and clamped at 0. For
                    // "hello world" with a selection running from 11 back to 6, the range becomes
                    // 6..11 and the result is "hello *world*".
                    startPosition = Math.max(0, Math.min(selectionStart, selectionEnd));
                    endPosition = Math.max(0, Math.max(selectionStart, selectionEnd));

                }

                CharSequence selectedText = editText.getText().subSequence(startPosition, endPosition);
                // A bare cursor makes start equal end and gives an empty span, which only shows
                // the toast; an empty field without focus does the same.
                if (selectedText.toString().equals("")) {
                    Toast.makeText(Editor.this.getApplication().getApplicationContext(), "Please select the text to be edited!", Toast.LENGTH_LONG).show();
                } else {
                    Editable editableText =  editText.getText();
                    // The span is replaced in place by marker, text, marker, so the surrounding
                    // text is kept and the length grows by two.
                    editableText.replace(startPosition, endPosition, "*"+selectedText+"*");
                    editText.setText(editableText);
                }
            }
        });

        italic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonEffect(italic);
                int startPosition = 0, endPosition = editText.getText().length();

                if (editText.isFocused()) {
                    int selectionStart = editText.getSelectionStart();
                    int selectionEnd = editText.getSelectionEnd();

                    startPosition = Math.max(0, Math.min(selectionStart, selectionEnd));
                    endPosition = Math.max(0, Math.max(selectionStart, selectionEnd));

                }

                CharSequence selectedText = editText.getText().subSequence(startPosition, endPosition);
                if (selectedText.toString().equals("")) {
                    Toast.makeText(Editor.this.getApplication().getApplicationContext(), "Please select the text to be edited!", Toast.LENGTH_LONG).show();
                } else {
                    Editable editableText =  editText.getText();
                    // Same range rules as the bold button; here the span is wrapped in
                    // underscores.
                    editableText.replace(startPosition, endPosition, "_"+selectedText+"_");
                    editText.setText(editableText);
                }
            }
        });

        strikethrough.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonEffect(strikethrough);
                int startPosition = 0, endPosition = editText.getText().length();

                if (editText.isFocused()) {
                    int selectionStart = editText.getSelectionStart();
                    int selectionEnd = editText.getSelectionEnd();

                    startPosition = Math.max(0, Math.min(selectionStart, selectionEnd));
                    endPosition = Math.max(0, Math.max(selectionStart, selectionEnd));

                }

                CharSequence selectedText = editText.getText().subSequence(startPosition, endPosition);
                if (selectedText.toString().equals("")) {
                    Toast.makeText(Editor.this.getApplication().getApplicationContext(), "Please select the text to be edited!", Toast.LENGTH_LONG).show();
                } else {
                    Editable editableText =  editText.getText();
                    // Wraps the span in tildes; the range handling matches the bold button.
                    editableText.replace(startPosition, endPosition, "~"+selectedText+"~");
                    editText.setText(editableText);
                }
            }
        });

        monospace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                buttonEffect(monospace);
                int startPosition = 0, endPosition = editText.getText().length();

                if (editText.isFocused()) {
                    int selectionStart = editText.getSelectionStart();
                    int selectionEnd = editText.getSelectionEnd();
                    startPosition = Math.max(0, Math.min(selectionStart, selectionEnd));
                    endPosition = Math.max(0, Math.max(selectionStart, selectionEnd));

                }

                CharSequence selectedText = editText.getText().subSequence(startPosition, endPosition);
                if (selectedText.toString().equals("")) {
                    Toast.makeText(Editor.this.getApplication().getApplicationContext(), "Please select the text to be edited!", Toast.LENGTH_LONG).show();
                } else {
                    Editable editableText =  editText.getText();
                    // Triple backticks go on each side, so the text grows by six characters; the
                    // range rules match the bold button.
                    editableText.replace(startPosition, endPosition, "```"+selectedText+"```");
                    editText.setText(editableText);
                }
            }
        });

        send.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                buttonEffect(send);
                // The whole field is sent, not only the selection, with any markers added by the
                // format buttons.
                String whatsappContain = editText.getText().toString();
                sendMessage(whatsappContain);
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonEffect(copy);
                String copiedString = editText.getText().toString();
                // The clip holds the whole field as plain text under the label "text".
                myClip = ClipData.newPlainText("text", copiedString);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(getApplicationContext(), "Text Copied",Toast.LENGTH_SHORT).show();
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Editor");
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Help button built in code and appended to the toolbar, aligned to its end with a
        // 40-pixel right margin.
        final ImageButton b = new ImageButton(this);
        Toolbar.LayoutParams l1 = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        l1.gravity= Gravity.END;

        l1.rightMargin=40;
        b.setLayoutParams(l1);
        b.setClickable(true);
        b.setImageResource(R.mipmap.helpwhite);
        b.setBackgroundResource(R.color.colorTool);
        toolbar.addView(b);

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(Editor.this,EditorHelp.class);
                startActivity(in);
            }
        });

    }

    /**
     * Sets the view's touch listener, replacing any earlier one. On press the background gets a
     * fixed colour filter, and on release the filter is cleared. Returning false leaves the event
     * unconsumed, so the click is still delivered.
     */
    public static void buttonEffect(View button){
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

    public void loadBannerAd()
    {
        AdRequest request =  new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    /**
     * Returns the string "true" or "", not a boolean. The match is a substring test on each
     * launcher entry's text; "com.whatsapp/" is the package before its activity, so it does not
     * match "com.whatsapp.w4b".
     */
    public String checkWA()
    {
        String found = "";
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only activities that show in the launcher are listed, and the loop searches each entry's
        // toString text.
        List pkgAppsList = this.getPackageManager().queryIntentActivities(mainIntent, 0);

        for (int i = 0; i < pkgAppsList.size(); i++) {
            String pkg = pkgAppsList.get(i).toString();
            String whatsappPackage = "com.whatsapp/";
            if (pkg.toLowerCase().contains(whatsappPackage.toLowerCase())) {
                Log.i("found",pkg);
                found = "true";
            }
        }
        return found;
    }

    /**
     * Same launcher scan as checkWA, but it matches the business package name anywhere in an
     * entry's text; it returns "true" or "".
     */
    public String checkWA4B()
    {
        String found = "";
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List pkgAppsList = this.getPackageManager().queryIntentActivities(mainIntent, 0);
        for (int i = 0; i < pkgAppsList.size(); i++) {
            String pkg = pkgAppsList.get(i).toString();
            String whatsappPackage = "com.whatsapp.w4b";
            if (pkg.toLowerCase().contains(whatsappPackage.toLowerCase())) {
                Log.i("found",pkg);
                found = "true";
            }
        }
        return found;
    }

    /**
     * Target chosen by the radio group. It starts as "whatsapp", so sending works before any
     * choice is made; any other value makes sendMessage do nothing.
     */
    String checkWhatsappApp = "whatsapp";

    public  void sendWB4BMessage(String whatsappContain)
    {
        String found = checkWA4B();
        if (found.equals("true")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // Restricting the intent to the business package means only that app can handle the
            // link.
            intent.setPackage("com.whatsapp.w4b");
            // Uri.encode escapes the text for the query, so "hi there" is sent as hi%20there.
            intent.setData(
                    Uri.parse(
                            "https://api.whatsapp.com/send"
                                    + "?text=" + Uri.encode(whatsappContain)));
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "Whtasapp Business not found" + found, Toast.LENGTH_SHORT).show();
        }
    }
    public void sendWAMessage(String whatsappContain) {
        String found = checkWA();
        if (found.equals("true")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.whatsapp");
            // Same flow as sendWB4BMessage, but with the consumer package and the shorter
            // click-to-chat link form.
            intent.setData(Uri.parse("https://wa.me/?text=" + Uri.encode(whatsappContain)));
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "whatsapp not found" + found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a chat with completeNumber through a click-to-chat link without a fixed package.
     * message is put into the link unencoded and is cleared before the activity starts, and any
     * failure is printed and ignored.
     */
    private void startSupportChat() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://wa.me/" + completeNumber + "/?text=" + message));
            message = "";
            this.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Dispatches on checkWhatsappApp; each sender checks again that its app is installed before
     * starting the intent.
     */
    public  void sendMessage(String whatsappContain)
    {
        if (checkWhatsappApp.equals("whatsappBusiness"))
        {
            sendWB4BMessage(whatsappContain);
        }
        else if (checkWhatsappApp.equals("whatsapp"))
        {
            sendWAMessage(whatsappContain);
        }
    }
}
