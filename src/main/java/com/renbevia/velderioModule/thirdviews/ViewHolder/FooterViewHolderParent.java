package com.renbevia.velderioModule.thirdviews.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder of the footer row of an ExpandableRecyclerAdapter.
 */
public class FooterViewHolderParent extends RecyclerView.ViewHolder {

    /**
     * Adds nothing to the platform ViewHolder.
     */
    public FooterViewHolderParent(View itemView) {
        super(itemView);
    }
}
