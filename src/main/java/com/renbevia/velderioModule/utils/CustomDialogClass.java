/*
 * Shows a dialog with no title in which the user types the quick bet stake. Both buttons close it
 * and then run quickBetChecker, which turns quick bet mode off when
 * DataController.quickBetStakeAmount is not above zero and tells the screen the resulting mode.
 * Before that, save stores the typed stake when there is one.
 */
package com.renbevia.velderioModule.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.interfaces.QuickBetModeInterface;

/**
 * The quick bet stake dialog: saving stores the typed stake as the quick bet stake. However it
 * closes, quickBetChecker then turns quick bet mode off if no stake is set and tells the screen.
 */
public class CustomDialogClass extends Dialog {

    private final QuickBetModeInterface quickBetModeInterface;
    private EditText stakeEditText;

    public CustomDialogClass(Context context, QuickBetModeInterface quickBetModeInterface) {
        super(context);
        this.quickBetModeInterface = quickBetModeInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_quick_bet_stake);
        stakeEditText = (EditText) findViewById(R.id.dialog_quickbet_stake);
        // Input passes UtilsDevice's currency input filter. The field is prefilled only with a
        // stake that parses above zero, so a zero or unset stake leaves it empty.
        stakeEditText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        if (UtilsDevice.replaceSemicolonFloatValue(DataController.quickBetStakeAmount) > 0) {
            stakeEditText.setText(DataController.quickBetStakeAmount);
        }
        findViewById(R.id.dialog_quickbet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                quickBetChecker();
            }
        });
        findViewById(R.id.dialog_quickbet_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stake = stakeEditText.getText().toString();
                // Empty text keeps the stored stake as it was; otherwise the text is parsed to a
                // float and stored in that float's string form.
                if (!stake.isEmpty()) {
                    DataController.getInstance().saveQuickBetStakeInfo(String.valueOf(UtilsDevice.replaceSemicolonFloatValue(stake)));
                }
                dismiss();
                quickBetChecker();
            }
        });
    }

    /**
     * Quick bet mode stays on only with a stake above zero.
     */
    public void quickBetChecker() {
        // This only turns the mode off, never on, and the interface is told the flag every time,
        // even when it did not change.
        if (UtilsDevice.replaceSemicolonFloatValue(DataController.quickBetStakeAmount) <= 0) {
            DataController.isQuickBetChecked = false;
        }
        quickBetModeInterface.onQuickBetModeChange(DataController.isQuickBetChecked);
    }
}
