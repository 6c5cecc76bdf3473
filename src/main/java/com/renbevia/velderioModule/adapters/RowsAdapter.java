/*
 * Base class for the simple list adapters. It stores the list, inflates one fixed layout per row
 * and reuses recycled rows, leaving only fillRow to the subclass. fillRow must set every field of
 * a row, because a reused row still shows the texts of the item it held before.
 */
package com.renbevia.velderioModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Rows of one layout, one for each item of the list; the subclass fills a row from its item.
 */
abstract class RowsAdapter<T> extends BaseAdapter {

    private final List<T> items;
    private final LayoutInflater inflater;
    private final int layout;

    RowsAdapter(List<T> items, Context context, int layout) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.layout = layout;
    }

    abstract void fillRow(View row, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with their items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row can be reused as it is, because every row of this adapter comes from the
        // same layout.
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
        }
        fillRow(convertView, items.get(position));
        return convertView;
    }
}
