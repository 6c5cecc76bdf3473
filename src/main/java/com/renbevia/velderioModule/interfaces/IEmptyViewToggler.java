package com.renbevia.velderioModule.interfaces;

/**
 * Told by a list adapter whether its list is empty, so the host can show its empty view.
 */
public interface IEmptyViewToggler {

    /**
     * Called with true when the adapter's list has no items, false otherwise.
     */
    void onShowEmptyView(boolean isEmpty);
}
