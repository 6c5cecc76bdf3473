/*
 * Lets the user set up an automatic cash-out rule on one bet, either full or partial, or cancel a
 * rule that already exists. The hosting CashOutActivity supplies the bet id and digit count, and
 * it pushes bet values in through updateInfo. updateViews turns those values into the allowed
 * range and, on a full refresh, locks or unlocks the inputs depending on whether a rule already
 * exists. Each edit of the auto amount reruns calculate to rebuild the partial range, and the
 * button checks input against both ranges before handing a request to NetworkController. Whether a
 * rule exists is held in isAutoCashOutExist and mirrored to the activity through
 * setAutoCashOutExist.
 */
package com.renbevia.velderioModule.fragments;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.CashOutActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.rey.material.widget.Spinner;

import java.math.BigDecimal;

public class AutoCashOut extends Fragment {

    /**
     * Scratch value that only roundNumber uses, overwritten on each call.
     */
    private BigDecimal bd;
    private TextView autoCashOutAmountDescription, partialCashOutAmountText;
    private EditText autoCashOutAmount, partialCashOutAmount;
    private Button cashOut;
    private LinearLayout partialCashOutLayout;
    private String betId;
    private TextInputLayout autoCashOutLayout, partialCashOutAmountLayout;
    /**
     * The minFull/maxFull pair bounds the auto amount and comes from the possible cash-out and
     * possible win; minCashOut/maxCashOut bound the partial amount and are set by calculate; a
     * nonzero existingCashPutSize means a rule is already in place.
     */
    private double minFullCashOutAmountNum, maxFullCashOutAmountNum, existingCashPutSize,  minCashOut, maxCashOut;
    /**
     * isFullCashOut follows the spinner (position 0 means full); isAutoCashOutExist switches the
     * button between creating and cancelling a rule.
     */
    private boolean isFullCashOut = true, isAutoCashOutExist = false;
    private int numberOfDigits;
    private String possibleCashOutAmount, possibleWin, currency;
    private long lastClickTime = 0;
    /**
     * Set to false by calculate when the partial range is empty, which makes autoPartialCashOut
     * reject every partial amount.
     */
    private boolean showPartialNormalError = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_auto_cash_out, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        // Read once from the activity, which must be a CashOutActivity; roundNumber uses it as the
        // scale for every displayed bound.
        numberOfDigits = ((CashOutActivity) getActivity()).getNumberOfDigits();
        betId = ((CashOutActivity) getActivity()).getBetId();
        currency = DataController.getInstance().getCurrencyName();
        autoCashOutLayout = (TextInputLayout) view.findViewById(R.id.auto_cash_out_layout);
        partialCashOutAmountLayout = (TextInputLayout) view.findViewById(R.id.partitial_cash_out_amount);
        autoCashOutAmount = (EditText) view.findViewById(R.id.auto_cash_out_text);
        partialCashOutAmount = (EditText) view.findViewById(R.id.cash_out_text);
        partialCashOutAmountText = (TextView) view.findViewById(R.id.partial_cash_out_range_text);
        autoCashOutAmountDescription = (TextView) view.findViewById(R.id.auto_cash_out_amount_description);
        partialCashOutLayout = (LinearLayout) view.findViewById(R.id.partial_cash_out_layout);
        final String[] spinnerData = getContext().getResources().getStringArray(R.array.manual_cash_out_types);
        Spinner transactionsSpinner = (Spinner) view.findViewById(R.id.transactions_spinner);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.row_spn, spinnerData);
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        transactionsSpinner.setAdapter(adapter);
        transactionsSpinner.setOnItemClickListener(new Spinner.OnItemClickListener() {
            @Override
            public boolean onItemClick(Spinner parent, View view, int position, long id) {
                // isFullCashOut is read by updateViews to show or hide the partial section and by
                // cashOutClick to choose between a full and a partial rule.
                isFullCashOut = position == 0;
                ((CashOutActivity) getActivity()).updateAutoInfo(false);
                return true;
            }
        });
        cashOut = (Button) view.findViewById(R.id.cash_out_button);
        cashOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores presses that come within 1000 ms of the last accepted one, so a double
                // tap sends one request; elapsedRealtime is monotonic, so changes to the wall
                // clock don't affect this.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                cashOutClick();
            }
        });
        autoCashOutAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String cashText = autoCashOutAmount.getText().toString();
                // A lone '.' typed as the first character is cleared, so the field never starts
                // with a bare decimal point.
                if ((start == 0) && (cashText.equals("."))) {
                    autoCashOutAmount.setText("");

                }
                // A leading zero followed by a digit is rewritten to '0.', so typing '05' leaves
                // '0.' with the cursor at the end. The setText call fires this watcher again, but
                // '0.' no longer matches the check because its second character is '.'.
                if ((cashText.length() == 2) && (start == 1) && (cashText.charAt(0) == '0') && (cashText.charAt(start) != '.')) {
                    cashText = cashText.substring(0, 1) + ".";
                    autoCashOutAmount.setText(cashText);
                    autoCashOutAmount.setSelection(autoCashOutAmount.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (autoCashOutLayout.isErrorEnabled()) {
                    autoCashOutLayout.setError(null);
                }
                // Every edit of the auto amount rebuilds the partial range, because the partial
                // maximum depends on this amount.
                calculate();
            }
        });
        partialCashOutAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String cashText = partialCashOutAmount.getText().toString();
                if ((start == 0) && (cashText.equals("."))) {
                    partialCashOutAmount.setText("");

                }
                if ((cashText.length() == 2) && (start == 1) && (cashText.charAt(0) == '0') && (cashText.charAt(start) != '.')) {
                    cashText = cashText.substring(0, 1) + ".";
                    partialCashOutAmount.setText(cashText);
                    partialCashOutAmount.setSelection(partialCashOutAmount.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only clears the error; the partial amount plays no part in any range.
                if (partialCashOutAmountLayout.isErrorEnabled()) {
                    partialCashOutAmountLayout.setError(null);
                }
            }
        });

        ((CashOutActivity) getActivity()).updateAutoInfo(true);
    }

    /**
     * Setting the text runs the partial watcher, which clears any error shown on that field.
     */
    public void setPartialText(int size) {
        partialCashOutAmount.setText(String.valueOf(size));

    }

    /**
     * The range and visibility part runs only while the fragment is attached, but the lock step
     * below runs either way. possibleWin must parse as a number, or Double.valueOf throws.
     */
    private void updateViews(boolean isAllListUpdated) {
        if (getActivity() != null) {
            // A blank possible cash-out makes the lower bound 0, which roundNumber shows as '0'.
            if (possibleCashOutAmount.trim().length() == 0) {
                possibleCashOutAmount = "";
                minFullCashOutAmountNum = 0;
            } else {
                minFullCashOutAmountNum = Double.valueOf(possibleCashOutAmount);
            }
            maxFullCashOutAmountNum = Double.valueOf(possibleWin);
            // With 2 digits, bounds 12.5 and 40 appear as '(12.50 - 40.00' followed by the
            // currency name.
            autoCashOutAmountDescription.setText(getString(R.string.auto_cash_out_amount_description) + " ("
                    + roundNumber(minFullCashOutAmountNum, true) + " - " + roundNumber(maxFullCashOutAmountNum, true) + " " + currency + ") ");
            if (isFullCashOut) {
                partialCashOutLayout.setVisibility(View.GONE);
            } else {
                partialCashOutLayout.setVisibility(View.VISIBLE);
            }
        }

        // Only a full refresh changes the lock state. A nonzero existing size locks the fields,
        // shows the rule's amount and turns the button into cancel.
        if(isAllListUpdated){
            if (existingCashPutSize != 0){
                disableCashOutFields();
                autoCashOutAmount.setText(String.valueOf(existingCashPutSize));
                // Writing the field's own text back runs its watcher, which clears any stale
                // error.
                partialCashOutAmount.setText(partialCashOutAmount.getText().toString());
            }else{
                enableCashOutdFields();
            }
        }

    }

    /**
     * Called by the activity: stores the bet values, then redraws. Passing true also applies the
     * lock state derived from existingCashPutSize.
     */
    public void updateInfo(boolean isAllListUpdated, String possibleCashOutAmount, String possibleWin, double existingCashPutSize) {

        this.possibleCashOutAmount = possibleCashOutAmount;
        this.possibleWin = possibleWin;
        this.existingCashPutSize = existingCashPutSize;
        updateViews(isAllListUpdated);
    }

    /**
     * Empty or '.' input counts as 0 and fails the check. If a rule exists, the press cancels it
     * whatever the field holds. Otherwise the amount must be nonzero, at least the possible
     * cash-out and strictly below the possible win. With bounds 10 and 50, 9 and 50 show an error,
     * 10 cashes out immediately, and 25 creates a full or partial rule.
     */
    private void cashOutClick() {
        double autoCashOutAmountNum = 0;
        if (autoCashOutAmount != null && autoCashOutAmount.getText().toString().trim().length() != 0
                && !autoCashOutAmount.getText().toString().trim().equals(".")) {

            autoCashOutAmountNum = Double.valueOf(autoCashOutAmount.getText().toString());
        }
        if (isAutoCashOutExist) {
            ((CashOutActivity) getActivity()).startLoad();
            cancelAutoCashOut();

        } else {
            if (autoCashOutAmountNum == 0 || (autoCashOutAmountNum < minFullCashOutAmountNum) ||
                    (autoCashOutAmountNum >= maxFullCashOutAmountNum)) {
                autoCashOutLayout.setError(getString(R.string.auto_cash_out_amount_error));
                autoCashOutLayout.requestFocus();
            } else if (autoCashOutAmountNum == minFullCashOutAmountNum) {
                ((CashOutActivity) getActivity()).startLoad();
                // An amount equal to the current possible cash-out is sent as an immediate
                // cash-out instead of a rule, and the amount is stored in DataController first.
                DataController.getInstance().setCashOutAmountSize(possibleCashOutAmount);
                NetworkController.getNetworkController().getBetCashout(betId, Double.valueOf(possibleCashOutAmount));
            } else {
                if (isFullCashOut) {
                    autoCashOut(autoCashOutAmountNum);
                } else {
                    autoPartialCashOut(autoCashOutAmountNum);
                }
            }
        }


    }

    /**
     * Locks both inputs, turns the button into cancel, and records that a rule exists both here
     * and in the activity.
     */
    private void disableCashOutFields() {
        autoCashOutAmount.setEnabled(false);
        autoCashOutAmount.setClickable(false);
        autoCashOutAmount.setFocusable(false);
        partialCashOutAmount.setEnabled(false);
        partialCashOutAmount.setClickable(false);
        partialCashOutAmount.setFocusable(false);
        cashOut.setText(getString(R.string.cancel_rule));
        isAutoCashOutExist = true;
        ((CashOutActivity) getActivity()).setAutoCashOutExist(true);
    }

    /**
     * Completes a trailing decimal point, so '12.' becomes '12.0'. The field must be non-empty,
     * because its last character is read.
     */
    public void setDisableFields(){
        String text = autoCashOutAmount.getText().toString();
        if (text.charAt(text.length() - 1) == '.'){
            text += "0";
        }
        autoCashOutAmount.setText(text);
        // The partial field is only touched in partial mode, since it is hidden in full mode.
        if (!isFullCashOut) {
            text = partialCashOutAmount.getText().toString();
            if (text.charAt(text.length() - 1) == '.'){
                text += "0";
            }
            partialCashOutAmount.setText(text);
        }
    }

    /**
     * setFocusableInTouchMode is set again because setFocusable(false) in the disable path also
     * clears touch-mode focusability, and setFocusable(true) does not restore it.
     */
    private void enableCashOutdFields() {
        autoCashOutAmount.setEnabled(true);
        autoCashOutAmount.setClickable(true);
        autoCashOutAmount.setFocusable(true);
        partialCashOutAmount.setEnabled(true);
        partialCashOutAmount.setClickable(true);
        partialCashOutAmount.setFocusable(true);
        autoCashOutAmount.setFocusableInTouchMode(true);
        partialCashOutAmount.setFocusableInTouchMode(true);
        cashOut.setText(getString(R.string.create_rule));
        isAutoCashOutExist = false;
        ((CashOutActivity) getActivity()).setAutoCashOutExist(false);
        // Writing the same text back runs the partial watcher and clears any error.
        partialCashOutAmount.setText(partialCashOutAmount.getText().toString());

    }

    /**
     * The partial minimum is one step of the currency's rounding, 1/10^rounding, so rounding 2
     * gives 0.01. The partial maximum is the auto amount minus the user's minimum stake, so 20
     * minus 1 gives 19. Empty or '.' auto text leaves the maximum at 0. When the maximum does not
     * exceed the minimum, the label drops its numbers and partial input is refused.
     */
    private void calculate() {

        String cashOutPossibleAmount = autoCashOutAmount.getText().toString();

        minCashOut = 1/Math.pow(10, DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyObject().getRounding());
        maxCashOut = 0;

        if ((!cashOutPossibleAmount.isEmpty()) && (!cashOutPossibleAmount.trim().equals("."))) {
            maxCashOut = Double.parseDouble(cashOutPossibleAmount) - Double.parseDouble(DataController.getInstance().getGetUserMinStakeCurrency());
        }

        if (maxCashOut > minCashOut) {
            showPartialNormalError = true;
            partialCashOutAmountText.setText(getString(R.string.partial_cash_out_range_text) + " ("
                    + roundNumber(minCashOut, true) + " - " + roundNumber(maxCashOut, true) + " " + currency + ") ");
        } else {
            showPartialNormalError = false;
            partialCashOutAmountText.setText(getString(R.string.partial_cash_out_range_text));
        }

    }

    /**
     * Stores the raw field text in DataController and sends the rule with the parsed amount.
     */
    private void autoCashOut(double amount) {
        ((CashOutActivity) getActivity()).startLoad();
        DataController.getInstance().setCashOutAmountSize(autoCashOutAmount.getText().toString());
        NetworkController.getNetworkController().getBetAutoCashOut(betId, amount);
    }

    /**
     * The parameter is the already-validated auto amount and hides the field of the same name. The
     * checks run in order: empty range, then below the minimum, then above the maximum. Both
     * bounds are inclusive, so with 0.01 to 19, 19 is accepted and 19.5 is rejected.
     */
    private void autoPartialCashOut(double autoCashOutAmount) {
        double partialCashOutAmountNum = 0;

        if (partialCashOutAmount != null && partialCashOutAmount.getText().toString().trim().length() != 0
                && !partialCashOutAmount.getText().toString().trim().equals(".")) {
            partialCashOutAmountNum = Double.valueOf(partialCashOutAmount.getText().toString());
        }
        if(!showPartialNormalError){
            partialCashOutAmountLayout.setError("Error");
            partialCashOutAmountLayout.requestFocus();
        } else if (partialCashOutAmountNum < minCashOut) {
            partialCashOutAmountLayout.setError(getString(R.string.cash_out_minimal_count_error_more) + " " + minCashOut + " " +
            DataController.getInstance().getCurrencyName());
            partialCashOutAmountLayout.requestFocus();
        }else if (partialCashOutAmountNum > maxCashOut) {
            partialCashOutAmountLayout.setError(getString(R.string.cash_out_minimal_count_error_less) + " " + maxCashOut + " " +
                    DataController.getInstance().getCurrencyName());
            partialCashOutAmountLayout.requestFocus();
        }  else {
            ((CashOutActivity) getActivity()).startLoad();
            NetworkController.getNetworkController().getBetAutoPartialCashOut(betId, autoCashOutAmount, partialCashOutAmountNum);
        }
    }

    /**
     * cashOutClick has already started the activity's loader before this request is sent.
     */
    private void cancelAutoCashOut() {
        NetworkController.getNetworkController().cancelAutoCashOut(betId);
    }

    /**
     * When a rule exists, fields are locked first and then any trailing '.' is completed for
     * display.
     */
    public void updateAutoViews(boolean isExist) {
        if (isExist) {
            disableCashOutFields();
            setDisableFields();
        } else {
            enableCashOutdFields();
        }
    }

    /**
     * Zero gives '0' when isAutoCash is true and an empty string otherwise. Other values go
     * through BigDecimal with half-even rounding at numberOfDigits, so 2.5 and 3.5 at 0 digits
     * become '2' and '4'. toPlainString keeps the result free of exponent notation.
     */
    public String roundNumber(double d, boolean isAutoCash) {
        String result;
        if (d == 0) {
            result = isAutoCash? "0" : "";
        } else {
             bd = new BigDecimal(d);
            result = bd.setScale(numberOfDigits, BigDecimal.ROUND_HALF_EVEN).toPlainString();
        }
        return result;
    }
}
