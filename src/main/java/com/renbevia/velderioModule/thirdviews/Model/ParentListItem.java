package com.renbevia.velderioModule.thirdviews.Model;

import java.util.List;

/**
 * A parent row of an ExpandableRecyclerAdapter, with the child items it expands to.
 */
public interface ParentListItem {

    /**
     * Must not return null; the adapter adds and counts these items.
     */
    List<?> getChildItemList();

    /**
     * Read once, when the adapter builds its rows.
     */
    boolean isInitiallyExpanded();
}
