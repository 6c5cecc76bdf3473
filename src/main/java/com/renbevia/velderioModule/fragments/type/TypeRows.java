package com.renbevia.velderioModule.fragments.type;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renbevia.velderioModule.R;

/**
 * The lists of the type screens and their rows (type_start_row): the name, a count or start time,
 * and the background of a picked row.
 */
final class TypeRows {

    private TypeRows() {
    }

    /**
     * The list of a type screen, with its empty text.
     */
    static AdapterView<?> findList(View view) {
        // Both layouts use this id for a ListView or an ExpandableListView, hence AdapterView.
        AdapterView<?> listView = (AdapterView<?>) view.findViewById(R.id.type_start_list);
        TextView emptyView = (TextView) view.findViewById(R.id.type_start_empty);
        emptyView.setText(R.string.no_events);
        // The list shows this text whenever its adapter has no items.
        listView.setEmptyView(emptyView);
        return listView;
    }

    /**
     * The recycled row, or a new one, showing the name and the info.
     */
    static View row(View convertView, ViewGroup parent, String name, String info) {
        // A recycled row keeps whatever a caller set on it before. Name and info are always set
        // again, and a null info clears the old text.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_start_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.type_start_row_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.type_start_row_info)).setText(info);
        return convertView;
    }

    /**
     * A group row: its name in bold.
     */
    static View groupRow(View convertView, ViewGroup parent, String name, String info) {
        View row = row(convertView, parent, name, info);
        ((TextView) row.findViewById(R.id.type_start_row_name)).setTypeface(null, Typeface.BOLD);
        return row;
    }

    static void setPicked(View row, boolean picked) {
        // Both states are set, so a recycled row never keeps the picked background of another
        // item.
        row.setBackgroundColor(picked ? ContextCompat.getColor(row.getContext(), R.color.selectedMenuItemColor) : Color.TRANSPARENT);
    }

    /**
     * A grouped list whose children can be tapped; positions serve as ids.
     */
    abstract static class GroupsAdapter extends BaseExpandableListAdapter {

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions, so hasStableIds is false. The lists are replaced whole on each
            // update.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // true, so the list passes child taps on to onChildClick.
            return true;
        }
    }
}
