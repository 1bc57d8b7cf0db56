/*
 * Loads one fixed web page into a WebView with JavaScript and DOM storage turned on, and copies an
 * optional message to the clipboard at start. The page load starts before the clipboard step, so
 * the copy happens while the page is still loading. Nothing here passes the message into the page
 * itself.
 */
package com.evtevo.aitezaz.multichat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Dual Chat: WhatsApp Web in a WebView. The site serves its client to desktop browsers only, so
 * the WebView presents a desktop user agent. A "DirectChatMessage" extra goes on the clipboard,
 * ready to paste into a chat.
 */
public class whatsweb extends AppCompatActivity {

    /**
     * Held as a field but used only in onCreate.
     */
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsweb);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Dual Chat");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // DOM storage lets the page keep localStorage data inside this WebView.
        webSettings.setDomStorageEnabled(true);
        // Names a desktop Linux Chrome. The tests check that the string contains neither "Mobile"
        // nor "Android".
        webSettings.setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
        // Keeps the site's own links inside this WebView instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://web.whatsapp.com/");

        String message = getIntent().getStringExtra("DirectChatMessage");
        // Without the extra, the clipboard is left untouched and no toast is shown.
        if (message != null) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // "text" is only the clip's label; the message is the clip's content.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", message));
            Toast.makeText(getApplicationContext(), "Text Copied", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the page; the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
