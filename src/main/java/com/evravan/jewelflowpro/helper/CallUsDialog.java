/*
 * Shows an AlertDialog as soon as it is constructed, listing one two-line row per map from its
 * "location" and "contact" keys, drawn in the given colours. Tapping a row dismisses the dialog
 * and starts the intent built by intentFor for that contact. Subclasses can change that intent
 * and, through the protected constructor, the title.
 */
package com.evravan.jewelflowpro.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/** Lists each "location" with its "contact" number; picking one opens the dialer with it. */
public class CallUsDialog {
    public CallUsDialog(Activity activity, List<Map<String, String>> list, int fgColor, int bgColor) {
        // The public form fixes the title; only a subclass can pass another through the protected
        // constructor.
        this(activity, list, fgColor, bgColor, "Call Us");
    }

    protected CallUsDialog(final Activity activity, final List<Map<String, String>> list, final int fgColor, final int bgColor, String title) {
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(bgColor);
        listView.setAdapter(new SimpleAdapter(activity, list, android.R.layout.simple_list_item_2,
                new String[]{"location", "contact"}, new int[]{android.R.id.text1, android.R.id.text2}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // SimpleAdapter fills in the texts first; this only recolours them, on new and
                // recycled rows alike.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setTextColor(fgColor);
                ((TextView) row.findViewById(android.R.id.text2)).setTextColor(fgColor);
                return row;
            }
        });
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(listView)
                .setNegativeButton("Close", null).create();
        // Attached after create so the listener can dismiss that same dialog before starting the
        // activity.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            activity.startActivity(intentFor(list.get(position).get("contact")));
        });
        dialog.show();
    }

    protected Intent intentFor(String contact) {
        // ACTION_DIAL only fills in the dialer with the number; the user still places the call. A
        // map without "contact" gives "tel:null".
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact));
    }
}
