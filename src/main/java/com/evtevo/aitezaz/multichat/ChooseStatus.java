/*
 * Lists two status sources as rows and starts the matching viewer when one is tapped. The four
 * arrays are read in parallel by the row adapter, so row i shows names[i], desc[i], imageid[i] and
 * arrowid[i]. The up arrow closes the screen.
 */
package com.evtevo.aitezaz.multichat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Asks whose statuses to show: WhatsApp's open in viewStatus, WhatsApp Business's in
 * HomeActivity. Uses the home menu's layout and row adapter.
 */
public class ChooseStatus extends AppCompatActivity {

    /**
     * Keep all four arrays the same length; the list position indexes each of them, so position 0
     * is WhatsApp and position 1 is WhatsApp Business.
     */
    private String[] names = {"WhatsApp", "WhatsApp Business"};
    private String[] desc = {"Statuses viewed in WhatsApp.", "Statuses viewed in WhatsApp Business."};
    private Integer[] imageid = {R.mipmap.status, R.mipmap.status};
    private Integer[] arrowid = {R.mipmap.arrow, R.mipmap.arrow};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Download Status");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        ListView listView = findViewById(android.R.id.list);
        listView.setAdapter(new CustomCountryList(this, names, desc, imageid, arrowid));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Any position other than 0 falls to the else branch, so a third row added to the
                // arrays would also open HomeActivity.
                if (position == 0) {
                    // viewStatus appends this to the external storage root.
                    Intent intent = new Intent(ChooseStatus.this, viewStatus.class);
                    intent.putExtra("pName", "/WhatsApp/Media/.Statuses");
                    startActivity(intent);
                } else {
                    // No extra is passed here, so HomeActivity gets no folder path from this
                    // screen.
                    Intent intent = new Intent(ChooseStatus.this, HomeActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; the screen finishes, and the item
        // is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
