/*
 * Loads the user's withdraw payment methods through a PaymentGateway task and draws them as a
 * selectable list, with a form built for whichever method is clicked. The fragment passes itself
 * as the IPaymentSystemHandler, and its overridden methods handle what comes back: the method
 * list, second-step fields or a redirect, errors and success. The withdraw button collects the
 * form into a key/value map and sends it, or starts a buddy-to-buddy transfer for that special
 * method. Second-step fields replace the form and swap the withdraw button for a confirm button,
 * whose handler resends the new values. The click handlers and confirm methods share the fields
 * layout, currentPaymentMethod and the static paymentList, so drawPaymentMethods must run before
 * any of them.
 */
package com.renbevia.velderioModule.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.payment.IPaymentSystemHandler;
import com.renbevia.payment.entities.ActionType;
import com.renbevia.payment.entities.DepositFields;
import com.renbevia.payment.entities.DepositPaymentFields;
import com.renbevia.payment.entities.Opts;
import com.renbevia.payment.entities.PaymentField;
import com.renbevia.payment.entities.PaymentMethod;
import com.renbevia.payment.entities.PaymentType;
import com.renbevia.payment.entities.WithdrawFields;
import com.renbevia.payment.entities.WithdrawSecondStepFields;
import com.renbevia.payment.utils.PaymentGateway;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.DepositWithdrawActivityTabs;
import com.renbevia.velderioModule.activities.SendToPaymentPage;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.neovisionaries.i18n.CountryCode;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class  is responsible for displaying and working with withdraw and deposit in cashierFragment form
 */
public class WithdrawFragment extends Fragment implements IPaymentSystemHandler {
    private ScrollView scrollView;
    /**
     * Set to this in initVar and passed as the handler for every submission, so in a static field
     * the most recently created fragment receives those callbacks.
     */
    private static IPaymentSystemHandler withdrawFragment;
    private LayoutInflater layoutInflater;
    private TextView infoTextView;
    private Button withdrawButton;
    private Button confirmButton;
    private LinearLayout fields;
    private LinearLayout paymentSubmitContainer;
    private LinearLayout fieldsContainer;
    private LinearLayout withdrawItems;
    /**
     * Each of these three maps is keyed by payment system id, filled while drawing the method list
     * and read by setGreenChooserOnRadioButton; a repeated id overwrites the earlier item's views.
     */
    private Map<Integer, ImageView> greenIcons = new HashMap<>();
    private Map<Integer, ImageView> darkCovers = new HashMap<>();
    private Map<Integer, FrameLayout> pmNamesContainer = new HashMap<>();
    /**
     * Null until the first radio click; every submission path reads it, so none of them may run
     * before a method is selected.
     */
    private PaymentMethod currentPaymentMethod;
    private TextView emptyMethods;
    private UserProfileGlobal userProfile;
    private NetworkConstants constants;
    private ViewController viewController;
    private Context context;
    /**
     * The radio button clicked last; the amount text watcher clicks it again to rebuild the
     * first-step form.
     */
    private View currentPaymentView;
    private Button infoButton;
    private TextView minMaxAmount;
    private RelativeLayout minMaxLayout;
    private LinearLayout widCont;
    /**
     * Static, replaced on each drawPaymentMethods call, and searched by getPaymentMethodById.
     */
    private static List<PaymentMethod> paymentList;
    /**
     * Set by withdrawCall and refreshed by both confirm methods; the withdraw button handler
     * relies on the value already stored.
     */
    private String paymentUrl;
    private String userId;
    private String passwordHash;
    /**
     * Stays false when DataController has no app config.
     */
    private boolean isOpIntegration;
    /**
     * Payment system id that gets a bundled icon, a transfer label and the direct transfer path
     * instead of the gateway.
     */
    private static final int BUDDY_TO_BUDDY_ID = 9999;
    private View shadowView;

    public static WithdrawFragment newInstance() {
        return new WithdrawFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initVar must run before withdrawCall, which reads userProfile, constants and
        // viewController from it.
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        initVar(view);
        withdrawCall();
        return view;
    }

    /**
     * Method responsible for initializing variables
     *
     * @param view fragment view for finding views
     */
    private void initVar(View view) {
        shadowView = view.findViewById(R.id.shadow);
        // The shadow view is hidden for the FAS and HEB language types and shown for every other
        // language.
        shadowView.setVisibility((DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS
                && DataController.appSettings.getCurrentLanguageType() != LanguageTypes.HEB) ? View.VISIBLE : View.GONE);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_cont);
        emptyMethods = (TextView) view.findViewById(R.id.empty_methods);
        viewController = ViewController.getViewController();
        userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        constants = DataController.getInstance().getNetworkConstants();
        context = getActivity();
        widCont = (LinearLayout) view.findViewById(R.id.wid_cont);
        // Registering with ViewController as well lets code outside this class reach the fragment.
        withdrawFragment = this;
        viewController.setWithdrawFragment(this);
        userId = DataController.getInstance().getUserID();
        passwordHash = DataController.getInstance().getPassworHash();
        // Without an app config the operator-integration flag keeps its default of false.
        if (DataController.getInstance().getAppConfig() != null) {
            isOpIntegration = DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled();
        }

    }

    /**
     * Method responsible for getting payment system methods and after getting calls method "drawPaymentMethods"
     */
    public void withdrawCall() {
        // With no profile no request is made and the loader is not ended here.
        if (userProfile != null) {
            // Integer.parseInt throws NumberFormatException if the site id or the unique id is not
            // a plain integer.
            int siteId = Integer.parseInt(constants.getSiteId());
            // Currency falls back to an empty string when the profile has no currency name;
            // country code is passed as returned, even if null.
            String currency = "";
            String countryCode = userProfile.getCountryCode();
            if (userProfile.getCurrencyName() != null) {
                currency = userProfile.getCurrencyName();
            }
            int uniqueId = Integer.parseInt(userProfile.getUniqueId());
            paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();

            // When connected, the list request runs on the shared thread pool so it is not queued
            // behind other AsyncTasks; offline, the loader is ended so it does not keep spinning.
            if (NetworkController.isConnected(true, getContext())) {
                new PaymentGateway(paymentUrl, this, uniqueId, siteId, currency, countryCode,
                        PaymentType.WITHDRAW.toString(), ActionType.GET_PAYMENT_LIST, constants.getLanguage(),
                        getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey())
                        .
                                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                viewController.getWithdrawDepositLoader().end();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void resultHandlerPayment(String error) {

    }

    /**
     * Method responsible for creating UI for withdraw forms
     *
     * @param paymentMethodList
     */
    @Override
    public void drawPaymentMethods(List<PaymentMethod> paymentMethodList) {
        System.out.println("drawPaymentMethods:  withdraw");
        // The method list has arrived, so the loader started for the request is ended.
        viewController.getWithdrawDepositLoader().end();
        // The list returned by addBuddyObjectToMethodList is stored, and it is what every later
        // lookup by id searches.
        paymentList = DataController.getInstance().addBuddyObjectToMethodList(paymentMethodList);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then attached to widCont after the item list is built.
        paymentSubmitContainer = (LinearLayout) layoutInflater.inflate(R.layout.payment_submit_button, null);
        withdrawButton = (Button) paymentSubmitContainer.findViewById(R.id.payment_submit_button);
        confirmButton = (Button) paymentSubmitContainer.findViewById(R.id.payment_confirm_button);
        withdrawButton.setText(getString(R.string.tab_withdraw_cashier_view));
        LinearLayout headerView = (LinearLayout) layoutInflater.inflate(R.layout.payment_header_view, null, false);
        infoTextView = (TextView) headerView.findViewById(R.id.info_text);
        infoButton = (Button) headerView.findViewById(R.id.payment_info_button);

        // The info button toggles the info text between visible and gone.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoTextView.getVisibility() == View.VISIBLE) {
                    infoTextView.setVisibility(View.GONE);
                } else {
                    infoTextView.setVisibility(View.VISIBLE);
                }
            }
        });
        minMaxAmount = (TextView) headerView.findViewById(R.id.min_max_value);
        minMaxLayout = (RelativeLayout) headerView.findViewById(R.id.min_max_layout);
        // enableWithdrawButton(true) ends the loader, so start() must come after it to keep the
        // loader running while confirm() sends the second-step values.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableWithdrawButton(true);
                viewController.getWithdrawDepositLoader().start();

                confirm();
            }
        });


        final TextView listViewTitle = (TextView) headerView.findViewById(R.id.listview_header_text);
        listViewTitle.setText(context.getString(R.string.payment_details_deposit_withdraw_view));

        fieldsContainer = ((LinearLayout) headerView.findViewById(R.id.fields_container));
        fields = (LinearLayout) fieldsContainer.findViewById(R.id.fields);

        withdrawItems = (LinearLayout) headerView.findViewById(R.id.payments_methods_items);

        // A null or empty list skips all building and shows the empty-methods text instead of the
        // scroll view.
        if (paymentList != null && paymentList.size() > 0) {
            // Clears items left from an earlier draw before adding new ones.
            withdrawItems.removeAllViewsInLayout();
            for (int i = 0; i < paymentList.size(); i++) {
                final RelativeLayout withdrawGridItem = (RelativeLayout) layoutInflater.inflate(R.layout.payment_item_view, null);
                final RadioButton paymentMethodItem = (RadioButton) withdrawGridItem.findViewById(R.id.payment_item_radio);

                final LinearLayout radioButtonCont = (LinearLayout) withdrawGridItem.findViewById(R.id.item_cont);

                ImageView greenIcon = (ImageView) withdrawGridItem.findViewById(R.id.payment_methode_chooser);
                greenIcons.put(paymentList.get(i).getPaymentSystem_id(), greenIcon);

                ImageView paymentIcon = (ImageView) withdrawGridItem.findViewById(R.id.payment_icon);
                // A non-empty icon URL is loaded with Picasso; otherwise only the buddy id gets
                // the bundled drawable, and other methods keep the layout's default image.
                if (paymentList.get(i).getPaymentSystemIconUrl() != null && !paymentList.get(i).getPaymentSystemIconUrl().isEmpty()) {
                    Picasso.with(context).load(paymentList.get(i).getPaymentSystemIconUrl()).into(paymentIcon);
                } else if (paymentList.get(i).getPaymentSystem_id() == BUDDY_TO_BUDDY_ID) {
                    paymentIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.buddy_to_buddy_icon));
                }

                ImageView coverIcon = (ImageView) withdrawGridItem.findViewById(R.id.payment_dark_cover);
                darkCovers.put(paymentList.get(i).getPaymentSystem_id(), coverIcon);

                FrameLayout pmNameCont = (FrameLayout) withdrawGridItem.findViewById(R.id.pm_name_container);
                pmNamesContainer.put(paymentList.get(i).getPaymentSystem_id(), pmNameCont);

                TextView itemName = (TextView) withdrawGridItem.findViewById(R.id.item_name);
                itemName.setText(paymentList.get(i).getName());
                // The radio's view id becomes the payment system id, which the click handler reads
                // through v.getId() to find the method and its highlight views.
                paymentMethodItem.setId(paymentList.get(i).getPaymentSystem_id());
                // A method with an active request immediately opens the verification-code dialog
                // with its verify URL and request method.
                if (paymentList.get(i).isHasActiveRequest()) {
                    ViewController.getViewController().paymentShowCodeDialog(context.getString(R.string.verification_code_payment) + paymentList.get(i).getName(), paymentList.get(i).getVerifyRequestUrl(), paymentList.get(i).getActiveRequestMethod() + "");
                }


                // Tapping anywhere in the row is forwarded to the radio button so both trigger the
                // same handler.
                radioButtonCont.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paymentMethodItem.performClick();
                    }
                });
                // Selecting a method resets the form to its first step and rebuilds it from the
                // method's fields.
                paymentMethodItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPaymentView = v;

                        // Re-enables the button and ends the loader, then shows withdraw and hides
                        // confirm, undoing any second-step state.
                        enableWithdrawButton(true);
                        withdrawButton.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);
                        // Runs before currentPaymentMethod is reassigned so the previous method is
                        // un-highlighted and the new id highlighted.
                        setGreenChooserOnRadioButton(currentPaymentMethod, v.getId());
                        currentPaymentMethod = getPaymentMethodById(v.getId());

                        fields.removeAllViews();
                        // A copy of the list, so appending the amount field does not alter the
                        // method's own field list.
                        List<PaymentField> paymentFields = new ArrayList<>(currentPaymentMethod.getFields());

                        // With an amount, a synthetic "amount" number field is appended last; it
                        // gets the Done action, and its key is the one the min/max check reads.
                        // Without an amount the submit buttons are hidden.
                        if (currentPaymentMethod.isHasAmount()) {
                            paymentSubmitContainer.setVisibility(View.VISIBLE);
                            PaymentField pF = new PaymentField();
                            pF.setTitle(currentPaymentMethod.getAmountFieldTitle());
                            pF.setKey("amount");
                            pF.setType("number");

                            paymentFields.add(pF);
                        } else {
                            paymentSubmitContainer.setVisibility(View.GONE);
                        }
                        if (currentPaymentMethod.getPaymentSystemId() == BUDDY_TO_BUDDY_ID) {
                            withdrawButton.setText(getResources().getString(R.string.withdraw_wallet_deposit_view_transfer));

                        } else {
                            withdrawButton.setText(getResources().getString(R.string.withdraw_wallet_deposit_view));
                        }

                        // Info text is rendered as HTML; the button is shown but the text keeps
                        // its current visibility until toggled.
                        if (currentPaymentMethod.getInfoText() != null && !currentPaymentMethod.getInfoText().isEmpty()) {
                            infoButton.setVisibility(View.VISIBLE);
                            infoTextView.setText(Html.fromHtml(currentPaymentMethod.getInfoText()));
                        } else {
                            infoTextView.setVisibility(View.GONE);
                            infoButton.setVisibility(View.GONE);
                        }

                        // Both limits must be present; for example min "10", max "500" and
                        // currency "EUR" display as "10 - 500 EUR".
                        if (currentPaymentMethod.getMinAmount() != null && currentPaymentMethod.getMaxAmount() != null) {
                            minMaxLayout.setVisibility(View.VISIBLE);
                            minMaxAmount.setText(currentPaymentMethod.getMinAmount()
                                    .concat(" - ")
                                    .concat(currentPaymentMethod.getMaxAmount() + " ")
                                    .concat(DataController.getInstance().getProfileData()
                                            .getUserProfileGlobal().getCurrencyName()));
                        } else {
                            minMaxLayout.setVisibility(View.GONE);
                        }
                        if (paymentFields.size() > 0) {
                            fieldsContainer.setVisibility(View.VISIBLE);
                            for (int i = 0; i < paymentFields.size(); i++) {
                                // Select fields are tagged with their PaymentField so the submit
                                // handler can map the chosen title back to its option value.
                                if (paymentFields.get(i).getType().equals("select")) {
                                    View spinnerCont = layoutInflater.inflate(R.layout.payment_spinner, null);
                                    Spinner spinner = (Spinner) spinnerCont.findViewById(R.id.payment_spinner);
                                    ArrayAdapter adapter = new ArrayAdapter<>(getContext(), R.layout.row_spn,
                                            paymentFields.get(i).getOptsTitles());
                                    adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                                    spinner.setTag(paymentFields.get(i));
                                    spinner.setAdapter(adapter);
                                    fields.addView(spinnerCont);
                                } else if (paymentFields.get(i).getType().equals("country")) {
                                    View spinnerCont = layoutInflater.inflate(R.layout.payment_spinner, null);
                                    Spinner spinner = (Spinner) spinnerCont.findViewById(R.id.payment_spinner);
                                    ArrayAdapter adapter = new ArrayAdapter<>(getContext(), R.layout.row_spn,
                                            getContext().getResources().getStringArray(R.array.countries));
                                    adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                                    spinner.setTag(paymentFields.get(i).getKey());
                                    spinner.setAdapter(adapter);
                                    fields.addView(spinnerCont);
                                } else {
                                    View convertView;
                                    convertView = layoutInflater.inflate(R.layout.payment_edit_text, null);
                                    EditText editText = (EditText) convertView.findViewById(R.id.editText);
                                    // Colour 0 is fully transparent, removing the edit text's
                                    // background.
                                    editText.setBackgroundColor(0);
                                    editText.setTag(paymentFields.get(i).getKey());
                                    editText.setHint(paymentFields.get(i).getTitle());
                                    editText.requestFocusFromTouch();
                                    // Number fields get a decimal keypad plus the currency input
                                    // filter; other types use plain text input.
                                    if (paymentFields.get(i).getType().equals(("number"))) {
                                        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                        editText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
                                    } else {
                                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                                    }

                                    // Only the last field gets the Done IME action.
                                    if (i == paymentFields.size() - 1) {
                                        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                                    }
                                    editText.setTag(paymentFields.get(i).getKey());
                                    fields.addView(convertView);
                                }
                            }
                        } else {
                            fieldsContainer.setVisibility(View.GONE);
                        }

                    }
                });
                withdrawItems.addView(withdrawGridItem);
            }

            // Header and buttons are attached after all items exist, so the first item can be
            // auto-selected below.
            widCont.addView(headerView);
            widCont.addView(paymentSubmitContainer);
            // Submits the first-step form: each row's value is put under its tag with spaces
            // removed, then it is sent to the gateway, a buddy transfer, or a warning.
            withdrawButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userNameBuddyToBuddy = null;
                    String amountBuddyToBuddy = null;

                    boolean buddyToBuddy = false;
                    Map<String, String> formDateMap = new HashMap<>();
                    // Each child of fields is a row container, and the type of the row's first
                    // child decides whether it is read as an edit text or a spinner.
                    for (int i = 0; i < fields.getChildCount(); i++) {
                        final EditText edt = ((EditText) fields.getChildAt(i).findViewById(R.id.editText));
                        LinearLayout container = ((LinearLayout) fields.getChildAt(i));
                        if (container.getChildAt(0) instanceof EditText) {
                            // For the buddy method the first row is the user name and the second
                            // the amount; the flag is recomputed at each edit-text row, so with
                            // rows [user, amount] it is false at row 0 and true at row 1 only if
                            // both are non-empty.
                            if (currentPaymentMethod.getPaymentSystemId() == BUDDY_TO_BUDDY_ID) {
                                if (i == 0) {
                                    userNameBuddyToBuddy = edt.getText().toString();

                                } else if (i == 1) {
                                    amountBuddyToBuddy = edt.getText().toString();
                                }
                                if (userNameBuddyToBuddy == null || amountBuddyToBuddy == null || userNameBuddyToBuddy.isEmpty() || amountBuddyToBuddy.isEmpty()) {
                                    buddyToBuddy = false;
                                } else {
                                    buddyToBuddy = true;
                                }
                            }
                            // Spaces are removed, so "1 000" is stored as "1000" under the field's
                            // key.
                            formDateMap.put(edt.getTag().toString(), edt.getText().toString().replace(" ", ""));
                            // If the amount is edited while the confirm button is visible, the
                            // current radio is clicked again, which returns the form to its first
                            // step.
                            edt.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    if (edt.getTag().equals("amount") && confirmButton.getVisibility() == View.VISIBLE) {
                                        currentPaymentView.performClick();
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                        } else if (container.getChildAt(0) instanceof Spinner) {
                            Spinner spinner = (Spinner) fields.getChildAt(i).findViewById(R.id.payment_spinner);
                            // In the first step select spinners are tagged with their
                            // PaymentField and country spinners with their key string.
                            if (spinner.getTag() instanceof PaymentField) {
                                PaymentField item = (PaymentField) spinner.getTag();
                                formDateMap.put(item.getKey(), item.getOptsValue(spinner.getSelectedItem().toString()).replace(" ", ""));
                            } else {
                                String countryCode;
                                // A "country" tag maps the chosen name to its ISO enum name via
                                // CountryCode.findByName, taking the first match, e.g. "Germany"
                                // gives "DE"; other keys send the displayed text.
                                if (spinner.getTag().toString().equals("country")) {
                                    countryCode = CountryCode.findByName(spinner.getSelectedItem().toString()).get(0).name();
                                } else {
                                    countryCode = spinner.getSelectedItem().toString();
                                }
                                formDateMap.put(spinner.getTag().toString(), countryCode.replace(" ", ""));
                            }
                        }
                    }
                    // A complete buddy transfer goes straight to NetworkController and skips the
                    // empty-field and range checks.
                    if (buddyToBuddy) {
                        NetworkController.getNetworkController().buddyToBuddyTransfer(userNameBuddyToBuddy, amountBuddyToBuddy);
                    } else {
                        int siteId = Integer.parseInt(constants.getSiteId());
                        int uniqueId = Integer.parseInt(userProfile.getUniqueId());
                        String currentMinAmount = currentPaymentMethod.getMinAmount();
                        String currentMaxAmount = currentPaymentMethod.getMaxAmount();
                        // Any empty value blocks sending and shows a fill-fields warning; a form
                        // with no rows passes this check.
                        if (!formDateMap.containsValue("")) {
                            // Bounds are inclusive; with min 10 and max 500, an amount of 5 shows
                            // the min warning, 600 the max warning, and 100 is sent.
                            if (currentMinAmount != null && currentMaxAmount != null) {
                                float currentMinAmountFloat = Float.valueOf(currentMinAmount);
                                float currentMaxAmountFloat = Float.valueOf(currentMaxAmount);
                                float amount = Float.valueOf(formDateMap.get("amount"));
                                if (amount >= currentMinAmountFloat && amount <= currentMaxAmountFloat) {
                                    // Disabling the button also starts the loader; the result
                                    // callbacks re-enable it.
                                    enableWithdrawButton(false);
                                    // execute() runs the task on AsyncTask's default serial
                                    // executor; the result comes back to this fragment's handler
                                    // methods.
                                    new PaymentGateway(paymentUrl, withdrawFragment, uniqueId, siteId,
                                            userProfile.getCurrencyName(), formDateMap,
                                            constants.getLanguage(), currentPaymentMethod.getPaymentSystem_id(),
                                            constants.getReturnUrl(), PaymentType.WITHDRAW.toString(),
                                            passwordHash, userProfile.getId(), getContext(), isOpIntegration,
                                            DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey())
                                            .execute(ActionType.SEND_PAYMENT_FIELDS_WITHDRAW);
                                } else if (amount < currentMinAmountFloat) {
                                    ViewController.getViewController().showWarningDialog(DataController.getResources()
                                            .getString(R.string.deposit_amount_min_value_message).concat(" " + currentMinAmount).concat(" " + userProfile.getCurrencyName()));
                                } else if (amount > currentMaxAmountFloat) {
                                    ViewController.getViewController().showWarningDialog(DataController.getResources()
                                            .getString(R.string.deposit_amount_max_value_message).concat(" " + currentMaxAmount).concat(" " + userProfile.getCurrencyName()));
                                }
                            } else {
                                // Without both limits the form is sent without any range check.
                                enableWithdrawButton(false);

                                new PaymentGateway(paymentUrl, withdrawFragment, uniqueId, siteId,
                                        userProfile.getCurrencyName(), formDateMap,
                                        constants.getLanguage(), currentPaymentMethod.getPaymentSystem_id(),
                                        constants.getReturnUrl(), PaymentType.WITHDRAW.toString(),
                                        passwordHash, userProfile.getId(), getContext(), isOpIntegration,
                                        DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey())
                                        .
                                                execute(ActionType.SEND_PAYMENT_FIELDS_WITHDRAW);

                            }

                        } else {
                            ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.wallet_fill_empty_fields));

                            enableWithdrawButton(true);
                        }
                    }

                }
            });
            // Clicks the first row's first child so a method is preselected and its form drawn.
            if (withdrawItems.getChildCount() > 0) {
                ((RelativeLayout) withdrawItems.getChildAt(0)).getChildAt(0).performClick();
            }
        } else {
            // Same empty state as when paymentError reports no payment methods.
            emptyMethods.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the second-step form without a confirmed flag; the confirm button calls it after
     * starting the loader.
     */
    public void confirm() {
        Map<String, String> formDateMap = new HashMap<>();
        for (int i = 0; i < fields.getChildCount(); i++) {
            LinearLayout container = ((LinearLayout) fields.getChildAt(i));
            if (container.getChildAt(0) instanceof EditText) {
                final EditText edt = ((EditText) fields.getChildAt(i).findViewById(R.id.editText));
                formDateMap.put(edt.getTag().toString(), edt.getText().toString().replace(" ", ""));
            } else if (container.getChildAt(0) instanceof Spinner) {
                Spinner spinner = (Spinner) fields.getChildAt(i).findViewById(R.id.payment_spinner);
                // A bankCode spinner carries its Opts[] as its tag, and the selected position
                // picks the Opts entry whose key is sent.
                if (spinner.getTag() instanceof Opts[]) {
                    Opts[] item = (Opts[]) spinner.getTag();
                    formDateMap.put("bankCode", item[spinner.getSelectedItemPosition()].getKey());
                } else {
                    String countryCode;
                    if (spinner.getTag().toString().equals("country")) {
                        String textSp = spinner.getSelectedItem().toString();
                        countryCode = CountryCode.findByName(textSp).get(0).name();
                    } else {
                        countryCode = spinner.getSelectedItem().toString();
                    }

                    formDateMap.put(spinner.getTag().toString(), countryCode.replace(" ", ""));
                }
            }
        }

        // The base URL is read from the app config again before sending; this gateway call omits
        // the profile id that the first-step call passes.
        int siteId = Integer.parseInt(constants.getSiteId());
        int uniqueId = Integer.parseInt(userProfile.getUniqueId());
        paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();
        new PaymentGateway(paymentUrl, withdrawFragment, uniqueId, siteId,
                userProfile.getCurrencyName(), formDateMap,
                constants.getLanguage(), currentPaymentMethod.getPaymentSystem_id(),
                constants.getReturnUrl(), PaymentType.WITHDRAW.toString(),
                passwordHash, getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey())
                .
                        execute(ActionType.SEND_PAYMENT_FIELDS_WITHDRAW);
    }

    /**
     * Does nothing when isConfirmed is false; otherwise it collects the same values as confirm()
     * and adds the confirmed flag.
     */
    public void confirm(boolean isConfirmed) {
        if (isConfirmed) {
            Map<String, String> formDateMap = new HashMap<>();
            for (int i = 0; i < fields.getChildCount(); i++) {
                LinearLayout container = ((LinearLayout) fields.getChildAt(i));
                if (container.getChildAt(0) instanceof EditText) {
                    final EditText edt = ((EditText) fields.getChildAt(i).findViewById(R.id.editText));
                    formDateMap.put(edt.getTag().toString(), edt.getText().toString().replace(" ", ""));
                } else if (container.getChildAt(0) instanceof Spinner) {
                    // A bankCode spinner is tagged with its Opts[] and sends the selected
                    // option's key.
                    Spinner spinner = (Spinner) fields.getChildAt(i).findViewById(R.id.payment_spinner);
                    if (spinner.getTag() instanceof Opts[]) {
                        Opts[] item = (Opts[]) spinner.getTag();
                        formDateMap.put("bankCode", item[spinner.getSelectedItemPosition()].getKey());
                        // Skips the country handling below, which applies only to spinners tagged
                        // with a key string.
                        continue;
                    }
                    String countryCode;
                    if (spinner.getTag().toString().equals("country")) {
                        String textSp = spinner.getSelectedItem().toString();
                        countryCode = CountryCode.findByName(textSp).get(0).name();
                    } else {
                        countryCode = spinner.getSelectedItem().toString();
                    }

                    formDateMap.put(spinner.getTag().toString(), countryCode.replace(" ", ""));
                }
            }
            // Marks the resent form as confirmed with the value "1".
            formDateMap.put("confirmed", "1");
            int siteId = Integer.parseInt(constants.getSiteId());
            int uniqueId = Integer.parseInt(userProfile.getUniqueId());
            paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();
            new PaymentGateway(paymentUrl, withdrawFragment, uniqueId, siteId,
                    userProfile.getCurrencyName(), formDateMap,
                    constants.getLanguage(), currentPaymentMethod.getPaymentSystem_id(),
                    constants.getReturnUrl(), PaymentType.WITHDRAW.toString(),
                    passwordHash, getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey())
                    .execute(ActionType.SEND_PAYMENT_FIELDS_WITHDRAW);
        }
    }

    /**
     * For "post" the fields are joined as "key=value" pairs with '&', e.g. a=1&b=2; keys and
     * values are URL encoded. For any other method the returned string does not depend on
     * data.
     */
    public String getPaymentPageData(List<DepositFields> data, String method) {
        String postData = "";
        if (method.toLowerCase().equals("post")) {
            for (int i = 0; i < data.size(); i++) {
                postData += Uri.encode(data.get(i).getKey()) + "=" + Uri.encode(data.get(i).getValue()) + "&";
            }

            // Drops the trailing '&', so "a=1&b=2&" becomes "a=1&b=2"; an empty field list leaves
            // the string empty.
            if (!postData.equals("") && postData.length() > 1) {
                postData = postData.substring(0, postData.length() - 1);
            }
        } else {
            Uri uri = Uri.parse("http://...").buildUpon().appendQueryParameter("key", "val").build();

            postData = uri.toString();
        }
        return postData;
    }

    /**
     * Acts only when the response has no status and carries fields, then opens SendToPaymentPage
     * with request code 1 and the DEPOSIT tab ordinal as its fragment extra.
     */
    public void goToWebView(Object paymentFields) {
        DepositPaymentFields depositPaymentFields = (DepositPaymentFields) paymentFields;
        if (depositPaymentFields.getStatus() == null && depositPaymentFields.getFields() != null) {
            Intent intent = new Intent(getActivity(), SendToPaymentPage.class);
            intent.putExtra("method", depositPaymentFields.getMethod());
            // POST sends the encoded body and the action separately; any other method appends each
            // field as a query parameter to the action URL.
            if (depositPaymentFields.getMethod().toLowerCase().equals("post")) {
                String paymentPageData = getPaymentPageData(depositPaymentFields.getFields(), depositPaymentFields.getMethod());
                intent.putExtra("data", paymentPageData);
                intent.putExtra("action", depositPaymentFields.getAction());
            } else {
                Uri.Builder uri = Uri.parse(depositPaymentFields.getAction()).buildUpon();
                for (DepositFields formData : depositPaymentFields.getFields()) {
                    uri.appendQueryParameter(formData.getKey(), formData.getValue());
                }
                // This build result is discarded; the following line builds again to get the URL
                // stored in the intent.
                uri.build().toString();
                intent.putExtra("action", uri.build().toString());
            }
            intent.putExtra("fragment", DepositWithdrawActivityTabs.Tab.DEPOSIT.ordinal());
            getActivity().startActivityForResult(intent, 1);
        }
    }

    /**
     * Keeps the loader tied to the button: enabling ends the loader, disabling starts it. The null
     * check covers calls made before drawPaymentMethods has created the button.
     */
    public void enableWithdrawButton(boolean isEnable) {
        if (withdrawButton != null) {
            withdrawButton.setEnabled(isEnable);
        }
        if (isEnable) {
            viewController.getWithdrawDepositLoader().end();
        } else {
            viewController.getWithdrawDepositLoader().start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Gives the previous method, if any, back its green icon hidden, dark cover shown and default
     * name background, then highlights the new id; every id must already be in the three maps.
     */
    private void setGreenChooserOnRadioButton(PaymentMethod currentPaymentMethod, int id) {
        if (currentPaymentMethod != null) {
            greenIcons.get(currentPaymentMethod.getPaymentSystem_id()).setVisibility(View.GONE);
            darkCovers.get(currentPaymentMethod.getPaymentSystem_id()).setVisibility(View.VISIBLE);
            pmNamesContainer.get(currentPaymentMethod.getPaymentSystem_id()).setBackgroundColor(
                    context.getResources().getColor(R.color.deposit_footer_color));
        }
        greenIcons.get(id).setVisibility(View.VISIBLE);
        darkCovers.get(id).setVisibility(View.GONE);
        pmNamesContainer.get(id).setBackgroundColor(
                context.getResources().getColor(R.color.payment_methods_name_background_color_check));
    }


    /**
     * Linear search in which the first match wins; returns null if no method has the id.
     */
    public PaymentMethod getPaymentMethodById(int id) {
        for (int i = 0; i < paymentList.size(); i++) {
            if (paymentList.get(i).getPaymentSystem_id() == id) {
                return paymentList.get(i);
            }
        }
        return null;
    }

    /**
     * Method responsible for creating UI for withdraw second step forms
     *
     * @param paymentFields
     */
    @Override
    public void drawPaymentMethodFields(Object paymentFields) {
        // Routes the gateway's second response: anything that is not WithdrawSecondStepFields is
        // treated as DepositPaymentFields and passed to checkWithdraw.
        viewController.getWithdrawDepositLoader().end();
        enableWithdrawButton(true);
        if (!(paymentFields instanceof WithdrawSecondStepFields)) {
            checkWithdraw((DepositPaymentFields) paymentFields);
        } else {
            WithdrawSecondStepFields withdrawSecondStepFields = (WithdrawSecondStepFields) paymentFields;
            // A non-null status means the server rejected the step, and its message is shown in an
            // error dialog.
            if (withdrawSecondStepFields.getStatus() != null) {
                ViewController.getViewController().paymentErrorDialog(withdrawSecondStepFields.getMessage());

                enableWithdrawButton(true);
            } else {
                // Non-empty fields replace the form and swap to the confirm button; with no fields
                // the container is hidden and the buttons stay as they were.
                if (withdrawSecondStepFields.getFields().size() > 0) {
                    List<WithdrawFields> formDateWithdrawList = withdrawSecondStepFields.getFields();
                    fieldsContainer.setVisibility(View.VISIBLE);
                    fields.removeAllViews();
                    for (int i = 0; i < formDateWithdrawList.size(); i++) {
                        if (formDateWithdrawList.get(i).getType().equals("select")) {
                            View spinnerCont = layoutInflater.inflate(R.layout.payment_spinner, null);
                            Spinner spinner = (Spinner) spinnerCont.findViewById(R.id.payment_spinner);
                            ArrayAdapter adapter = new ArrayAdapter<>(getContext(), R.layout.row_spn,
                                    formDateWithdrawList.get(i).getOptsTitles());
                            adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                            // The bankCode select is tagged with its Opts[] so confirm sends the
                            // option key; any other select is tagged with its key and sends its
                            // displayed title.
                            if (formDateWithdrawList.get(i).getKey().equals("bankCode")) {

                                spinner.setTag(formDateWithdrawList.get(i).getOpts());
                            } else {
                                spinner.setTag(formDateWithdrawList.get(i).getKey());
                            }
                            spinner.setAdapter(adapter);
                            fields.addView(spinnerCont);
                        } else if (formDateWithdrawList.get(i).getType().equals("country")) {
                            View spinnerCont = layoutInflater.inflate(R.layout.payment_spinner, null);
                            Spinner spinner = (Spinner) spinnerCont.findViewById(R.id.payment_spinner);
                            ArrayAdapter adapter = new ArrayAdapter<>(getContext(), R.layout.row_spn,
                                    getContext().getResources().getStringArray(R.array.countries));
                            adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                            spinner.setTag(formDateWithdrawList.get(i).getKey());
                            spinner.setAdapter(adapter);
                            fields.addView(spinnerCont);
                        } else {
                            View convertView;
                            convertView = layoutInflater.inflate(R.layout.payment_edit_text, null);
                            EditText editText = (EditText) convertView.findViewById(R.id.editText);
                            editText.setBackgroundColor(0);
                            editText.setTag(formDateWithdrawList.get(i).getKey());
                            editText.setHint(formDateWithdrawList.get(i).getLabel());
                            // A prefilled value is shown and locked against editing; empty values
                            // stay editable.
                            if (formDateWithdrawList.get(i).getValue() != null && !formDateWithdrawList.get(i).getValue().isEmpty()) {
                                editText.setText(formDateWithdrawList.get(i).getValue());
                                editText.setEnabled(false);
                            } else {
                                editText.setEnabled(true);
                            }
                            editText.requestFocusFromTouch();
                            if (formDateWithdrawList.get(i).getType().equals("number")) {
                                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                editText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
                            } else {
                                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                            }

                            if (i == formDateWithdrawList.size() - 1) {
                                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            }
                            editText.setTag(formDateWithdrawList.get(i).getKey());
                            // Hidden fields keep their value and stay in fields, so confirm still
                            // sends them although the user cannot see them.
                            if (formDateWithdrawList.get(i).getType().equals("hidden")) {
                                editText.setText(formDateWithdrawList.get(i).getValue());
                                editText.setVisibility(View.GONE);
                            }
                            fields.addView(convertView);
                        }
                    }
                    withdrawButton.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.VISIBLE);
                } else {
                    fieldsContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Without a fee confirmation the payment page opens just as in goToWebView; with one, the
     * server's confirmation message is shown in a verification dialog instead.
     */
    private void checkWithdraw(DepositPaymentFields paymentFields) {
        if (!paymentFields.isFeeConfirmation()) {
            Intent intent = new Intent(getActivity(), SendToPaymentPage.class);
            intent.putExtra("method", paymentFields.getMethod());
            if (paymentFields.getMethod().toLowerCase().equals("post")) {
                String paymentPageData = getPaymentPageData(paymentFields.getFields(), paymentFields.getMethod());
                intent.putExtra("data", paymentPageData);
                intent.putExtra("action", paymentFields.getAction());
            } else {
                Uri.Builder uri = Uri.parse(paymentFields.getAction()).buildUpon();
                for (DepositFields formData : paymentFields.getFields()) {
                    uri.appendQueryParameter(formData.getKey(), formData.getValue());
                }
                uri.build().toString();
                intent.putExtra("action", uri.build().toString());
            }
            intent.putExtra("fragment", DepositWithdrawActivityTabs.Tab.DEPOSIT.ordinal());
            getActivity().startActivityForResult(intent, 1);
        } else {
            showConfirmDialog(paymentFields.getConfirmationMessage());
        }
    }

    private void showConfirmDialog(String verificationText) {
        ViewController.getViewController().paymentShowPaymentVerificationDialog(verificationText);
    }

    /**
     * Method responsible for showing error message
     *
     * @param error string with error information
     */
    @Override
    public void paymentError(String error) {
        // The no-payment-methods message is detected by comparing against the localized resource
        // string, and shows the empty-methods text instead of an error dialog.
        viewController.getWithdrawDepositLoader().end();
        if (error.equals(getResources().getString(R.string.no_payment_methods))) {
            emptyMethods.setVisibility(View.VISIBLE);
        } else {
            ViewController.getViewController().paymentErrorDialog(error);
        }
        enableWithdrawButton(true);
    }

    /**
     * Method responsible for showing success message
     *
     * @param text string with success information
     */
    @Override
    public void paymentFinish(String text) {
        // Ends the loader, shows the success text, and re-enables the button for another
        // withdrawal.
        viewController.getWithdrawDepositLoader().end();

        ViewController.getViewController().paymentSuccessDialog(text);
        enableWithdrawButton(true);
    }


}
