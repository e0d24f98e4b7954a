/*
 * Adapts activity infos to list rows, replacing ArrayAdapter's default toString text with each
 * activity's label as loaded through the package manager.
 */
package com.zenlevel.lib.app;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The chooser's list: each row, a TextView layout, shows the activity's label.
 */
public class IntentChooserListAdapter extends ArrayAdapter<ActivityInfo> {
    public IntentChooserListAdapter(Context context, int resource, List<ActivityInfo> infoList) {
        super(context, resource, infoList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires the row resource's root view to be a TextView; the superclass has
        // already filled it with the item's toString text, which the next line overwrites.
        TextView view= (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).loadLabel(getContext().getPackageManager()));
        return view;
    }
}
