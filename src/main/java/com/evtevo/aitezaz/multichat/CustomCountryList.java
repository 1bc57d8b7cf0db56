/*
 * Adapter that fills each list row from four parallel arrays indexed by position: names and desc
 * go to two text views, and imageid and arrowid go to two image views as drawable resource ids.
 */
package com.evtevo.aitezaz.multichat;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomCountryList extends ArrayAdapter {

    private String[] names;

    private Integer[] imageid;
    private Integer[] arrowid;
    private String[] desc;
    private Activity context;

    public CustomCountryList(Activity context,
                             String[] names, String[] desc, Integer[] imageid,
                             Integer[] arrowid) {
        // The row count comes from names. desc, imageid and arrowid must each be at least
        // that long, or getView throws ArrayIndexOutOfBoundsException.
        super(context, R.layout.row_item, names);

        this.context = context;
        this.names = names;
        this.desc = desc;
        this.arrowid = arrowid;
        this.imageid = imageid;
  }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row=convertView;
        LayoutInflater inflater=context.getLayoutInflater();
        // A recycled row came from this adapter's getView, so it already has all four views, and
        // only a null convertView needs inflating from row_item.
        if(convertView==null)
        {
            row = inflater.inflate(R.layout.row_item, null, true);

        }
        TextView textViewCountry = row.findViewById(R.id.textViewCountry);
        TextView textViewDesc = row.findViewById(R.id.textViewDes);
        ImageView imageFlag = row.findViewById(R.id.imageViewFlag);
        ImageView imageFlag2 = row.findViewById(R.id.imageViewFlag2);
        // All four views are set on every call, because a reused row still shows the values of the
        // position it last held.
        textViewCountry.setText(names[position]);
        textViewDesc.setText(desc[position]);
        imageFlag.setImageResource(imageid[position]);
        imageFlag2.setImageResource(arrowid[position]);

       return row;
    }
}
