package com.renbevia.velderioModule.interfaces;

/**
 * Callback for the OK button of a dialog.
 */
public interface OnOkClickListener {

    /**
     * Gets no arguments; the listener must already know what was confirmed.
     */
    void onOK();
}
