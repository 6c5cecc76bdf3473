package com.felipecsl.quickreturn.library.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * Stand-in for com.felipecsl.quickreturn.library.widget.QuickReturnAdapter (QuickReturn library,
 * not served by any registry reachable here). It wraps a list's adapter and puts one empty row per
 * column above its rows, as tall as the quick-return view, so that the view laid over the top of
 * the list covers no row while the list is scrolled to its start.
 */
public class QuickReturnAdapter implements ListAdapter {

    private final ListAdapter wrappedAdapter;
    private final int numColumns;
    private int targetViewHeight;

    public QuickReturnAdapter(ListAdapter wrappedAdapter, int numColumns) {
        this.wrappedAdapter = wrappedAdapter;
        this.numColumns = numColumns;
    }

    public void setTargetViewHeight(int targetViewHeight) {
        this.targetViewHeight = targetViewHeight;
    }

    @Override
    public int getCount() {
        return wrappedAdapter.getCount() + numColumns;
    }

    @Override
    public Object getItem(int position) {
        return position < numColumns ? null : wrappedAdapter.getItem(position - numColumns);
    }

    @Override
    public long getItemId(int position) {
        return position < numColumns ? -1 : wrappedAdapter.getItemId(position - numColumns);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= numColumns) {
            return wrappedAdapter.getView(position - numColumns, convertView, parent);
        }
        View placeholder = convertView != null ? convertView : new View(parent.getContext());
        placeholder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, targetViewHeight));
        return placeholder;
    }

    /** The placeholder rows get a view type of their own, after the wrapped adapter's types. */
    @Override
    public int getItemViewType(int position) {
        return position < numColumns ? wrappedAdapter.getViewTypeCount() : wrappedAdapter.getItemViewType(position - numColumns);
    }

    @Override
    public int getViewTypeCount() {
        return wrappedAdapter.getViewTypeCount() + 1;
    }

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return wrappedAdapter.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position >= numColumns && wrappedAdapter.isEnabled(position - numColumns);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }
}
