package com.renbevia.velderioModule.thirdviews.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder of the header row of an ExpandableRecyclerAdapter.
 */
public abstract class HeaderViewHolderParent extends RecyclerView.ViewHolder {

    public HeaderViewHolderParent(View itemView) {
        super(itemView);
    }

    /**
     * Subclasses decide how the header text is shown.
     */
    public abstract void bind(String headerText);
}
