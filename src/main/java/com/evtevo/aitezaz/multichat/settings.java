/*
 * Binds one Switch to one saved preference. onCreate reads the stored string to set the switch.
 * The listener then writes every later change back to the same key, and when the switch is turned
 * on it also starts the passcode chooser.
 */
package com.evtevo.aitezaz.multichat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * Turns the Dual Chat passcode on or off. The choice is saved as the string "true" or "false"
 * under "enableWhatsAppPasscode" in "MyPref", where MainActivity reads it. Turning it on opens
 * setPassword to choose the passcode.
 */
public class settings extends AppCompatActivity {

    /**
     * Found in onCreate; the field stays null until then.
     */
    Switch passcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Settings");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Any context that opens "MyPref" by name reaches this same file, so what is written here
        // is seen by every other reader of that name in the app.
        final SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        passcode = findViewById(R.id.passcode);
        // Shown in its saved state before the listener is set, so this does not count as a change.
        passcode.setChecked("true".equals(pref.getString("enableWhatsAppPasscode", "false")));
        passcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = pref.edit();
                // String.valueOf stores the text "true" or "false" rather than a boolean, matching
                // the string comparison used when the screen opens.
                editor.putString("enableWhatsAppPasscode", String.valueOf(isChecked));
                // apply writes to disk in the background, but the in-memory value changes at once,
                // so the next reader of MyPref in this process sees it.
                editor.apply();
                // Turning the switch off only saves "false"; no screen opens, and this code does
                // not touch any stored passcode.
                if (isChecked) {
                    Intent intent = new Intent(settings.this, setPassword.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
