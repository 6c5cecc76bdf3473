package com.renbevia.velderioModule.thirdviews.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder of a parent row of an ExpandableRecyclerAdapter: a tap on the row expands or
 * collapses it, and the adapter shows or removes its children.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Told by the holder when its row is expanded or collapsed by a tap.
     */
    public interface ParentListItemExpandCollapseListener {

        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }

    private ParentListItemExpandCollapseListener expandCollapseListener;
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    /**
     * Must be set before the first tap; the adapter sets it when creating the holder.
     */
    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener expandCollapseListener) {
        this.expandCollapseListener = expandCollapseListener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Sets the state without animation; the adapter calls it on every bind.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Called after a tap changed the state, with the state the row had before the tap.
     */
    public void onExpansionToggled(boolean expanded) {
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener is told, and onExpansionToggled gets the old state.
        if (expanded) {
            setExpanded(false);
            onExpansionToggled(true);
            // getAdapterPosition counts the header row, which is what the adapter expects.
            expandCollapseListener.onParentListItemCollapsed(getAdapterPosition());
        } else {
            setExpanded(true);
            onExpansionToggled(false);
            expandCollapseListener.onParentListItemExpanded(getAdapterPosition());
        }
    }
}
