package com.renbevia.velderioModule.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.CmsItemDetailsActivity;
import com.renbevia.velderioModule.activities.FaqAndRulesActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.CmsItemTypes;
import com.renbevia.velderioModule.entities.PageChildren;
import com.rey.material.widget.TextView;

import java.util.List;

public class CmsItemListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<PageChildren> childrenList;
    /**
     * Overwritten by every getView and every click. The click handler reads its item from the view
     * tag instead, because by click time this field holds whichever row was bound last.
     */
    private PageChildren currentItem;

    private CmsItemTypes itemType;

    public CmsItemListAdapter(List<PageChildren> childrenArrayList, Context context, CmsItemTypes itemType) {
        this.context = context;
        childrenList = childrenArrayList;
        this.itemType = itemType;

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return childrenList.size();
    }

    @Override
    public Object getItem(int i) {
        return childrenList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not follow an item when setInfoList changes
        // the list.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Holder reuse: the text view is inflated and looked up once, then recovered from the
        // view's tag on later calls.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.help_info_list_item_view, null);
            holder.childName = (TextView) view.findViewById(R.id.info_child_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        currentItem = childrenList.get(position);

        if (currentItem != null) {
            holder.childName.setTag(currentItem);
            holder.childName.setText(currentItem.getTitle());

            // A child with no sub-children and empty content has nothing to open, so its title is
            // hidden. The else branch restores visibility for a recycled row.
            if ( currentItem.getChildren().size() == 0 && currentItem.getContent().equals("") ) {
                holder.childName.setVisibility(View.GONE);
            }
            else {
                holder.childName.setVisibility(View.VISIBLE);
            }
        }

        holder.childName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentItem = (PageChildren) v.getTag();

                if (currentItem.getChildren().size() > 0) {
                    // A single child skips the intermediate list and opens its details directly at
                    // index 0.
                    if ( currentItem.getChildren().size() == 1 ) { // redirect to details view
                        initContentView(currentItem.getChildren(), 0);
                    }
                    else {
                        // For any type other than these four, nothing is stored but the activity
                        // is still started.
                        switch (itemType) {
                            case FAQ:
                                DataController.getInstance().setFAQChildOfChildList(currentItem.getChildren());
                                break;
                            case RULES:
                                DataController.getInstance().setRulseChildList(currentItem.getChildren());
                                break;
                            case COPYRIGHT:
                                DataController.getInstance().setCopyrightChildList(currentItem.getChildren());
                                break;
                            case HELP:
                                DataController.getInstance().setHelpChildList(currentItem.getChildren());
                                break;
                        }

                        Intent intent = new Intent(context, FaqAndRulesActivity.class);
                        intent.putExtra("IS_FIRST_TIME", false);
                        intent.putExtra("ITEM_TITLE", currentItem.getTitle());
                        intent.putExtra("ITEM_TYPE", itemType);
                        context.startActivity(intent);
                    }
                }
                else {
                    // A leaf hands over the whole sibling list and passes this row's position as
                    // ITEM_POSITION.
                    initContentView(childrenList, position);
                }
            }
        });

        return view;
    }

    /**
     * Fills the type's DataController slot before starting the details activity, so the list is in
     * place when that activity reads it.
     */
    private void initContentView(List<PageChildren> list, int startPos) {

        switch (itemType) {
            case FAQ:
                DataController.getInstance().setFAQList(list);
                break;
            case RULES:
                DataController.getInstance().setRulesList(list);
                break;
            case COPYRIGHT:
                DataController.getInstance().setCopyrightList(list);
                break;
            case HELP:
                DataController.getInstance().setHelpList(list);
                break;
        }

        Intent intent = new Intent(context, CmsItemDetailsActivity.class);
        intent.putExtra("ITEM_POSITION", startPos);
        intent.putExtra("ITEM_TYPE", itemType);
        context.startActivity(intent);

    }

    static class ViewHolder {
        TextView childName;
    }

    /**
     * Does not call notifyDataSetChanged, so the ListView shows the new list only once the caller
     * notifies it.
     */
    public void setInfoList(List<PageChildren> list) {
        childrenList = list;
    }
}
