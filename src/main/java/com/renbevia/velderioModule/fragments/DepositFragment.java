/*
 * Builds the deposit screen shown inside the deposit/withdraw tab activity. On creation it asks
 * PaymentGateway for the deposit payment methods, passing this fragment as the
 * IPaymentSystemHandler; the drawPaymentMethods callback then inflates one selectable item per
 * method and a form whose rows come from the selected method's fields. The deposit button gathers
 * the rows into a key-to-value map, checks the amount against the method's minimum and maximum,
 * and sends the map back through PaymentGateway. The reply reaches drawPaymentMethodFields, which
 * either prepares an Intent for SendToPaymentPage or draws a second set of fields that confirm
 * submits. The current method, the fields layout, the static payment list and the
 * intent/isActionExist pair are shared by these callbacks and by the click listeners they install.
 */
package com.renbevia.velderioModule.fragments;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.payment.IPaymentSystemHandler;
import com.renbevia.payment.entities.ActionType;
import com.renbevia.payment.entities.DepositFields;
import com.renbevia.payment.entities.DepositPaymentFields;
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
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.neovisionaries.i18n.CountryCode;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementing IPaymentSystemHandler lets this fragment be passed to PaymentGateway as the
 * receiver of the method list, the returned form fields, errors, finish messages and payment
 * results.
 */
public class DepositFragment extends Fragment implements IPaymentSystemHandler {
    /**
     * Static, so it is shared by every instance; initVar overwrites it from DataController each
     * time a view is created. The request paths read the currency and unique id from it.
     */
    private static UserProfileGlobal userprofile;
    private LayoutInflater inflater;
    private LayoutInflater layoutInflater;
    /**
     * Shared ViewController singleton, used mainly to start and end the deposit/withdraw loader
     * and to show dialogs.
     */
    private ViewController viewController;
    public DepositWithdrawActivityTabs activityTabs;
    /**
     * Static like userprofile and also reloaded in initVar; the site id, language and return URL
     * sent with every request come from here.
     */
    private static NetworkConstants constants;
    /**
     * Stays null until the first method is selected. The radio click listener passes the old value
     * to setGreenChooserOnRadioButton before replacing it, so the previous item can be
     * un-highlighted.
     */
    private PaymentMethod currentPaymentMethod;
    private Button depositButton;
    private Button confirmButton;
    private LinearLayout depositItems;
    /**
     * Header section that wraps the fields layout; it is hidden when the selected method has no
     * fields and no amount.
     */
    private LinearLayout fieldsContainer;
    private Button infoButton;
    private TextView infoTextView;
    /**
     * Holds one inflated row per form field. The deposit button and confirm walk its children by
     * index and read each row's EditText or Spinner, so the row order matches the field order.
     */
    private LinearLayout fields;
    private String paymentUrl;
    private String userId;
    private String passwordHash;
    /**
     * Built by checkDeposit and launched by the confirm button only when isActionExist is true.
     */
    private Intent intent;
    /**
     * Chooses what the confirm button does: launch the payment page intent, or send the
     * second-step fields through confirm.
     */
    private boolean isActionExist;
    private ScrollView scrollView;
    private TextView emptyMethods;
    private LinearLayout paymentSubmitContainer;
    private Context context;
    /**
     * Stays false when no app config was loaded, because initVar only reads it inside that null
     * check.
     */
    private boolean isOpIntegration;
    private TextView minMaxAmount;
    private RelativeLayout minMaxLayout;
    /**
     * Static list replaced on every drawPaymentMethods call; getPaymentMethodById searches it to
     * turn a radio button id back into a method.
     */
    private static List<PaymentMethod> paymentList;
    private LinearLayout depCont;

    /**
     * These three maps are keyed by payment system id and hold each item's highlight views. If two
     * methods share an id, the later item's views replace the earlier ones.
     */
    private Map<Integer, ImageView> greenIcons = new HashMap<>();
    private Map<Integer, ImageView> darkCovers = new HashMap<>();
    private Map<Integer, FrameLayout> pmNamesContainer = new HashMap<>();
    /**
     * Static handler set to the latest instance in initVar. The submit and confirm requests pass
     * this field rather than the enclosing instance, so their results go to whichever instance ran
     * initVar last.
     */
    private static IPaymentSystemHandler depositFragment;

    public static DepositFragment newInstance() {
        DepositFragment fragment = new DepositFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_deposit, container, false);
        // Kept because the radio click listener inflates field rows later, after this method has
        // returned.
        this.inflater = inflater;
        // initVar has to run first, since depositCall reads the constants, profile and integration
        // flag that it sets.
        initVar(view);
        // Without app config no list is requested. Instead the host activity is flagged through
        // setGoToWelcomeActivity.
        if (DataController.getInstance().getAppConfig() != null) {
            depositCall();
        } else {
            ((DepositWithdrawActivityTabs) ViewController.getViewController().getDepositWithdrawActivityTabs().get()).setGoToWelcomeActivity(true);
        }
        return view;
    }

    /**
     * Copies shared controller state into fields and looks up the views that exist before any
     * payment data arrives. The rest of the UI is inflated later in drawPaymentMethods.
     */
    private void initVar(View view) {
        viewController = ViewController.getViewController();
        // The cast requires the host activity to be DepositWithdrawActivityTabs; any other host
        // throws ClassCastException.
        activityTabs = (DepositWithdrawActivityTabs) getActivity();
        depositFragment = this;
        depCont = (LinearLayout) view.findViewById(R.id.dep_cont);
        constants = DataController.getInstance().getNetworkConstants();
        userprofile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        // Registers this instance with the ViewController so that other code can reach the current
        // deposit fragment.
        viewController.setDepositFragment(this);
        userId = DataController.getInstance().getUserID();
        passwordHash = DataController.getInstance().getPassworHash();
        scrollView = (ScrollView) view.findViewById(R.id.scroll_cont);
        emptyMethods = (TextView) view.findViewById(R.id.empty_methods);
        if (DataController.getInstance().getAppConfig() != null) {
            // Read only when the config is present, matching the guard in onCreateView.
            isOpIntegration = DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled();
        }
        context = getActivity();
    }

    /**
     * Starts loading the deposit method list. Both the site id and the unique id are parsed with
     * Integer.parseInt, so non-numeric values throw NumberFormatException before any request is
     * made.
     */
    public void depositCall() {
        paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();
        if (userprofile != null) {
            int siteId = Integer.parseInt(constants.getSiteId());
            String currency = userprofile.getCurrencyName();
            String countryCode = userprofile.getCountryCode();
            int uniqueId = Integer.parseInt(userprofile.getUniqueId());
            // NetworkController.isConnected is called with true before the request. When it
            // reports no connection, the loader is ended below so it does not keep spinning.
            if (NetworkController.isConnected(true, getContext())) {
                // The action here is GET_PAYMENT_LIST, given in the constructor, so the varargs
                // array is empty. THREAD_POOL_EXECUTOR lets this task run alongside other
                // AsyncTasks instead of queueing on the serial default executor that the later
                // execute calls use.
                new PaymentGateway(paymentUrl, DepositFragment.this, uniqueId, siteId, currency, countryCode, PaymentType.DEPOSIT.toString(), ActionType.GET_PAYMENT_LIST, constants.getLanguage(), getContext(), isOpIntegration,
                		DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey())
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ActionType[]{});

            } else {
                // Ends the loader when there is no connection, since no callback will arrive to
                // end it.
                viewController.getWithdrawDepositLoader().end();
            }
        } else {
            // Same as above: without a profile nothing is requested, so the loader is ended here.
            viewController.getWithdrawDepositLoader().end();
        }
    }

    @Override
    public void resultHandlerPayment(String paymentResult) {
        // Only the value of "status=", up to the next "&", is inspected, so a word like "ok"
        // elsewhere in the result is ignored. The checks run in order "ok", "cancelled", "fail",
        // so the first one found in that value decides the dialog. For example, "...status=ok" gives
        // success, while a result with no "status=" shows nothing.
        int index = paymentResult.indexOf("status=");
        if (index != -1) {
            String status = paymentResult.substring(index + "status=".length()).split("&")[0];
            if (status.contains("ok")) {
                final String finalInfo = getString(R.string.transaction_success);
                // new Handler() binds to the calling thread's Looper, so this callback has to
                // arrive on a thread that has one. The dialog then runs as a later message on that
                // thread.
                new Handler().post(new Runnable() {
                    public void run() {
                        ViewController.getViewController().paymentSuccessDialog(finalInfo);
                        // Only the "ok" branch reports a first deposit; the cancel and fail
                        // branches only show an error and re-enable the button.
                        sendFirstDepost();
                        depositButtonEnable(true);
                    }
                });
            } else if (status.contains("cancelled")) {
                final String finalInfo = getString(R.string.transaction_cancel);
                new Handler().post(new Runnable() {
                    public void run() {
                        ViewController.getViewController().paymentErrorDialog(finalInfo);
                        depositButtonEnable(true);
                    }
                });
            } else if (status.contains("fail")) {
                final String finalInfo = getString(R.string.transaction_failed);
                new Handler().post(new Runnable() {
                    public void run() {
                        ViewController.getViewController().paymentErrorDialog(finalInfo);
                        depositButtonEnable(true);
                    }
                });
            }
        }
    }

    /**
     * Only calls isFirstDeposit on DataController; the value it returns is not used here.
     */
    private void sendFirstDepost() {
        DataController.getInstance().isFirstDeposit();
    }

    /**
     * Callback with the deposit method list. It builds the header, one item per method, and the
     * submit area, then wires up the deposit and confirm buttons and selects the first item.
     */
    @Override
    public void drawPaymentMethods(List<PaymentMethod> paymentMethodList) {
        System.out.println("drawPaymentMethods deposit");
        // The loader is ended before anything is checked, so it also stops for an empty list.
        viewController.getWithdrawDepositLoader().end();
        if (paymentMethodList.size() == 0) {
        }
        // Stored in the field because drawPaymentMethodFields inflates its second-step rows with
        // it. The local variable below shadows the field for the rest of this method.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        paymentList = paymentMethodList;

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; it is attached to depCont only after all items are built, so
        // the deposit and confirm buttons exist before any listener runs.
        paymentSubmitContainer = (LinearLayout) layoutInflater.inflate(R.layout.payment_submit_button, null);
        depositButton = (Button) paymentSubmitContainer.findViewById(R.id.payment_submit_button);
        confirmButton = (Button) paymentSubmitContainer.findViewById(R.id.payment_confirm_button);
        // The header holds the method items, the info toggle, the min/max line and the fields
        // area. All of these are looked up from it below.
        LinearLayout headerView = (LinearLayout) layoutInflater.inflate(R.layout.payment_header_view, null, false);
        fieldsContainer = (LinearLayout) headerView.findViewById(R.id.fields_container);

        infoButton = (Button) headerView.findViewById(R.id.payment_info_button);
        infoTextView = (TextView) headerView.findViewById(R.id.info_text);
        fields = (LinearLayout) fieldsContainer.findViewById(R.id.fields);

        TextView listViewTitle = (TextView) headerView.findViewById(R.id.listview_header_text);
        listViewTitle.setText(getActivity().getString(R.string.payment_details_deposit_withdraw_view));

        depositItems = (LinearLayout) headerView.findViewById(R.id.payments_methods_items);

        // Toggles only the info text's visibility. The text itself is filled in when a method is
        // selected.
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

        // A null or empty list skips all building and goes to the empty-state branch, which shows
        // the empty message and hides the scroll view.
        if (paymentList != null && paymentList.size() > 0) {
            // Clears any items left from an earlier call; removeAllViewsInLayout does so without
            // requesting a new layout pass.
            depositItems.removeAllViewsInLayout();
            for (int i = 0; i < paymentList.size(); i++) {
                RelativeLayout depositGridItem = (RelativeLayout) layoutInflater.inflate(R.layout.payment_item_view, null);
                final RadioButton paymentMethodItem = (RadioButton) depositGridItem.findViewById(R.id.payment_item_radio);
                final LinearLayout radioButtonCont = (LinearLayout) depositGridItem.findViewById(R.id.item_cont);
                ImageView greenIcon = (ImageView) depositGridItem.findViewById(R.id.payment_methode_chooser);
                ImageView paymentIcon = (ImageView) depositGridItem.findViewById(R.id.payment_icon);
                // The icon is loaded only for a non-empty URL. Otherwise the image view keeps
                // whatever the layout defines.
                if (paymentList.get(i).getPaymentSystemIconUrl() != null && !paymentList.get(i).getPaymentSystemIconUrl().isEmpty()) {
                    Picasso.with(getActivity()).load(paymentList.get(i).getPaymentSystemIconUrl()).into(paymentIcon);
                }
                // Registers this item's highlight views under its payment system id, so
                // setGreenChooserOnRadioButton can switch them later by id alone.
                greenIcons.put(paymentList.get(i).getPaymentSystem_id(), greenIcon);
                ImageView coverIcon = (ImageView) depositGridItem.findViewById(R.id.payment_dark_cover);
                darkCovers.put(paymentList.get(i).getPaymentSystem_id(), coverIcon);
                FrameLayout pmNameCont = (FrameLayout) depositGridItem.findViewById(R.id.pm_name_container);
                pmNamesContainer.put(paymentList.get(i).getPaymentSystem_id(), pmNameCont);
                TextView itemName = (TextView) depositGridItem.findViewById(R.id.item_name);
                itemName.setText(paymentList.get(i).getName());
                // The radio button's view id becomes the payment system id. The click listener
                // reads it back through v.getId(), so ids must be unique and must match entries in
                // paymentList.
                paymentMethodItem.setId(paymentList.get(i).getPaymentSystem_id());
                // Tapping anywhere on the row forwards the tap to the radio button, so both paths
                // run the same selection code.
                radioButtonCont.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        paymentMethodItem.performClick();
                    }
                });
                paymentMethodItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order matters: the highlight is moved before currentPaymentMethod is
                        // replaced, because the old method is what gets un-highlighted. For
                        // example, with method 5 selected and item 7 tapped, 5's green icon hides
                        // and its dark cover shows, then 7's green icon shows and its cover hides.
                        setGreenChooserOnRadioButton(currentPaymentMethod, v.getId());
                        currentPaymentMethod = getPaymentMethodById(v.getId());
                        // Any new selection returns the form to its first step: the deposit button
                        // shows, the confirm button hides, and the old rows are cleared.
                        depositButton.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);
                        fields.removeAllViews();
                        // A copy is taken so that appending the synthetic amount field below does
                        // not change the method's own list. Without it, repeated taps would keep
                        // adding amount rows.
                        List<PaymentField> paymentFields = new ArrayList<>(currentPaymentMethod.getFields());
                        // The submit area is shown only when there is something to submit: an
                        // amount, at least one field, or both.
                        if (currentPaymentMethod.isHasAmount() || paymentFields.size() > 0) {
                            paymentSubmitContainer.setVisibility(View.VISIBLE);
                            if (currentPaymentMethod.isHasAmount()) {
                                // The amount row is added as a plain number field with key
                                // "amount". Because it is appended last, it becomes the last row
                                // and gets the Done IME action. The deposit button's range check
                                // reads this same key.
                                PaymentField pF = new PaymentField();
                                // The title has "&nbsp" removed without a trailing semicolon, so
                                // only that exact substring is stripped.
                                pF.setTitle(currentPaymentMethod.getAmountFieldTitle().replace("&nbsp", ""));
                                pF.setKey("amount");
                                pF.setType("number");
                                paymentFields.add(pF);
                            }
                        } else {
                            paymentSubmitContainer.setVisibility(View.GONE);
                        }
                        if (currentPaymentMethod.getInfoText() != null && !currentPaymentMethod.getInfoText().isEmpty()) {
                            // When info text exists, only the button is shown. The text keeps its
                            // current visibility until the user taps the button.
                            infoButton.setVisibility(View.VISIBLE);
                            try {
                                // The text is turned into bytes in the platform default charset,
                                // decoded as UTF-8, and rendered as HTML by Html.fromHtml, so
                                // markup in the info text shows as formatting.
                                infoTextView.setText(Html.fromHtml(new String(currentPaymentMethod.getInfoText().getBytes(), "UTF-8")));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            infoTextView.setVisibility(View.GONE);
                            infoButton.setVisibility(View.GONE);
                        }
                        // The range line is shown only when both limits exist. For example, min
                        // "10", max "500" and currency "EUR" give "10 - 500 EUR".
                        if (currentPaymentMethod.getMinAmount() != null && currentPaymentMethod.getMaxAmount() != null) {
                            minMaxLayout.setVisibility(View.VISIBLE);
                            minMaxAmount.setText((currentPaymentMethod.getMinAmount()).concat(" - ").concat(currentPaymentMethod.getMaxAmount() + " ").concat(DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName()));
                        } else {
                            minMaxLayout.setVisibility(View.GONE);
                        }

                        if (paymentFields.size() > 0) {
                            fieldsContainer.setVisibility(View.VISIBLE);
                            // Each field becomes one child of fields, in list order. A "select"
                            // type becomes a spinner row and every other type an EditText row.
                            for (int i = 0; i < paymentFields.size(); i++) {
                                if (paymentFields.get(i).getType().equals("select")) {
                                    View spinnerCont = inflater.inflate(R.layout.payment_spinner, null);
                                    // The spinner's tag is the whole PaymentField, so the deposit
                                    // button can map the chosen title back to its value with
                                    // getOptsValue.
                                    Spinner spinner = (Spinner) spinnerCont.findViewById(R.id.payment_spinner);
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.row_spn, paymentFields.get(i).getOptsTitles());
                                    adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                                    spinner.setTag(paymentFields.get(i));
                                    spinner.setAdapter(adapter);
                                    fields.addView(spinnerCont);
                                } else {
                                    // Every non-select row is tagged with the field key. The
                                    // deposit button uses that tag as the map key, and the
                                    // "amount" tag is what its text watcher looks for.
                                    final View convertView = inflater.inflate(R.layout.payment_edit_text, null);
                                    final EditText editText = (EditText) convertView.findViewById(R.id.editText);
                                    editText.setBackgroundColor(Color.TRANSPARENT);
                                    editText.setTag(paymentFields.get(i).getKey());
                                    editText.setHint(paymentFields.get(i).getTitle());
                                    editText.requestFocusFromTouch();
                                    if (paymentFields.get(i).getType().equals("number")) {
                                        // Decimal numeric keyboard, with
                                        // UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER limiting what
                                        // can be typed.
                                        editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                                        editText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
                                    } else if (paymentFields.get(i).getType().equals("time")) {
                                        // The current time is read once, when the row is built.
                                        // The picker opens at that time on every tap, not at the
                                        // time of the tap.
                                        Calendar rightNow = Calendar.getInstance();
                                        final int hour = rightNow.get(Calendar.HOUR_OF_DAY);
                                        final int minute = rightNow.get(Calendar.MINUTE);
                                        // Making the field non-focusable means a tap reaches the
                                        // click listener and opens the picker rather than the
                                        // keyboard.
                                        editText.setFocusable(false);
                                        editText.setFocusableInTouchMode(false);
                                        editText.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                TimePickerDialog timepickerdialog = new TimePickerDialog(getActivity(),
                                                        new TimePickerDialog.OnTimeSetListener() {
                                                            @Override
                                                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                                                  int minute) {
                                                                // show the picked hour and minute in the field
                                                                editText.setText(hourOfDay + ":" + minute);

                                                            }
                                                        }, hour, minute, true);
                                                timepickerdialog.setTitle("");
                                                timepickerdialog.show();
                                            }
                                        });
                                    } else {
                                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                                        editText.setTag(paymentFields.get(i).getKey());
                                        // A hidden field keeps its server value but its EditText
                                        // is GONE. The deposit button skips GONE EditTexts, so
                                        // this value is not put in its map.
                                        if (paymentFields.get(i).getType().equals("hidden")) {
                                            editText.setText(paymentFields.get(i).getValue());
                                            editText.setVisibility(View.GONE);
                                        }

                                    }

                                    // Only the last row gets the Done action, so the keyboard
                                    // closes there instead of moving on.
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


                // Items are added in list order. The first one is selected automatically at the
                // end of this method.
                depositItems.addView(depositGridItem);
            }


            // The header goes above the submit area. Both are added to depCont on each call.
            depCont.addView(headerView);
            depCont.addView(paymentSubmitContainer);

            // Collects the current form, checks it, and sends it as SEND_PAYMENT_FIELDS. The
            // result comes back through drawPaymentMethodFields or paymentError.
            depositButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hides the soft keyboard before validation, so any warning dialog is not
                    // covered by it.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    final Map<String, String> formDateMap = new HashMap<>();

                    // Each row is cast to LinearLayout, and its first child decides the row type:
                    // an EditText row adds its text under its tag key, and a Spinner row adds the
                    // value of its selected option.
                    for (int i = 0; i < fields.getChildCount(); i++) {
                        LinearLayout container = (LinearLayout) fields.getChildAt(i);
                        if (container.getChildAt(0) instanceof EditText) {
                            final EditText edt = (EditText) fields.getChildAt(i).findViewById(R.id.editText);
                            if (edt.getVisibility() != View.GONE) {
                                // Spaces are removed from every value; for example, "1 000" is
                                // sent as "1000".
                                formDateMap.put(edt.getTag().toString(), edt.getText().toString().replace(" ", ""));
                            }
                            // The watcher makes editing the amount while the confirm button shows
                            // switch back to the deposit button, so a changed amount must be
                            // submitted again before confirming.
                            edt.addTextChangedListener(new TextWatcher() {

                                public void afterTextChanged(Editable s) {
                                }

                                public void beforeTextChanged(CharSequence s, int start,
                                                              int count, int after) {
                                }

                                public void onTextChanged(CharSequence s, int start,
                                                          int before, int count) {
                                    if (edt.getTag().equals("amount")) {
                                        if (confirmButton.getVisibility() == View.VISIBLE) {
                                            confirmButton.setVisibility(View.GONE);
                                            depositButton.setVisibility(View.VISIBLE);
                                        }

                                    }
                                }
                            });

                        } else if (container.getChildAt(0) instanceof Spinner) {
                            Spinner spinner = (Spinner) fields.getChildAt(i).findViewById(R.id.payment_spinner);
                            PaymentField item = (PaymentField) spinner.getTag();
                            // Maps the visible option title back to its value through the
                            // PaymentField stored in the tag, then removes spaces.
                            formDateMap.put(item.getKey(), item.getOptsValue(spinner.getSelectedItem().toString()).replace(" ", ""));
                        }
                    }

                    int siteId = Integer.parseInt(constants.getSiteId());
                    int uniqueId = Integer.parseInt(userprofile.getUniqueId());
                    paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();

                    String currentMinAmount = currentPaymentMethod.getMinAmount();
                    String currentMaxAmount = currentPaymentMethod.getMaxAmount();
                    // Any empty value stops the request and shows the fill-all-fields warning; for
                    // example, a blank amount row leaves "" in the map and blocks sending.
                    if (!formDateMap.containsValue("")) {
                        // The range check runs only when both limits exist, and it compares them
                        // as floats. For example, with min "10", max "500" and amount "5", the min
                        // warning is shown with " 10" and the currency appended, and nothing is
                        // sent.
                        if (currentMinAmount != null && currentMaxAmount != null) {
                            float currentMinAmountFloat = Float.valueOf(currentMinAmount);
                            float currentMaxAmountFloat = Float.valueOf(currentMaxAmount);
                            float amount = Float.valueOf(formDateMap.get("amount"));
                            if (amount >= currentMinAmountFloat && amount <= currentMaxAmountFloat) {
                                // The button is disabled, and the loader started, before the
                                // request. The callbacks re-enable the button through
                                // depositButtonEnable(true).
                                depositButtonEnable(false);
                                // Uses the static depositFragment as handler and the default
                                // execute. It passes the form map, the selected method id, the
                                // return URL and the user's id and password hash.
                                new PaymentGateway(paymentUrl, depositFragment, uniqueId, siteId, userprofile.getCurrencyName(), formDateMap, constants.getLanguage(), currentPaymentMethod.getPaymentSystem_id(), constants.getReturnUrl(),
                                        PaymentType.DEPOSIT.toString(), passwordHash, userprofile.getId(), getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey())
                                        .execute(new ActionType[]{ActionType.SEND_PAYMENT_FIELDS});
                            } else if (amount < currentMinAmountFloat) {
                                ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.deposit_amount_min_value_message).concat(" " + currentMinAmount).concat(" " + userprofile.getCurrencyName()));
                            } else if (amount > currentMaxAmountFloat) {
                                ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.deposit_amount_max_value_message).concat(" " + currentMaxAmount).concat(" " + userprofile.getCurrencyName()));
                            }
                        } else {
                            depositButtonEnable(false);
                            // Same request as the in-range branch, sent when the method has no
                            // min/max limits.
                            new PaymentGateway(paymentUrl, depositFragment, uniqueId, siteId, userprofile.getCurrencyName(), formDateMap, constants.getLanguage(), currentPaymentMethod.getPaymentSystem_id(), constants.getReturnUrl(),
                                    PaymentType.DEPOSIT.toString(), passwordHash, userprofile.getId(), getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()).execute(new ActionType[]{ActionType.SEND_PAYMENT_FIELDS});
                        }
                    } else {
                        // Empty fields only produce a warning. The button is re-enabled because
                        // nothing was sent.
                        ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.wallet_fill_empty_fields));
                        depositButtonEnable(true);
                    }
                }
            });

            // The confirm button has two roles, chosen by isActionExist: open the payment page
            // prepared by checkDeposit, or submit the second-step fields through confirm.
            confirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isActionExist) {
                        depositButton.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);
                        // Started through the activity with request code 1, so the result goes to
                        // the activity's onActivityResult, not to the override in this fragment.
                        getActivity().startActivityForResult(intent, 1);

                    } else {
                        // depositButtonEnable(true) ends the loader, and the next line starts it
                        // again, so the loader ends up showing while confirm's request is in
                        // progress.
                        depositButtonEnable(true);
                        viewController.getWithdrawDepositLoader().start();
                        confirm();
                    }
                }
            });

            // A click on the first child of the first item view selects the first method as if it
            // were tapped, so a form is shown without user action.
            if (depositItems.getChildCount() > 0) {
                ((RelativeLayout) depositItems.getChildAt(0)).getChildAt(0).performClick();
            }
        } else {
            // Reached when the list is null or empty: the empty label replaces the scroll view.
            emptyMethods.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }


    /**
     * Does nothing before drawPaymentMethods has created the button, so early calls do not touch
     * the loader. true ends the loader and false starts it.
     */
    public void depositButtonEnable(boolean boolVal) {
        if (depositButton != null) {
            depositButton.setEnabled(boolVal);
            if (boolVal) {
                viewController.getWithdrawDepositLoader().end();

            } else {
                viewController.getWithdrawDepositLoader().start();
            }

        }
    }

    /**
     * Both the old method's id and the new id must be keys in the three maps filled by
     * drawPaymentMethods. A null old method, as on the first selection, skips the un-highlight
     * step.
     */
    private void setGreenChooserOnRadioButton(PaymentMethod currentPaymentMethod, int id) {
        if (currentPaymentMethod != null) {
            greenIcons.get(currentPaymentMethod.getPaymentSystem_id()).setVisibility(View.GONE);
            darkCovers.get(currentPaymentMethod.getPaymentSystem_id()).setVisibility(View.VISIBLE);
            pmNamesContainer.get(currentPaymentMethod.getPaymentSystem_id()).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.deposit_footer_color));
        }
        greenIcons.get(id).setVisibility(View.VISIBLE);
        darkCovers.get(id).setVisibility(View.GONE);
        pmNamesContainer.get(id).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.payment_methods_name_background_color_check));
    }

    /**
     * Linear search that returns the first method whose payment system id matches, or null when
     * none does.
     */
    public PaymentMethod getPaymentMethodById(int id) {
        PaymentMethod method;
        for (int i = 0; i < paymentList.size(); i++) {
            if (paymentList.get(i).getPaymentSystem_id() == id) {
                method = paymentList.get(i);
                return method;
            }
        }
        method = null;
        return method;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to super. The payment page intent is started through the activity, so its
        // result does not come here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Anything that is not WithdrawSecondStepFields is cast to DepositPaymentFields and handled by
     * checkDeposit; any other type throws ClassCastException. Second-step fields replace the
     * current rows.
     */
    @Override
    public void drawPaymentMethodFields(Object paymentFields) {
        System.out.println("IsInstanse: " + (paymentFields instanceof WithdrawSecondStepFields) + " paymentFields: " + paymentFields);
        if (!(paymentFields instanceof WithdrawSecondStepFields)) {
            checkDeposit((DepositPaymentFields) paymentFields);
        } else {
            final WithdrawSecondStepFields withdrawSecondStepFields = (WithdrawSecondStepFields) paymentFields;
            // A non-null status means the request was rejected; its message is shown and no rows
            // are drawn.
            if (withdrawSecondStepFields.getStatus() != null) {
                ViewController.getViewController().paymentErrorDialog(withdrawSecondStepFields.getMessage());
                depositButtonEnable(true);
            } else if (withdrawSecondStepFields.getFields().size() > 0) {
                final List<WithdrawFields> formDateWithdrawList = withdrawSecondStepFields.getFields();
                fieldsContainer.setVisibility(View.VISIBLE);
                fields.removeAllViews();
                for (int i = 0; i < formDateWithdrawList.size(); i++) {

                    // Unlike the first-step spinners, these are tagged with the key string.
                    // confirm reads the tag as text and converts only the one tagged "country".
                    if (formDateWithdrawList.get(i).getType().equals("select")) {
                        View spinnerCont = layoutInflater.inflate(R.layout.payment_spinner, null);
                        Spinner spinner = (Spinner) spinnerCont.findViewById(R.id.payment_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.row_spn, formDateWithdrawList.get(i).getOptsTitles());
                        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                        spinner.setTag(formDateWithdrawList.get(i).getKey());
                        spinner.setAdapter(adapter);
                        fields.addView(spinnerCont);
                    } else if (formDateWithdrawList.get(i).getType().equals("country")) {
                        View spinnerCont = layoutInflater.inflate(R.layout.payment_spinner, null);
                        Spinner spinner = (Spinner) spinnerCont.findViewById(R.id.payment_spinner);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.row_spn, getContext().getResources().getStringArray(R.array.countries));
                        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                        spinner.setTag(formDateWithdrawList.get(i).getKey());
                        spinner.setAdapter(adapter);
                        fields.addView(spinnerCont);
                    } else if (formDateWithdrawList.get(i).getType().equals("text") && formDateWithdrawList.get(i).getValue() != null && !formDateWithdrawList.get(i).getValue().isEmpty()) {
                        View convertView = layoutInflater.inflate(R.layout.payment_info_text, null);
                        TextView editText = (TextView) convertView.findViewById(R.id.infoText);
                        editText.setText(formDateWithdrawList.get(i).getValue());
                        fields.addView(convertView);
                    } else {
                        // Every other type becomes an EditText row tagged with its key, with the
                        // same number and Done handling as in the first step.
                        View convertView = layoutInflater.inflate(R.layout.payment_edit_text, null);
                        EditText editText = (EditText) convertView.findViewById(R.id.editText);
                        editText.setBackgroundColor(Color.TRANSPARENT);
                        editText.setTag(formDateWithdrawList.get(i).getKey());
                        editText.setHint(formDateWithdrawList.get(i).getLabel());
                        editText.requestFocusFromTouch();
                        if (formDateWithdrawList.get(i).getType().equals("number")) {
                            editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                            editText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
                        } else {
                            editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        }
                        if (i == formDateWithdrawList.size() - 1) {
                            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        }
                        editText.setTag(formDateWithdrawList.get(i).getKey());
                        // Hidden rows keep their server value but are GONE. confirm still includes
                        // them, because it also accepts rows whose tag is non-empty.
                        if (formDateWithdrawList.get(i).getType().equals("hidden")) {
                            editText.setText(formDateWithdrawList.get(i).getValue());
                            editText.setVisibility(View.GONE);
                        }
                        fields.addView(convertView);
                    }
                }

                // Switches the form to its second step, where the confirm button is the one that
                // submits.
                depositButton.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                // With isActionExist taken from the server reply, the confirm button either opens
                // the prepared intent or calls confirm.
                isActionExist = withdrawSecondStepFields.isActionExist();

            } else {
                fieldsContainer.setVisibility(View.GONE);
            }
        }
        // Runs on every path, so the button is re-enabled and the loader ended whatever the reply
        // was.
        depositButtonEnable(true);
    }

    /**
     * Success needs a null status and a non-null field list. It then prepares the
     * SendToPaymentPage intent and shows the confirm button; it does not open the page itself.
     */
    public void checkDeposit(DepositPaymentFields depositPaymentFields) {
        if ((depositPaymentFields.getStatus() == null && depositPaymentFields.getFields() != null) ) {
            intent = new Intent(getActivity(), SendToPaymentPage.class);
            // The receiving activity gets the HTTP method, plus either a POST body with the action
            // URL, or a single URL that already carries the fields.
            intent.putExtra("method", depositPaymentFields.getMethod());
            if (depositPaymentFields.getMethod().toLowerCase().equals("post")) {
                // For POST, the body is built by getPaymentPageData as an encoded "key=value&..."
                // string, and the action URL is passed separately.
                String paymentPageData = getPaymentPageData(depositPaymentFields.getFields(), depositPaymentFields.getMethod());
                System.out.println("paymentPageData: " + (paymentPageData != null));

                intent.putExtra("data", paymentPageData);
                intent.putExtra("action", depositPaymentFields.getAction());
            } else {
                // For other methods, each field is appended to the action as a query parameter;
                // for example, fields a=1 and b=2 add "?a=1&b=2" (encoded) to the action.
                Uri.Builder uri = Uri.parse(depositPaymentFields.getAction()).buildUpon();
                for (DepositFields formData : depositPaymentFields.getFields()) {
                    uri.appendQueryParameter(formData.getKey(), formData.getValue());
                }
                uri.build().toString();
                intent.putExtra("action", uri.build().toString());
            }
            // Tells the receiving activity which tab started it, using the DEPOSIT tab's ordinal.
            intent.putExtra("fragment", DepositWithdrawActivityTabs.Tab.DEPOSIT.ordinal());
            depositButton.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            // The flag read by the confirm button. The intent built above is launched only when it
            // is true.
            isActionExist = depositPaymentFields.isActionExist();

        } else if (depositPaymentFields.getStatus() != null) {
            // A server status means failure, and its message is shown in the error dialog.
            ViewController.getViewController().paymentErrorDialog(depositPaymentFields.getMessage());
        } else {
            // Neither a status nor fields: the error dialog is shown with an empty message.
            ViewController.getViewController().paymentErrorDialog("");
        }
    }

    /**
     * Collects the second-step rows drawn by drawPaymentMethodFields and sends them as
     * SEND_PAYMENT_FIELDS_WITHDRAW. Unlike the deposit button, it checks no empty values or amount
     * range.
     */
    public void confirm() {
        final Map<String, String> formDateMap = new HashMap<>();

        for (int i = 0; i < fields.getChildCount(); i++) {
            LinearLayout container = (LinearLayout) fields.getChildAt(i);
            if (container.getChildAt(0) instanceof EditText) {
                final EditText edt = (EditText) fields.getChildAt(i).findViewById(R.id.editText);
                // A row is included if it is visible or has a non-empty tag key, which brings
                // hidden rows that carry a key into the map.
                if (edt.getVisibility() == View.VISIBLE || !edt.getTag().toString().isEmpty()) {
                    formDateMap.put(edt.getTag().toString(), edt.getText().toString().replace(" ", ""));
                }

            } else if (container.getChildAt(0) instanceof Spinner) {
                Spinner spinner = (Spinner) fields.getChildAt(i).findViewById(R.id.payment_spinner);
                String countryCode;
                // Only a spinner tagged "country" is converted: the chosen name is looked up with
                // CountryCode.findByName and the first match's enum name is sent; for example,
                // "Germany" gives "DE".
                if (spinner.getTag().toString().equals("country")) {
                    String textSp = spinner.getSelectedItem().toString();
                    countryCode = CountryCode.findByName(textSp).get(0).name();
                } else {
                    // Other spinners send the selected title itself, not a mapped option value as
                    // in the first step.
                    countryCode = spinner.getSelectedItem().toString();
                }
                formDateMap.put(spinner.getTag().toString(), countryCode.replace(" ", ""));
            }
        }

        int siteId = Integer.parseInt(constants.getSiteId());
        int uniqueId = Integer.parseInt(userprofile.getUniqueId());
        paymentUrl = DataController.getInstance().getAppConfig().getPayment().getPaymentSystemBaseUrl();
        // Uses the same site, user and method data as the deposit request but without the profile
        // id argument. The handler is the static depositFragment.
        new PaymentGateway(paymentUrl, depositFragment, uniqueId, siteId, userprofile.getCurrencyName(), formDateMap, constants.getLanguage(), currentPaymentMethod.getPaymentSystem_id(),
                constants.getReturnUrl(), PaymentType.DEPOSIT.toString(), passwordHash, getContext(), isOpIntegration, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()).execute(new ActionType[]{ActionType.SEND_PAYMENT_FIELDS_WITHDRAW});
    }

    /**
     * Handles errors from any request. The loader is ended and the button re-enabled either way.
     */
    @Override
    public void paymentError(String Error) {
        viewController.getWithdrawDepositLoader().end();
        // The error text is compared with the localized no_payment_methods string. Only an exact
        // match shows the empty label instead of a dialog.
        if (Error.equals(getResources().getString(R.string.no_payment_methods))) {
            emptyMethods.setVisibility(View.VISIBLE);
        } else {
            ViewController.getViewController().paymentErrorDialog(Error);
        }
        depositButtonEnable(true);

    }

    /**
     * Shows the finish text as a success dialog, then ends the loader and re-enables the deposit
     * button.
     */
    @Override
    public void paymentFinish(String finishText) {
        viewController.getWithdrawDepositLoader().end();
        ViewController.getViewController().paymentSuccessDialog(finishText);
        depositButtonEnable(true);
    }

    /**
     * POST fields are joined as "key=value" pairs separated by "&", and the trailing "&" is
     * removed. For example, a=1 and b=2 give "a=1&b=2". Keys and values are URL encoded.
     */
    public String getPaymentPageData(List<DepositFields> data, String method) {
        String postData = "";
        // Only "post", in any letter case, builds the body from data. Other methods return a fixed
        // string that does not use data.
        if (method.toLowerCase().equals("post")) {
            for (int i = 0; i < data.size(); i++) {
                postData = postData + Uri.encode(data.get(i).getKey()) + "=" + Uri.encode(data.get(i).getValue()) + "&";
            }
            // Removes the last "&" added by the loop. With an empty list the loop adds nothing, so
            // the result stays an empty string.
            if (!postData.equals("") && postData.length() > 1) {
                postData = postData.substring(0, postData.length() - (1));
            }
        } else {
            postData = Uri.parse("http://...").buildUpon().appendQueryParameter("key", "val").build().toString();

        }
        return postData;
    }
}
