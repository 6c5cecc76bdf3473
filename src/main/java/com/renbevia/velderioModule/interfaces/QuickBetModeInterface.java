package com.renbevia.velderioModule.interfaces;

/**
 * Told when quick bet mode is turned on or off, so the screen can redraw its stake and switch.
 */
public interface QuickBetModeInterface {

    /**
     * isChecked is the mode after the change, not the requested one.
     */
    void onQuickBetModeChange(boolean isChecked);
}
