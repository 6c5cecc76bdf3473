package com.renbevia.velderioModule.controllers;

import android.content.Context;

/**
 * A screen that ViewController refreshes and reports to: the game fragments and the account
 * screens. The calls may come from a network thread.
 */
public interface ViewUpdater {

    /**
     * Calls may arrive off the main thread, so an implementation has to move view changes onto it.
     */
    void notifyViewUpdate(boolean isUpdate);

    void showError(String text);

    void showToast(String text);

    Context getContext();

    void performAction(int actionId, String name);
}
