/*
 * A tap on the button reads the amount and the direction, turns the button off and starts the
 * wallet loader before sending the request. The source and target are always the two product
 * names, in the order the radio button decides. The button only comes back through
 * enableTransferButton, so nothing here turns it on after a sent request.
 */
package com.renbevia.velderioModule.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;

/**
 * Moves money between the main (sport) and the casino balance (transfer, rid 12). The button
 * stays off and the wallet loader runs until the reply; ViewController turns the button on again.
 */
public class TransferFragment extends Fragment {

    /**
     * The two product names sent to initBalanceTransfer as source and target. Swapping them
     * reverses the direction of every transfer.
     */
    private static final String PRODUCT_SPORT = "Sport";
    private static final String PRODUCT_CASINO = "Casino";

    private RadioButton mainToCasinoRadio;
    private EditText amountEditText;
    private Button transferButton;

    public static TransferFragment newInstance() {
        return new TransferFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer, container, false);
        mainToCasinoRadio = (RadioButton) view.findViewById(R.id.transfer_main_to_casino);
        amountEditText = (EditText) view.findViewById(R.id.transfer_amount);
        // The currency filter is the only filter on the field, replacing any set in the layout.
        amountEditText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        transferButton = (Button) view.findViewById(R.id.transfer_button);
        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transfer();
            }
        });
        ViewController.getViewController().setTransferFragment(this);
        return view;
    }

    private void transfer() {
        String amount = amountEditText.getText().toString();
        // An empty field shows the dialog and sends nothing, and the button stays on. Any other
        // text goes through to the request.
        if (amount.isEmpty()) {
            DialogUtils.showErrorDialog(getActivity(), getString(R.string.wallet_fill_empty_fields), false);
            return;
        }
        // Checked means main to casino, giving from "Sport" and to "Casino". Unchecked gives the
        // reverse.
        boolean toCasino = mainToCasinoRadio.isChecked();
        // The button is turned off before sending, so a second tap cannot send a second transfer
        // while the first is pending.
        enableTransferButton(false);
        ViewController.getViewController().getWalletActivityLoaderView().start();
        NetworkController.getNetworkController().initBalanceTransfer(UtilsDevice.replaceSemicolonFloatValue(amount),
                toCasino ? PRODUCT_SPORT : PRODUCT_CASINO, toCasino ? PRODUCT_CASINO : PRODUCT_SPORT);
    }

    /**
     * After a transfer's reply, successful or not.
     */
    public void enableTransferButton() {
        enableTransferButton(true);
    }

    public void enableTransferButton(boolean state) {
        // transferButton is set only in onCreateView, so calls must come after the view is built.
        transferButton.setEnabled(state);
    }
}
