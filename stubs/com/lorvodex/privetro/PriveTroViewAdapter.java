// Stand-in for the in-house network diagnosis library's result adapter (a private library): one
// two-line row per (title, content) pair.
package com.lorvodex.privetro;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public final class PriveTroViewAdapter extends BaseAdapter {
    private final PriveTroActivity activity;
    private final List<Pair<String, String>> rows;

    @SuppressWarnings("unchecked")
    public PriveTroViewAdapter(PriveTroActivity activity, List rows) {
        this.activity = activity;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Pair<String, String> getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        Pair<String, String> row = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(row.first);
        ((TextView) view.findViewById(android.R.id.text2)).setText(row.second);
        return view;
    }
}
