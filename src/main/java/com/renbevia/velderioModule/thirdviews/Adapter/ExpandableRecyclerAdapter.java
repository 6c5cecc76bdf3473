/*
 * Drives a RecyclerView with a header row first, a footer row last, and parent rows with their
 * children in between. Those middle rows come from one flat list in which a wrapper marks each
 * parent and keeps its expanded flag, so adapter position p reads list index p - 1. Each parent
 * holder gets the adapter as its listener. On a tap the adapter splices that parent's children
 * into or out of the list and notifies the changed range.
 */
package com.renbevia.velderioModule.thirdviews.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renbevia.velderioModule.thirdviews.Model.ParentListItem;
import com.renbevia.velderioModule.thirdviews.ViewHolder.ChildViewHolder;
import com.renbevia.velderioModule.thirdviews.ViewHolder.FooterViewHolderParent;
import com.renbevia.velderioModule.thirdviews.ViewHolder.HeaderViewHolderParent;
import com.renbevia.velderioModule.thirdviews.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter of a header row, parent rows that expand to their child rows, and a footer
 * row. The rows are kept as one flat list: each parent is followed by its children while it is
 * expanded. A tap on a parent row inserts or removes its children.
 */
public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder, HVH extends HeaderViewHolderParent, FVH extends FooterViewHolderParent>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ParentViewHolder.ParentListItemExpandCollapseListener {

    /**
     * View types returned by getItemViewType; onCreateViewHolder treats any value other than
     * header, footer and parent as a child.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PARENT = 1;
    private static final int TYPE_CHILD = 2;
    private static final int TYPE_FOOTER = 3;

    /**
     * Parent rows are ParentWrapper items, child rows the children themselves.
     */
    private final List<Object> itemList = new ArrayList<Object>();

    private static class ParentWrapper {
        private final ParentListItem parentListItem;
        private boolean expanded;

        private ParentWrapper(ParentListItem parentListItem) {
            this.parentListItem = parentListItem;
            this.expanded = parentListItem.isInitiallyExpanded();
        }
    }

    /**
     * Builds the flat list in order: each parent, then its children if it starts expanded. For A
     * (expanded, children a1 and a2) and B (collapsed), the list is A, a1, a2, B. An empty input
     * leaves only the header and the footer.
     */
    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        for (ParentListItem parentListItem : parentItemList) {
            ParentWrapper wrapper = new ParentWrapper(parentListItem);
            itemList.add(wrapper);
            if (wrapper.expanded) {
                itemList.addAll(parentListItem.getChildItemList());
            }
        }
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    protected abstract RecyclerView.ViewHolder onCreateHeaderView(ViewGroup viewGroup);

    protected abstract RecyclerView.ViewHolder onCreateFooterView(ViewGroup viewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    public abstract void onBindHeaderViewHolder(HVH headerViewHolder, int position);

    public abstract void onBindFooterViewHolder(FVH footerViewHolder, int position);

    /**
     * With the example list of four entries the count is six, position 0 being the header and
     * position 5 the footer.
     */
    @Override
    public int getItemCount() {
        // The header and the footer around the rows.
        return itemList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // In the constructor's example, position 1 reads index 0 (A) and is a parent, and position
        // 3 reads index 2 (a2) and is a child.
        return itemList.get(position - 1) instanceof ParentWrapper ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderView(viewGroup);
            case TYPE_FOOTER:
                return onCreateFooterView(viewGroup);
            case TYPE_PARENT:
                PVH parentViewHolder = onCreateParentViewHolder(viewGroup);
                parentViewHolder.setParentListItemExpandCollapseListener(this);
                return parentViewHolder;
            default:
                return onCreateChildViewHolder(viewGroup);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts expect the holders created for each type to be of the adapter's HVH, FVH, PVH
        // and CVH types.
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HVH) holder, position);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FVH) holder, position);
                break;
            case TYPE_PARENT:
                ParentWrapper wrapper = (ParentWrapper) itemList.get(position - 1);
                PVH parentViewHolder = (PVH) holder;
                // The state is set on every bind because holders are reused across different
                // parents.
                parentViewHolder.setExpanded(wrapper.expanded);
                onBindParentViewHolder(parentViewHolder, position, wrapper.parentListItem);
                break;
            default:
                onBindChildViewHolder((CVH) holder, position, itemList.get(position - 1));
                break;
        }
    }

    /**
     * Inserts the parent's children after it.
     */
    @Override
    public void onParentListItemExpanded(int position) {
        // The parent is at index position - 1, so its children go in from index position and show
        // at adapter positions from position + 1. Expanding A at position 1 with two children
        // fills indexes 1 and 2 and notifies positions 2 and 3. A parent that is already expanded
        // is left alone.
        ParentWrapper wrapper = (ParentWrapper) itemList.get(position - 1);
        if (!wrapper.expanded) {
            wrapper.expanded = true;
            List<?> children = wrapper.parentListItem.getChildItemList();
            itemList.addAll(position, children);
            notifyItemRangeInserted(position + 1, children.size());
        }
    }

    /**
     * Removes the parent's children that follow it.
     */
    @Override
    public void onParentListItemCollapsed(int position) {
        ParentWrapper wrapper = (ParentWrapper) itemList.get(position - 1);
        if (wrapper.expanded) {
            wrapper.expanded = false;
            // The count is read from the child list now, so that list must keep the size it had
            // when the parent was expanded.
            int childCount = wrapper.parentListItem.getChildItemList().size();
            itemList.subList(position, position + childCount).clear();
            notifyItemRangeRemoved(position + 1, childCount);
        }
    }
}
