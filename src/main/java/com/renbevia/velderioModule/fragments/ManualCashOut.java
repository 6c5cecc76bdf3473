/*
 * Lets the user cash out a bet, either the full offered amount or a typed partial amount that must
 * lie within a minimum–maximum range. onCreateView binds the views. It then reads the bet id and
 * decimal digits from the host CashOutActivity and asks that activity to update the manual info.
 * updateInfo stores the offered amount and the range, then redraws through updateViews, which
 * switches the partial-entry controls on or off. The button accepts one tap per second, checks the
 * input, sends the request through NetworkController, records the amount in DataController and
 * starts the host's loader. The host activity must be a CashOutActivity, since every call into it
 * is cast to that type.
 */
package com.renbevia.velderioModule.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.CashOutActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.Spinner;

import java.math.BigDecimal;

public class ManualCashOut extends Fragment {

    private EditText cashOutAmount;
    private TextView cashOutRangeText;
    private TextView partialMinTextDesc;
    private Button cashOutButton;
    /**
     * Offered amount as text; it is null until updateInfo is called, and a blank value is treated
     * as "0".
     */
    private String possibleCashOutAmount;
    private TextView possibleCashOutAmountText;
    /**
     * True for spinner position 0 (full cash-out); any other position selects partial cash-out.
     */
    private boolean isFullCashOut = true;
    private String betId;
    private LinearLayout partialCashOutLayout;
    private String currency;
    /**
     * Number of decimal places that roundNumber uses for every amount shown.
     */
    private int numberOfDigits;
    private double minCashOut;
    private double maxCashOut;
    private TextInputLayout cashOutLayout;
    private BigDecimal bd;
    private long lastClickTime = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_cash_out, container, false);
        init(view);
        initSpinner(view);
        return view;
    }


    /**
     * The range and description views are bound here before updateManualInfo is called at the end,
     * because the refresh can reach updateViews, which uses them.
     */
    private void initSpinner(View view) {
        betId = ((CashOutActivity) getActivity()).getBetId();
        numberOfDigits =  ((CashOutActivity) getActivity()).getNumberOfDigits();
        String[] spinnerData = getContext().getResources().getStringArray(R.array.manual_cash_out_types);
        Spinner transactionsSpinner = (Spinner) view.findViewById(R.id.transactions_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.row_spn, spinnerData);
        cashOutRangeText = (TextView) view.findViewById(R.id.partial_cash_out_range_text);
        partialMinTextDesc = (TextView) view.findViewById(R.id.partial_text_info_text);
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        transactionsSpinner.setAdapter(adapter);
        transactionsSpinner.setOnItemClickListener(new Spinner.OnItemClickListener() {
            @Override
            public boolean onItemClick(Spinner parent, View view, int position, long id) {
                // Any selection asks the host to refresh, so the layout follows the new mode.
                isFullCashOut = position == 0 ? true : false;
                ((CashOutActivity)getActivity()).updateManualInfo();
                return true;
            }
        });
        ((CashOutActivity)getActivity()).updateManualInfo();
    }


    private void setPossibleCashOutAmountText(double cashOutMaxCount){
            possibleCashOutAmountText.setText(String.format(getString(R.string.possible_cash_out_amount_count),
                    roundNumber(cashOutMaxCount), currency));

    }

    private void updateViews() {
        // Blank text becomes "0" so Double.valueOf below can parse it.
        if (possibleCashOutAmount.trim().length() == 0) possibleCashOutAmount = "0";
        if (isFullCashOut) {
            partialMinTextDesc.setVisibility(View.GONE);
            partialCashOutLayout.setVisibility(View.GONE);
            cashOutButton.setClickable(true);
            cashOutButton.setFocusable(true);
            setPossibleCashOutAmountText(Double.valueOf(possibleCashOutAmount));
        } else {
            partialMinTextDesc.setVisibility(View.VISIBLE);
            // No valid partial amount exists, for example min 5 and max 3, so input and button are
            // disabled and the possible amount shows 0.
            if (maxCashOut < minCashOut){
                cashOutAmount.setEnabled(false);
                cashOutAmount.setClickable(false);
                cashOutAmount.setFocusable(false);
                cashOutButton.setClickable(false);
                cashOutButton.setFocusable(false);
                setPossibleCashOutAmountText(0);
            } else {
                cashOutAmount.setEnabled(true);
                cashOutButton.setClickable(true);
                cashOutButton.setFocusable(true);
                cashOutAmount.setClickable(true);
                cashOutAmount.setFocusable(true);
                cashOutAmount.setFocusableInTouchMode(true);
                setPossibleCashOutAmountText(maxCashOut);
                // Example with 2 digits, min 1 and max 12.5: the range reads " (1.00 - 12.50 "
                // followed by the currency and ") ".
                cashOutRangeText.setText(getString(R.string.partial_cash_out_range_text) +
                        " (" + roundNumber(minCashOut) + " - " + roundNumber(maxCashOut) + " " + currency + ") ");
            }
            partialCashOutLayout.setVisibility(View.VISIBLE);
        }

    }

    private void init(View view) {
        currency = DataController.getInstance().getCurrencyName();
        partialCashOutLayout = (LinearLayout) view.findViewById(R.id.partial_cash_out_layout);
        cashOutLayout = (TextInputLayout)view.findViewById(R.id.cash_out_layout);
        cashOutAmount = (EditText) view.findViewById(R.id.cash_out_text);
        // At this point the amount is normally still null; only a non-null blank value is
        // replaced.
        if (possibleCashOutAmount != null && possibleCashOutAmount.trim().length() == 0) possibleCashOutAmount = "0";
        possibleCashOutAmountText = (TextView) view.findViewById(R.id.possible_cash_out_amount);
        cashOutAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String text = cashOutAmount.getText().toString();
                // A "." typed as the first character is removed. setText re-enters this watcher,
                // but the empty text matches neither rule, so the calls stop.
                if ( start == 0 && text.equals(".") )
                    cashOutAmount.setText("");

                // Typing a digit after a leading 0, as in "05", replaces the text with "0." and
                // drops the digit, so the value keeps a single leading zero. The cursor is then
                // moved to the end.
                if ( text.length() == 2 && start == 1 &&
                        text.charAt( 0 ) == '0' && text.charAt( start ) != '.' ) {
                    String cashText = text.substring(0, 1 ) + ".";
                    cashOutAmount.setText(cashText);
                    cashOutAmount.setSelection( cashOutAmount.getText().length());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the error shown by the last validation.
                if (cashOutLayout.isErrorEnabled())
                    cashOutLayout.setError(null);
            }
        });
        cashOutButton = (Button) view.findViewById(R.id.cash_out_button);
        cashOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore taps within a second of the previous one
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return;
                }
                // elapsedRealtime is monotonic, so changing the wall clock cannot cancel or force
                // the one-second debounce.
                lastClickTime = SystemClock.elapsedRealtime();
                checkCashAmountSize();
            }
        });
    }

    private void checkCashAmountSize() {
        // An existing auto cash-out blocks both modes before any amount is checked.
        if (((CashOutActivity)getActivity()).isAutoCashOutExist()){
            showFailureDialog(getActivity(), getActivity().getString(R.string.manual_cash_out_not_available));
        }
          else if (isFullCashOut) {
                DataController.getInstance().setCashOutAmountSize(possibleCashOutAmount);
                NetworkController.getNetworkController().getBetCashout(betId, Double.valueOf(possibleCashOutAmount));
            ((CashOutActivity)getActivity()).startLoad();
        } else {
            // Blank input counts as 0, so it fails this check whenever the minimum is above zero.
            if (Double.valueOf(getCashOutAmount()) < minCashOut ) {
                setPossibleCashOutAmountText(maxCashOut);
                cashOutLayout.setError(getString(R.string.cash_out_minimal_count_error_more) + " " + minCashOut + " " + DataController.getInstance().getCurrencyName());
                cashOutLayout.requestFocus();
            } else if (Double.valueOf(getCashOutAmount()) > maxCashOut) {
                cashOutLayout.setError(getString(R.string.cash_out_minimal_count_error_less) + " " + maxCashOut + " " + DataController.getInstance().getCurrencyName());
                cashOutLayout.requestFocus();
            } else {
                DataController.getInstance().setCashOutAmountSize(getCashOutAmount());
                // The partial request sends the full offered amount as text together with the
                // chosen amount.
                NetworkController.getNetworkController().getPartialCashOut(betId, String.valueOf(possibleCashOutAmount), Double.valueOf(getCashOutAmount()));
                ((CashOutActivity)getActivity()).startLoad();
            }
        }
    }

    /**
     * Must run after onCreateView, because updateViews writes to the views bound there.
     */
    public void updateInfo(String possibleCashOutAmount, double minCashOut, double maxCashOut) {
        this.possibleCashOutAmount = possibleCashOutAmount;
        this.minCashOut = minCashOut;
        this.maxCashOut = maxCashOut;
        updateViews();

    }

    /**
     * Builds a SimpleDialog with the failure layout and shows the message in its title view.
     * commitAllowingStateLoss lets the dialog be added even after the activity has saved its
     * state. Nothing is shown when the host is null.
     */
    public static void showFailureDialog(final FragmentActivity hostActivity, final String message) {
        Dialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected com.rey.material.app.Dialog onBuild(Context context, int i) {
                final Dialog dialog = new SimpleDialog(context, R.style.SimpleDialogLight);
                dialog.setContentView(R.layout.dialog_failure);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                ((TextView) dialog.findViewById(android.R.id.title)).setText(message);
                dialog.findViewById(R.id.dialog_positive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener removes itself before dismissing, so a quick second tap
                        // cannot dismiss again.
                        v.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });

                return dialog;
            }
        };
        DialogFragment fragment = DialogFragment.newInstance(builder);

        if (hostActivity != null) {
            hostActivity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    public  String roundNumber(double num) {

         // new BigDecimal(double) takes the exact binary value. With 2 digits, 2.675 (stored
         // slightly below it) gives "2.67", and 0.125 gives "0.12" under half-even rounding;
         // toPlainString avoids exponent notation.
         bd = new BigDecimal((num));
        return bd.setScale(numberOfDigits, BigDecimal.ROUND_HALF_EVEN).toPlainString();
    }

    private  String getCashOutAmount(){
        // Returns the trimmed input, or "0" when the input is blank.
        return cashOutAmount.getText().toString().trim().length() == 0 ? "0" : cashOutAmount.getText().toString().trim();
    }
}
