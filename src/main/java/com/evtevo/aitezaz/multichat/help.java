/*
 * Displays one string resource in a TextView under a toolbar with an up arrow. The resource id is
 * kept in the field text. A subclass constructor overwrites it, and this works because Android
 * constructs the activity before it calls onCreate, which reads the field.
 */
package com.evtevo.aitezaz.multichat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * Shows a help text under a "Help" toolbar. This class shows the app's own help; each feature's
 * help screen is a subclass that sets its own text in its constructor.
 */
public class help extends AppCompatActivity {

    /**
     * Holds a string resource id, not the text itself. It is set in the constructor and read only
     * once, in onCreate.
     */
    int text;

    public help() {
        text = R.string.help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Help");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        TextView helpText = findViewById(R.id.helpText);
        // setText(int) resolves the id as a string resource, so text must hold a valid R.string
        // id.
        helpText.setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
