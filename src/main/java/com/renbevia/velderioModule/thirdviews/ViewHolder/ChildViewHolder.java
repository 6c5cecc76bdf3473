package com.renbevia.velderioModule.thirdviews.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder of a child row of an ExpandableRecyclerAdapter.
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    /**
     * Adds nothing to the platform ViewHolder.
     */
    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
