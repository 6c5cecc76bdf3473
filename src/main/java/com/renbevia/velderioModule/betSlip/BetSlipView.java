/*
 * Drives the bet-slip screen: a list of the chosen bets, a top bar with bet-type, price-change and
 * system spinners, and a bottom panel that opens and closes and holds the stake fields, odds, tax,
 * possible win and the place-bet controls. Each user action is passed to the shared
 * BetSlipController, and the results are read back to redraw the panel. The constructor runs
 * first, then addView binds the widgets, because nearly every other method touches them. Whether
 * the panel is open is mirrored in ViewController.isBetSlipOpen, and most refresh methods do
 * nothing while it is closed. The possible win is shown after subtracting a tax that
 * updateTaxNumber stores in shared fields, so that method must run before the win is formatted.
 */
package com.renbevia.velderioModule.betSlip;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.BetSlipController;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.entities.BetItem;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.utils.IconsUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.felipecsl.quickreturn.library.AbsListViewQuickReturnAttacher;
import com.felipecsl.quickreturn.library.QuickReturnAttacher;
import com.felipecsl.quickreturn.library.widget.QuickReturnAdapter;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.Switch;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * One instance registers itself with ViewController, so other parts of the app reach it through
 * that controller. Its state lives in the fields below and in the BetSlipController singleton.
 */
public class BetSlipView {

    private Context context;

    /**
     * These hold resolved color ints, not resource ids. Green marks a place-bet button that can be
     * pressed, WHITE_COLOR_ID (read from a grey resource) is the inactive look, and yellow colors
     * the checked each-way icon.
     */
    private int GREEN_COLOR_ID;
    private int YELLOW_COLOR_ID;
    private int WHITE_COLOR_ID;

    /**
     * Text colors for the clear-all button: white when there are bets to clear, gray when it is
     * not clickable.
     */
    private int clearGrayColor;
    private int clearWhiteColor;

    /**
     * rootView holds the list and the top bar, and its bottom padding is resized so the list is
     * not hidden under the panel. betSlipBotView is the parent in which the bottom-panel widgets
     * are looked up.
     */
    private View rootView;
    private View betSlipBotView;

    /**
     * Indexed by the bet-type spinner's position, so its order must match the labels from
     * getBetTypeValues that fill that spinner.
     */
    private ArrayList<BetType> betTypeArray;

    private Button clearAllButton;

    private Spinner betTypeSpinner;
    private Spinner systemTypeSpinner;

    private TextView sBetIconTextView;
    private TextView superBetInfo;
    private RelativeLayout superBetMainLayout;
    private RelativeLayout totalStakeLayout;
    private View totalStakeDividerView;

    private TextView ewIconCheck;
    private TextView oddsValueTextView;
    private TextView errorMsgShowText;

    private TextView betVersionCountTextView;
    private TextView unitCurrencyTextView;
    private TextView totalCurrecyTextView;
    private TextView possWinCurrencyTextView;
    private TextView betPossWinValue;
    private EditText unitStakeEdText;
    private EditText totalStakeEdText;
    private Button maxStakeButton;

    private RelativeLayout taxLayout;
    private TextView taxPercentText;
    private TextView taxValue;

    private RelativeLayout errorMsgView;

    private RelativeLayout ewAndOddMainLayout;
    private RelativeLayout possWinMainLayout;

    private com.rey.material.widget.TextView openBotViewIcon;

    private LinearLayout openStateView;
    private Button acceptChangesButton;

    private LinearLayout ewMainLayout;

    private TextView errorMsgViewText;
    private LinearLayout oddsMainLayout;

    private TextView selectBetTextView;

    private BetSlipListAdapter betSlipListAdapter;
    private Switch superBetSwitch;
    private Button placeBetButton;
    /**
     * childViewHeight is the height of one panel row (row height plus two margins).
     * localChildCount is not a count but a running pixel total built by getChildCount.
     */
    private float childViewHeight;
    private float localChildCount;
    /**
     * botItemHeight is the base height of the closed panel, and footerViewHeight is the list
     * padding used while the panel is closed.
     */
    private float botItemHeight;
    private float footerViewHeight;
    private float doubleMargin;
    private float margin;
    private float height;
    /**
     * Computed in hideSystemTypeSpinner and used by initQuickReturnBar as the scroll range of the
     * top bar; it stays 0 until that method runs.
     */
    private float topBarHeight;

    private BetSlipController betSlipController;
    private ViewController viewController;

    private Resources resources;

    /**
     * Set only through setBetsCount. Thresholds on it decide the layout: 1 bet brings the spinner
     * back to the first type, 2 allow multiple, and 3 show the system rows.
     */
    private int betCount;

    private TextView bonusTextView;

    /**
     * True while the each-way icon is in its checked state; the icon's click listener flips it.
     */
    private boolean mCheckBoxStateChecker;

    private String errorMsg;
    /**
     * The last value passed to changePlaceBetButtonState. The place-bet click handler reads it to
     * decide whether to try placing bets or to show the error dialog.
     */
    private boolean canPlaceBet;
    private LayerDrawable layerDrawable;
    private RelativeLayout unitStakeMainLayout;

    /**
     * defaultPossWin is the text shown when no win can be computed. ewDoubleStakeValue multiplies
     * the typed stake: it is 1, or 2 while each-way is checked outside SYSTEM.
     */
    private String defaultPossWin = "0.0";
    private float defaultStake = 0.0F;
    private float ewDoubleStakeValue = 1.0F;

    /**
     * Copied from the controller in initErrorView and read again by openErrorMessageDialog, so the
     * dialog reflects the states seen at the last refresh.
     */
    private Set<BetSlipDataState> betStateSet;
    private TextView deletedStateTestView;
    private TextView blockedStateTestView;
    private TextView incompatibleStateTestView;

    private TextView sigInStateTextView;
    private RelativeLayout freeBetMainLayout;
    private RelativeLayout freeBetChooseStakeMainLayout;
    private Spinner freeBetStakeSpinner;
    private ArrayAdapter freeBetStakeSpinnerAdapter;
    private ArrayList<String> freeBetValues;
    private CheckBox freeBetCheckBox;
    private TextView freeBetInfoIcon;
    /**
     * True only when the state set holds exactly one entry and that entry is ACTIVE. In that case
     * changePlaceBetButtonState may still turn the button green.
     */
    private boolean onlyActiveState;
    private TextView ewDoubleStake;
    /**
     * Written by initErrorView from the blocked and deleted states.
     */
    private boolean showMaxButton = true;
    private LayerDrawable layerDrawableSelected;
    private boolean isOpen;

    /**
     * The tax row is shown only when the partner config's tax type equals this value.
     */
    private int taxAvailabilityId = 4;
    /**
     * taxPercent is read once in setTaxPercent. calculatedTaxValue and
     * bigDecimalCalculatedTaxValue are written by updateTaxNumber and subtracted by the
     * calculatePossibleWinWithoutTax overloads.
     */
    private float taxPercent;
    private float calculatedTaxValue = 0.0F;
    /**
     * Guard flags for the two stake text watchers. When a flag is true, that field's watcher
     * ignores edits, so writing one field from code does not bounce back through the other field's
     * watcher.
     */
    private boolean unitStakeEdTextIsDisabled;
    private boolean totalStakeEdTextIsDisabled;
    /**
     * totalStakeValue is the stake last computed by getTotalStakeValue or by the watchers, with
     * the each-way multiplier applied. The place-bet handler sends it when a free bet is used.
     */
    private BigDecimal totalStakeBdValue;
    private float totalStakeValue;
    private BigDecimal bigDecimalCalculatedTaxValue;

    /**
     * Caches the singletons, the colors and the underline drawables, and registers this view with
     * ViewController. No widget is bound yet, so addView must run before any method that touches
     * views.
     */
    public BetSlipView(Context context, Resources resources) {

        this.context = context;
        this.resources = resources;
        this.betSlipController = BetSlipController.getBetSlip();
        this.viewController = ViewController.getViewController();
        this.GREEN_COLOR_ID = ContextCompat.getColor(context, R.color.greenCheckedBox);
        this.YELLOW_COLOR_ID = ContextCompat.getColor(context, R.color.list_item_cold_text_color);
        this.WHITE_COLOR_ID = ContextCompat.getColor(context, R.color.greyCheckedBox);
        this.clearGrayColor = ContextCompat.getColor(context, R.color.sw_thumb_disable);
        this.clearWhiteColor = ContextCompat.getColor(context, R.color.white_color_clear_all);

        viewController.setBetSlipView(this);
        // Two underline backgrounds that the stake fields' focus listeners swap onto the currency
        // and version-count labels.
        layerDrawable = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.under_line);
        layerDrawableSelected = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.under_line_selected);
        isOpen = ViewController.isBetSlipOpen;
        betTypeArray = DataController.getInstance().getBetTypesArray();
    }

    /**
     * Updates only what depends on the Context: the registration, the drawables and the open flag.
     * Colors, resources and bet types from the constructor are kept, and widgets are not looked up
     * again.
     */
    public void reInitBetSlipView(Context context) {
        this.context = context;
        viewController.setBetSlipView(this);
        layerDrawable = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.under_line);
        layerDrawableSelected = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.under_line_selected);
        isOpen = ViewController.isBetSlipOpen;
    }


    /**
     * The order of the init calls matters. initTopBar reads the dimensions that initBottomView
     * uses for row heights and sets topBarHeight for initQuickReturnBar. initListView creates the
     * adapter that initQuickReturnBar wraps. initBottomView needs the bet-type spinner for its
     * open toggle.
     */
    public void addView(final View aRootView, View parent) {
        rootView = aRootView;
        betSlipBotView = parent;
        selectBetTextView = (TextView) aRootView.findViewById(R.id.select_bet_layout);

        initTopBar();
        initListView();
        initQuickReturnBar();
        initBottomView();

        // Sets the controller's bet type from the spinner's current position, so both agree before
        // the user touches anything.
        betSlipController.setBetType(betTypeArray.get(betTypeSpinner.getSelectedItemPosition()));
        isOpen = ViewController.isBetSlipOpen;

        // swallows clicks so they don't reach the views underneath
        aRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Hides the system spinner and sets topBarHeight to four margins plus one row height. For
     * example, a margin of 4 px and a height of 40 px give 56 px. Showing the spinner later does
     * not recompute this value.
     */
    public void hideSystemTypeSpinner() {
        float marginSum = margin * 4;
        float heightSum = height;
        systemTypeSpinner.setVisibility(View.GONE);
        topBarHeight = (marginSum + heightSum);
    }


    private void initTopBar() {

        // The dimensions are read first, because hideSystemTypeSpinner at the end of this method
        // and initBottomView both use margin and height.
        margin = resources.getDimension(R.dimen.element_top_bottom_margin_mini);
        doubleMargin = margin * 2;
        height = resources.getDimension(R.dimen.bet_slip_top_view_item_height);
        botItemHeight = resources.getDimension(R.dimen.open_swapper_view_height);
        footerViewHeight = resources.getDimension(R.dimen.footer_view_height_mini);

        clearAllButton = (Button) rootView.findViewById(R.id.clear_all_bet);
        betTypeSpinner = (Spinner) rootView.findViewById(R.id.bet_slip_type_spinner);
        Spinner priceChangeSpinner = (Spinner) rootView.findViewById(R.id.bet_slip_price_change_spinner);
        systemTypeSpinner = (Spinner) rootView.findViewById(R.id.bet_slip_system_spinner);
        //change adapter
        ArrayAdapter<String> typeSpinnerAdapter = new ArrayAdapter<>(context, R.layout.system_type_spinner_custom_item, DataController.getInstance().getBetTypeValues());
        ArrayAdapter<String> priceChangeSpinnerAdapter = new ArrayAdapter<>(context, R.layout.settings_spinner_custom_item, resources.getStringArray(R.array.bet_slip_price_change));
        typeSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        priceChangeSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);

        betTypeSpinner.setAdapter(typeSpinnerAdapter);
        priceChangeSpinner.setAdapter(priceChangeSpinnerAdapter);


        // Every selection updates the controller's bet type. Only while the panel is open does it
        // also resize the list padding, recompute the stake (SYSTEM from the unit field, other
        // types by pushing the unit field as the total) and then the possible win.
        betTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                betSlipController.setBetType(betTypeArray.get(position));
                if (isOpen) {
                    incrementListFooter();

                    if (betSlipController.getBetType().equals(BetType.SYSTEM)) {
                        calculateTotalStakeForSystem();
                    } else {
                        setTotalStake();
                    }
                    updatePossibleWin();
                }
            }
        });

        // Position i picks the system type, and the string at the same index of getSystemPartArray
        // is parsed as the system count. The three calls that follow must run in this order,
        // because each one reads what the previous one stored in the controller.
        systemTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner spinner, View view, int i, long l) {
                betSlipController.setSystemType(i);
                //set system count
                betSlipController.setSystemCount(Integer.valueOf(betSlipController.getSystemPartArray()[i]));
                calculateSystemAfterChanges();
                calculateTotalStakeForSystem();
                setPossibleWinForSystem();

            }
        });

        // Starts unclickable; changeClearAllBtnState turns it on once betCount is above zero.
        clearAllButton.setClickable(false);
        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The controller is cleared before the view is reset, so notifyAdapter inside
                // clearBetSlip reads the emptied list.
                betSlipController.clearAll();
                clearBetSlip();
            }
        });

        // Hidden at start, which also sets topBarHeight before initQuickReturnBar needs it.
        hideSystemTypeSpinner();

    }

    private void initListView() {
        // Only creates the adapter; initQuickReturnBar attaches it to the list.
        betSlipListAdapter = new BetSlipListAdapter(context, R.layout.bet_events_list_item_view);

    }

    /**
     * Rebuilds the error rows, the login prompt and the place-bet state from the controller's
     * state set, and only while the panel is open. A login prompt is needed when the user is
     * signed out and the set is empty or holds only ACTIVE. Being signed out always counts as an
     * error. Any error disables placing bets. Without errors, the button is enabled only when
     * betCount is above zero.
     */
    public void initErrorView() {
        errorMsg = resources.getString(R.string.bet_slip_error_msg);
        if (isOpen) {
            boolean needSingIn = false;
            boolean isBlocked = false;
            boolean isIncmp = false;
            boolean isDeleted = false;
            boolean isSignIn = DataController.getInstance().isSignIn();
            boolean isErrorExist = false;
            betStateSet = betSlipController.getBetStateSet();
            if (betStateSet.isEmpty() && !isSignIn) {
                needSingIn = true;
            }
            // Reset before the loop. Only a set whose single entry is ACTIVE sets it back to true.
            onlyActiveState = false;
            // Asks the controller to work out whether odds changes need accepting before
            // isNeedAccept is read below and inside changePlaceBetButtonState.
            betSlipController.checkIsNeedAccept();
            for (BetSlipDataState state : betStateSet) {
                switch (state) {
                    case BLOCKED:
                        blockedStateTestView.setVisibility(View.VISIBLE);
                        isErrorExist = true;
                        isBlocked = true;
                        onlyActiveState = false;
                        break;
                    case DELETED:
                        deletedStateTestView.setVisibility(View.VISIBLE);
                        isErrorExist = true;
                        isDeleted = true;
                        onlyActiveState = false;
                        break;
                    case INCOMPATIBLE:
                        // INCOMPATIBLE counts as an error only for bet types other than SINGLE;
                        // for SINGLE its row is hidden.
                        if (!betSlipController.getBetType().equals(BetType.SINGLE)) {
                            incompatibleStateTestView.setVisibility(View.VISIBLE);
                            isErrorExist = true;
                            isIncmp = true;
                            onlyActiveState = false;
                        } else {
                            incompatibleStateTestView.setVisibility(View.GONE);
                        }
                        break;
                    case ACTIVE:
                        if (betStateSet.size() == 1 && !isSignIn) {
                            needSingIn = true;
                        }
                        if (betStateSet.size() == 1) {
                            onlyActiveState = true;
                        }
                        break;
                }
            }

            // check if sign in is false
            if (!DataController.getInstance().isSignIn()) {
                isErrorExist = true;
                sigInStateTextView.setVisibility(View.VISIBLE);
            } else {
                sigInStateTextView.setVisibility(View.GONE);
            }

            // check accept button visibility
            if (!betSlipController.getBetType().equals(BetType.SINGLE)) {
                betSlipController.changeAcceptButtonState(betSlipController.isNeedAccept());
            }
            // check if isErrorExist
            if (isErrorExist) {
                // The login variant makes the message clickable: a tap closes the panel, sets
                // DataController.loginForPlaceBet and opens the login screen. The "show" link is
                // hidden because there is no detail to open.
                if (needSingIn) {
                    errorMsgView.setVisibility(View.VISIBLE);
                    errorMsgViewText.setText(resources.getString(R.string.pleas_logIn));
                    errorMsgViewText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            collapse(openStateView);
                            DataController.loginForPlaceBet = true;
                            ViewController.getViewController().goToLoginForBet();
                        }
                    });
                    errorMsgViewText.setVisibility(View.VISIBLE);
                    errorMsgShowText.setVisibility(View.GONE);
                } else {
                    // The generic message keeps the "show" link visible, and it opens
                    // openErrorMessageDialog with the detailed text.
                    errorMsgView.setVisibility(View.VISIBLE);
                    errorMsgViewText.setText(errorMsg);
                    errorMsgViewText.setVisibility(View.VISIBLE);
                    errorMsgShowText.setVisibility(View.VISIBLE);
                }
                changePlaceBetButtonState(false);
            } else {
                if (betCount > 0) {
                    changePlaceBetButtonState(true);
                } else {
                    changePlaceBetButtonState(false);
                }
                errorMsgView.setVisibility(View.GONE);
                errorMsgViewText.setVisibility(View.GONE);
                errorMsgShowText.setVisibility(View.GONE);
                errorMsgViewText.setText("");
            }

            // State rows not seen in this pass are hidden again, since the loop above only ever
            // turns rows on.
            if (!isBlocked) {
                blockedStateTestView.setVisibility(View.GONE);
                showMaxButton = true;
            } else {
                showMaxButton = false;
            }
            if (!isIncmp) {
                incompatibleStateTestView.setVisibility(View.GONE);
            }
            if (!isDeleted) {
                showMaxButton = true;
                deletedStateTestView.setVisibility(View.GONE);
            } else {
                showMaxButton = false;
            }
            // Error rows just changed the panel's height, so the list padding is recomputed from
            // the rows now visible.
            incrementListFooter();
        }
    }


    private void initBottomView() {
        // The panel starts closed, so the list gets the small footer padding.
        decrementListFooter();

        // One panel row is the item height plus a margin above and below. For example, 40 px with
        // 4 px margins gives 48 px per row in getChildCount.
        childViewHeight = height + doubleMargin;
        // find views
        unitStakeMainLayout = (RelativeLayout) betSlipBotView.findViewById(R.id.unit_stake_main_layout);

        ewMainLayout = (LinearLayout) betSlipBotView.findViewById(R.id.ew_main_layout);
        ewAndOddMainLayout = (RelativeLayout) betSlipBotView.findViewById(R.id.ew_and_odds_main_layout);
        superBetMainLayout = (RelativeLayout) betSlipBotView.findViewById(R.id.super_bet_main_layout);
        superBetSwitch = (Switch) betSlipBotView.findViewById(R.id.super_bet_switch);
        totalStakeDividerView = betSlipBotView.findViewById(R.id.total_stake_divider_view);
        oddsMainLayout = (LinearLayout) betSlipBotView.findViewById(R.id.odds_main_view);
        possWinMainLayout = (RelativeLayout) betSlipBotView.findViewById(R.id.possible_win_main_layout);
        taxLayout = ((RelativeLayout) betSlipBotView.findViewById(R.id.tax_layout));
        taxPercentText = (TextView) betSlipBotView.findViewById(R.id.tax_percent);
        taxValue = (TextView) betSlipBotView.findViewById(R.id.tax_value);
        totalStakeLayout = (RelativeLayout) betSlipBotView.findViewById(R.id.total_stake_layout);
        openBotViewIcon = (com.rey.material.widget.TextView) betSlipBotView.findViewById(R.id.open_swapper_btn);
        openStateView = (LinearLayout) betSlipBotView.findViewById(R.id.open_state_view);
        sBetIconTextView = (TextView) betSlipBotView.findViewById(R.id.super_bet_icon);
        superBetInfo = (TextView) betSlipBotView.findViewById(R.id.super_bet_info_icon);
        ewIconCheck = (TextView) betSlipBotView.findViewById(R.id.ew_checkbox);
        oddsValueTextView = (TextView) betSlipBotView.findViewById(R.id.odds_value);
        betVersionCountTextView = (TextView) betSlipBotView.findViewById(R.id.bet_version_count_text_view);
        unitCurrencyTextView = ((TextView) betSlipBotView.findViewById(R.id.currency_text_1));
        totalCurrecyTextView = ((TextView) betSlipBotView.findViewById(R.id.currency_text_2));

        possWinCurrencyTextView = ((TextView) betSlipBotView.findViewById(R.id.poss_win_usd));

        // Currency labels are filled only when a name is known; updateCurrencyName later changes
        // only the possible-win label.
        String currencyName = DataController.getInstance().getCurrencyName();
        if (currencyName != null) {
            unitCurrencyTextView.setText(currencyName);
            totalCurrecyTextView.setText(currencyName);
            possWinCurrencyTextView.setText(currencyName);
        }
        // Must run before any updateTaxNumber call, because taxPercent is read there.
        setTaxPercent(taxPercentText);
        betPossWinValue = (TextView) betSlipBotView.findViewById(R.id.poss_win_value);
        unitStakeEdText = (EditText) betSlipBotView.findViewById(R.id.unit_stake_ed_text);
        totalStakeEdText = (EditText) betSlipBotView.findViewById(R.id.stake_ed_text);
        // Each stake field gets its own input filter from UtilsDevice, which limits what can be
        // typed.
        unitStakeEdText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        totalStakeEdText.setFilters(new InputFilter[]{UtilsDevice.STAKE_FORMAT_INPUT_FILTER});
        ewDoubleStake = ((TextView) betSlipBotView.findViewById(R.id.stake_double_count));

        maxStakeButton = (Button) betSlipBotView.findViewById(R.id.max_button);
        // Passing true still requires the app config's show-max switch and a signed-in user.
        showHideMaxButton(true);

        maxStakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when signed out. Otherwise it asks the controller for the maximum stake
                // and starts the ViewController loader.
                if (!DataController.getInstance().isSignIn()) return;
                betSlipController.getMaxBet();
                viewController.startLoaderGameView();
            }
        });

        placeBetButton = (Button) betSlipBotView.findViewById(R.id.place_bet_button);
        acceptChangesButton = (Button) betSlipBotView.findViewById(R.id.accept_button);

        acceptChangesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed, the controller accepts the new odds, and then the events
                // are redrawn through ViewController.
                ViewController.getViewController().closeKeyboard();
                betSlipController.acceptOddsChanges();
                viewController.updateBetSlipEvents();
            }
        });

        superBetInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, DataController.getResources().getString(R.string.super_bet_info_text), Toast.LENGTH_SHORT).show();
            }
        });
        // The place-bet button starts with the inactive look until changePlaceBetButtonState
        // decides otherwise.
        placeBetButton.setBackgroundColor(WHITE_COLOR_ID);
        bonusTextView = (TextView) betSlipBotView.findViewById(R.id.bonus_text_view);
        errorMsgView = (RelativeLayout) betSlipBotView.findViewById(R.id.error_msg_view);
        errorMsgViewText = (TextView) errorMsgView.findViewById(R.id.error_msg_text);
        errorMsgShowText = (TextView) errorMsgView.findViewById(R.id.show_error_msg);
        deletedStateTestView = (TextView) betSlipBotView.findViewById(R.id.state_deleted);
        blockedStateTestView = (TextView) betSlipBotView.findViewById(R.id.state_block);
        incompatibleStateTestView = (TextView) betSlipBotView.findViewById(R.id.state_incompatible);
        sigInStateTextView = (TextView) betSlipBotView.findViewById(R.id.state_sing_in);

        freeBetCheckBox = (CheckBox) betSlipBotView.findViewById(R.id.free_bet_check);
        freeBetInfoIcon = (TextView) betSlipBotView.findViewById(R.id.free_bet_info_icon);
        freeBetMainLayout = (RelativeLayout) betSlipBotView.findViewById(R.id.free_bet_main_layout);
        freeBetChooseStakeMainLayout = (RelativeLayout) betSlipBotView.findViewById(R.id.choose_stake_main_layout);
        freeBetStakeSpinner = (Spinner) betSlipBotView.findViewById(R.id.free_bet_stake_spinner);

        // Needs freeBetStakeSpinner to be bound, which is why it runs after the lookups above.
        setFreeBetValues();

        IconsUtils.setIcon(deletedStateTestView, DataController.iconsConteyner.icon_iconset_error, IconsTypeEnum.icon_iconset_error);
        IconsUtils.setIcon(blockedStateTestView, DataController.iconsConteyner.sp_icons_lock, IconsTypeEnum.icon_sp_icons_new_lock);
        IconsUtils.setIcon(incompatibleStateTestView, DataController.iconsConteyner.icon_iconset_warning, IconsTypeEnum.icon_iconset_warning);
        IconsUtils.setIcon(sigInStateTextView, DataController.iconsConteyner.icon_iconset_sign_in, IconsTypeEnum.icon_iconset_sign_in);
        IconsUtils.setIcon(sBetIconTextView, DataController.iconsConteyner.icon_iconset_superbet, IconsTypeEnum.icon_iconset_superbet);
        IconsUtils.setIcon(superBetInfo, DataController.iconsConteyner.icon_iconset_info_cilce, IconsTypeEnum.icon_iconset_info_cilce);
        IconsUtils.setIcon(freeBetInfoIcon, DataController.iconsConteyner.icon_iconset_info_cilce, IconsTypeEnum.icon_iconset_info_cilce);
        IconsUtils.setIcon(ewIconCheck, DataController.iconsConteyner.icon_iconset_circle, IconsTypeEnum.icon_iconset_circle);
        IconsUtils.setIcon(openBotViewIcon, DataController.iconsConteyner.icon_iconset_opened_page, IconsTypeEnum.icon_iconset_opened_page);

        // set listeners
        errorMsgShowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openErrorMessageDialog();
            }
        });

        // Toggles the panel. When opening, the controller's bet type is synced with the spinner
        // again before expand runs. The final flag is copied to ViewController so other screens
        // see the same state.
        openBotViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isOpen) {
                    isOpen = true;
                    betSlipController.setBetType(betTypeArray.get(betTypeSpinner.getSelectedItemPosition()));
                    expand(openStateView);
                } else {
                    collapse(openStateView);
                    isOpen = false;
                }
                ViewController.isBetSlipOpen = isOpen;
            }
        });

        // The initial state is set before the listener is attached, so this call does not write
        // back to the controller.
        superBetSwitch.setChecked(betSlipController.isSuperBetEnabled());

        superBetSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                betSlipController.setSuperBetEnabled(checked);
            }
        });

        ewIconCheck.setTextColor(WHITE_COLOR_ID);

        // Checking each-way sets the controller flag and swaps the icon. Outside SYSTEM it also
        // shows the double-stake label and sets the multiplier to 2, so a unit stake of 5 counts
        // as 10. Unchecking always resets the multiplier to 1. The system version count, the total
        // stake and the win are then recomputed.
        ewIconCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCheckBoxStateChecker) {
                    mCheckBoxStateChecker = true;
                    IconsUtils.setIcon(ewIconCheck, DataController.iconsConteyner.icon_iconset_ok_round, IconsTypeEnum.icon_iconset_ok_round);
                    ewIconCheck.setTextColor(YELLOW_COLOR_ID);
                    betSlipController.setEachWay(true);
                    if (!betSlipController.getBetType().equals(BetType.SYSTEM)) {
                        ewDoubleStake.setVisibility(View.VISIBLE);
                        ewDoubleStakeValue = 2.0F;
                    }
                } else {
                    mCheckBoxStateChecker = false;
                    IconsUtils.setIcon(ewIconCheck, DataController.iconsConteyner.icon_iconset_circle, IconsTypeEnum.icon_iconset_circle);
                    ewIconCheck.setTextColor(WHITE_COLOR_ID);
                    betSlipController.setEachWay(false);
                    ewDoubleStake.setVisibility(View.GONE);
                    ewDoubleStakeValue = 1.0F;
                }
                calculateSystemAfterChanges();
                calculateTotalStakeForSystem();
                setPossibleWinForSystem();
            }
        });

        // The stake is read from the total field when its row is visible, otherwise from the unit
        // field. With a free bet, the stored totalStakeValue replaces it and is also sent to the
        // controller.
        placeBetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String totalStake;
                if (totalStakeLayout.getVisibility() == View.VISIBLE) {
                    totalStake = totalStakeEdText.getText().toString();
                } else {
                    totalStake = unitStakeEdText.getText().toString();
                }

                if (freeBetCheckBox.isChecked()) {
                    totalStake = String.valueOf(totalStakeValue);
                    betSlipController.setTotalStake(UtilsDevice.replaceSemicolonFloatValue(totalStake));
                    System.out.println("XXXtotalStake: " + totalStake);
                }

                // Checks run in this order: odds that need accepting (refresh errors and warn),
                // then canPlaceBet, then the minimum bet counts (3 for SYSTEM, 2 for MULTIPLE), an
                // empty stake, sign-in, and finally the balance.
                if (betSlipController.isNeedAccept()) {
                    canPlaceBet = false;
                    initErrorView();
                    showAcceptMessageDialog();
                } else if (canPlaceBet) {
                    if ((betSlipController.getBetType().equals(BetType.SYSTEM) && (betCount < 3)) || (betSlipController.getBetType().equals(BetType.MULTIPLE) && (betCount < 2))) {
                        ViewController.getViewController().openWarningDialogMoreEvents();
                    } else if (totalStake.equals("")) {
                        ViewController.getViewController().openMessageForStakeValue();
                    } else if (DataController.getInstance().isSignIn()) {
                        // A free bet bypasses the balance check. For example, with a balance of 10
                        // and a stake of "15", the insufficient-balance warning appears unless the
                        // free-bet box is checked, in which case placeAllBets(true) runs.
                        if (UtilsDevice.replaceSemicolonFloatValue(totalStake) <= DataController.getInstance().getProfileData().getUserProfileGlobal().getBalance()) {
                            betSlipController.placeAllBets(freeBetCheckBox.isChecked());
                        } else {
                            if (freeBetCheckBox.isChecked()) {
                                betSlipController.placeAllBets(true);
                            } else {
                                ViewController.getViewController().showWarningDialog(DataController.getResources().getString(R.string.insufficient_balance));
                            }
                        }
                    } else {
                        ViewController.getViewController().openLoginMessageForBet();
                    }
                } else {
                    openErrorMessageDialog();
                }
            }
        });

        // While the unit field has focus, its watcher is live and the total field's watcher is
        // muted. setBackground needs API 16, hence the SDK checks around the underline swap.
        unitStakeEdText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    totalStakeEdTextIsDisabled = true;
                    unitStakeEdTextIsDisabled = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        unitCurrencyTextView.setBackground(layerDrawableSelected);
                        betVersionCountTextView.setBackground(layerDrawableSelected);
                    }
                } else {
                    totalStakeEdTextIsDisabled = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        unitCurrencyTextView.setBackground(layerDrawable);
                        betVersionCountTextView.setBackground(layerDrawable);
                    }
                }
            }
        });

        // Outside SYSTEM, a typed unit stake becomes the controller's total stake. Clearing the
        // field sets the system stake and totalStakeValue to 0. In SYSTEM, the total field is
        // rewritten from the unit stake; its watcher is muted while the unit field has focus, so
        // no loop occurs. The win is refreshed even when the guard is on.
        unitStakeEdText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!unitStakeEdTextIsDisabled) {
                    String string = s.toString();
                    if (!betSlipController.getBetType().equals(BetType.SYSTEM)) {
                        if (!string.equals("")) {
                            betSlipController.setTotalStake(UtilsDevice.replaceSemicolonFloatValue(string));
                        } else {
                            betSlipController.setSystemStake(defaultStake);
                            totalStakeValue = defaultStake;
                        }
                    } else {
                        calculateSystemTotalStakeFromUnit();
                    }
                }
                updatePossibleWin();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Mirrors the unit field's focus listener: the total field's watcher goes live and the
        // unit field's watcher is muted while the total field has focus.
        totalStakeEdText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    totalStakeEdTextIsDisabled = false;
                    unitStakeEdTextIsDisabled = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        totalCurrecyTextView.setBackground(layerDrawableSelected);
                    }
                } else {
                    unitStakeEdTextIsDisabled = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        totalCurrecyTextView.setBackground(layerDrawable);
                    }
                }
            }
        });

        // A typed total is divided into a unit stake by setSystemUnitStake, which writes the unit
        // field while that field's watcher is muted. For example, a total of 12 with 4 versions
        // gives a unit of 3.000. totalStakeValue keeps the total times the each-way multiplier.
        totalStakeEdText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!totalStakeEdTextIsDisabled) {
                    String string = s.toString();
                    if (!string.equals("")) {
                        setSystemUnitStake(UtilsDevice.replaceSemicolonFloatValue(string));
                        totalStakeValue = ewDoubleStakeValue * UtilsDevice.replaceSemicolonFloatValue(string);
                    } else {
                        setSystemUnitStake(defaultStake);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Swaps the stake row for the free-bet amount row and back. The win is recomputed because
        // getTotalStakeValue reads the free-bet spinner while the box is checked.
        freeBetCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showHideFreeBetViews(isChecked);
                updatePossibleWin();
            }
        });

        freeBetStakeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {

                // The controller receives the chosen free-bet amount as the list's string, not as
                // a number.
                betSlipController.setSelectedFreeBetValue(freeBetValues.get(position));
                updatePossibleWin();
            }
        });
        // Runs last, because both calls touch most of the views bound above.
        updatePossibleWin();
        initErrorView();
    }


    /**
     * Wraps the bet adapter in the library's QuickReturnAdapter and attaches the top bar as a
     * quick-return target. The bar slides over a range of topBarHeight pixels as the list scrolls.
     */
    private void initQuickReturnBar() {

        ViewGroup listViewContainer = (ViewGroup) rootView.findViewById(R.id.bet_slip_list);
        LinearLayout topBar = (LinearLayout) rootView.findViewById(R.id.bet_slip_top);

        AbsListView listView = (AbsListView) listViewContainer;
        listView.setAdapter(new QuickReturnAdapter(betSlipListAdapter, 1));
        QuickReturnAttacher attacher = QuickReturnAttacher.forView(listViewContainer);
        attacher.addTargetView(topBar, 0, (int) getTopBarHeight());
        AbsListViewQuickReturnAttacher absListViewAttacher = (AbsListViewQuickReturnAttacher) attacher;
    }

    /**
     * Resets the screen after the controller has been cleared: the list and the empty prompt are
     * refreshed, the bet-type spinner goes back to its first entry, the panel closes if the type
     * is SINGLE, the win shows its default, the tax text is emptied and the stake fields are
     * cleared.
     */
    public void clearBetSlip() {

        notifyAdapter();
        betTypeSpinner.setSelection(0);

        changeTypeToSingle();
        betSlipController.setSingleWinStr(defaultPossWin);
        betPossWinValue.setText(defaultPossWin);
        taxValue.setText("");
        clearAldStake();
    }

    /**
     * Refreshes the list rows first, then the "select a bet" prompt that depends on the same list.
     */
    public void notifyAdapter() {

        updateList();
        setTExtView();
    }


    /**
     * Shows the prompt only while the controller's bet list is empty.
     */
    public void setTExtView() {
        if (betSlipController.getBetList().size() > 0) {
            selectBetTextView.setVisibility(View.GONE);
        } else {
            selectBetTextView.setVisibility(View.VISIBLE);
        }
    }


    public void updateList() {
        // Hands the adapter the controller's current list, then asks the list to redraw.
        betSlipListAdapter.setBetItems(betSlipController.getBetList());
        betSlipListAdapter.notifyDataSetChanged();
    }

    public void changeClearAllBtnState() {
        // Enables the clear-all button only when there are bets to clear.
        if (betCount > 0) {
            clearAllButton.setClickable(true);
            clearAllButton.setTextColor(clearWhiteColor);

        } else {
            clearAllButton.setTextColor(clearGrayColor);
            clearAllButton.setClickable(false);
        }
    }

    /**
     * With 3 or more bets, both stake rows and the version count are shown and the first field is
     * hinted as a unit stake. With fewer bets, a single stake field remains.
     */
    public void changeUnitStakeLayout() {
        if (betCount >= 3) {
            betVersionCountTextView.setVisibility(View.VISIBLE);
            unitStakeMainLayout.setVisibility(View.VISIBLE);
            totalStakeLayout.setVisibility(View.VISIBLE);
            totalStakeDividerView.setVisibility(View.VISIBLE);
            unitStakeEdText.setHint(resources.getString(R.string.unit_stake));
        } else {
            betVersionCountTextView.setVisibility(View.GONE);
            unitStakeMainLayout.setVisibility(View.GONE);
            totalStakeLayout.setVisibility(View.GONE);
            totalStakeDividerView.setVisibility(View.GONE);
            unitStakeEdText.setHint(resources.getString(R.string.stake_with_dots));
        }
    }

    /**
     * Lays out the panel for SYSTEM, only while it is open. The max button and the odds row are
     * hidden, and the possible win is hidden when the controller reports isSpExist. ewLayoutState
     * runs last because it reads the odds row's visibility.
     */
    public void botViewForSystem() {
        if (isOpen) {
            changeUnitStakeLayout();
            showHideMaxButton(false);
            if (betCount > 0) {
                showPlaceBetButton();
            }
            oddsMainLayout.setVisibility(View.GONE);
            if (!betSlipController.isSpExist()) {
                possWinMainLayout.setVisibility(View.VISIBLE);
            } else {
                possWinMainLayout.setVisibility(View.GONE);
            }
            showTaxLayout(taxLayout);
            showSuperBet(superBetMainLayout);
            ewLayoutState();
        }
    }

    /**
     * CHAIN shows only the stake field and the place-bet button (when bets exist); the odds, win,
     * tax and super-bet rows are hidden.
     */
    public void botViewForChain() {
        if (isOpen) {
            showHideMaxButton(false);
            if (betCount > 0) {
                showPlaceBetButton();
            } else {
                placeBetButton.setVisibility(View.GONE);
            }
            ewAndOddMainLayout.setVisibility(View.GONE);
            oddsMainLayout.setVisibility(View.GONE);
            possWinMainLayout.setVisibility(View.GONE);
            taxLayout.setVisibility(View.GONE);
            superBetMainLayout.setVisibility(View.GONE);
            totalStakeLayout.setVisibility(View.GONE);
            totalStakeDividerView.setVisibility(View.VISIBLE);
            unitStakeMainLayout.setVisibility(View.VISIBLE);
            betVersionCountTextView.setVisibility(View.GONE);
            unitStakeEdText.setHint(resources.getString(R.string.stake_with_dots));
            ewLayoutState();
        }
    }

    /**
     * MULTIPLE first settles the free-bet rows, because showHideFreeBetViews decides whether the
     * stake row shows. With no bets, the odds row and the place-bet button are hidden.
     */
    public void botViewForMultiple() {
        if (isOpen) {
            showFreeBetTitleView();
            showHideFreeBetViews(freeBetCheckBox.isChecked());
            totalStakeLayout.setVisibility(View.GONE);
            betVersionCountTextView.setVisibility(View.GONE);
            if (betCount > 0) {
                showHideMaxButton(true);
                showPlaceBetButton();
                if (!betSlipController.isSpExist()) {
                    possWinMainLayout.setVisibility(View.VISIBLE);
                    oddsMainLayout.setVisibility(View.VISIBLE);
                    ewAndOddMainLayout.setVisibility(View.VISIBLE);
                } else {
                    possWinMainLayout.setVisibility(View.GONE);
                    oddsMainLayout.setVisibility(View.GONE);
                    // The row shared by each-way and odds is hidden only when the each-way part is
                    // also gone.
                    if (ewMainLayout.getVisibility() == View.GONE) {
                        ewAndOddMainLayout.setVisibility(View.GONE);
                    }
                }
                showTaxLayout(taxLayout);
                showSuperBet(superBetMainLayout);
                totalStakeDividerView.setVisibility(View.VISIBLE);
            } else {
                oddsMainLayout.setVisibility(View.GONE);
                totalStakeLayout.setVisibility(View.GONE);
                placeBetButton.setVisibility(View.GONE);
            }
            unitStakeEdText.setHint(resources.getString(R.string.stake_with_dots));
            ewLayoutState();
        }
    }

    /**
     * SINGLE hides the panel-level stake, odds, free-bet, accept and super-bet rows. Only the
     * possible win (when not isSpExist) and the tax row may remain.
     */
    public void botViewForSingle() {
        if (isOpen) {
            freeBetMainLayout.setVisibility(View.GONE);
            freeBetChooseStakeMainLayout.setVisibility(View.GONE);
            unitStakeMainLayout.setVisibility(View.GONE);
            placeBetButton.setVisibility(View.GONE);
            acceptChangesButton.setVisibility(View.GONE);
            ewAndOddMainLayout.setVisibility(View.GONE);
            oddsMainLayout.setVisibility(View.GONE);
            totalStakeLayout.setVisibility(View.GONE);
            totalStakeDividerView.setVisibility(View.GONE);
            if (!betSlipController.isSpExist()) {
                possWinMainLayout.setVisibility(View.VISIBLE);
            } else {
                possWinMainLayout.setVisibility(View.GONE);
            }
            showTaxLayout(taxLayout);
            superBetMainLayout.setVisibility(View.GONE);
            ewLayoutState();
        }
    }

    /**
     * The shared row stays visible while either each-way or odds is visible, so callers set the
     * odds visibility before calling this.
     */
    public void ewLayoutState() {
        if (betSlipController.isEwExist()) {
            ewAndOddMainLayout.setVisibility(View.VISIBLE);
            ewMainLayout.setVisibility(View.VISIBLE);
        } else {
            ewMainLayout.setVisibility(View.GONE);
            if (oddsMainLayout.getVisibility() == View.GONE) {
                ewAndOddMainLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the system options from the controller, selects the first one and takes its count
     * from the first entry of getSystemPartArray, which must therefore not be empty. Then it
     * recomputes versions, total stake and win in that order.
     */
    public void updateBetSlipSystemSpinner() {

        //change adapter
        ArrayAdapter<String> systemSpinnerAdapter = new ArrayAdapter<>(context, R.layout.settings_spinner_custom_item, betSlipController.getSpinnerArray());
        systemSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown_system);
        systemTypeSpinner.setAdapter(systemSpinnerAdapter);
        systemTypeSpinner.setSelection(0);
        betSlipController.setSystemCount(Integer.valueOf(betSlipController.getSystemPartArray()[0]));
        calculateSystemAfterChanges();
        calculateTotalStakeForSystem();
        setPossibleWinForSystem();

    }

    /**
     * Returns a pixel height, not a count: the base panel height plus one row height for each of
     * seven rows that is visible. For example, with a base of 50 px, rows of 48 px, and the
     * place-bet, unit-stake and possible-win rows visible, the result is 50 + 3 × 48 = 194.
     */
    public float getChildCount() {

        localChildCount = botItemHeight;
        if (placeBetButton.getVisibility() == View.VISIBLE) {
            incrementViewHeight();
        }
        if (superBetMainLayout.getVisibility() == View.VISIBLE) {
            incrementViewHeight();
        }
        if (oddsMainLayout.getVisibility() == View.VISIBLE) {
            incrementViewHeight();
        }
        if (unitStakeMainLayout.getVisibility() == View.VISIBLE) {
            incrementViewHeight();
        }
        if (totalStakeLayout.getVisibility() == View.VISIBLE) {
            incrementViewHeight();
        }
        if (possWinMainLayout.getVisibility() == View.VISIBLE) {
            incrementViewHeight();
        }
        if (errorMsgView.getVisibility() == View.VISIBLE) {
            incrementViewHeight();
        }
        return localChildCount;
    }

    /**
     * Closes the panel: hides the keyboard, swaps the icon, hides the view, shrinks the list
     * padding to the footer height and clears both open flags.
     */
    public void collapse(View v) {
        ViewController.getViewController().closeKeyboard();

        IconsUtils.setIcon(openBotViewIcon, DataController.iconsConteyner.icon_iconset_opened_page, IconsTypeEnum.icon_iconset_opened_page);
        v.setVisibility(View.GONE);
        decrementListFooter();
        isOpen = false;
        ViewController.isBetSlipOpen = false;
    }

    /**
     * The view is measured, then made visible, and only then is the list padding grown from the
     * rows currently visible.
     */
    public void expand(View v) {
        ViewController.getViewController().closeKeyboard();
        IconsUtils.setIcon(openBotViewIcon, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);

        int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
        v.measure(matchParent, wrapContent);

        v.setVisibility(View.VISIBLE);
        incrementListFooter();

        isOpen = true;
        ViewController.isBetSlipOpen = isOpen;
    }

    public void incrementListFooter() {
        // The padding is the panel height plus two margins, truncated to whole pixels. For
        // example, 194 + 8 gives 202.
        rootView.setPadding(0, 0, 0, (int) (getChildCount() + doubleMargin));
    }

    /**
     * Only meaningful inside getChildCount, which resets the total before adding rows.
     */
    public void incrementViewHeight() {

        localChildCount += childViewHeight;

    }

    public void decrementListFooter() {
        // The padding used while the panel is closed.
        rootView.setPadding(0, 0, 0, (int) footerViewHeight);
    }

    /**
     * When no SP bet is placed and the type is not CHAIN, the possible win is shown. When one is
     * placed, the odds row is hidden, and the shared row too if the odds row was already hidden.
     */
    public void isSpPlaced(boolean isSpPlaced) {
        if (!isSpPlaced && !betSlipController.getBetType().equals(BetType.CHAIN)) {
            possWinMainLayout.setVisibility(View.VISIBLE);
        } else if (isSpPlaced) {
            if (oddsMainLayout.getVisibility() == View.GONE) {
                ewAndOddMainLayout.setVisibility(View.GONE);
            }
            oddsMainLayout.setVisibility(View.GONE);
        }
    }

    public void showPlaceBetButton() {
        placeBetButton.setVisibility(View.VISIBLE);
    }

    public void hidePlaceBetButton() {
        placeBetButton.setVisibility(View.GONE);
    }

    public void changeTypeToSingle() {
        // With a single bet left in MULTIPLE, the spinner returns to its first type. When the type
        // is already SINGLE, the panel is closed through ViewController.
        if ((betCount == 1) && (betSlipController.getBetType().equals(BetType.MULTIPLE))) {
            betTypeSpinner.setSelection(0);
        } else if (betSlipController.getBetType().equals(BetType.SINGLE)) {
            ViewController.getViewController().collapse(openStateView);
        }
    }

    public void changeTypeToMultiple() {
        // Once 2 bets exist in SINGLE, the panel opens and the second bet-type entry is selected.
        // The unit field is then prefilled from the first bet's single stake when it is empty or
        // "0.0", is visible and that bet has no max-bet value. For example, a single stake of 5.0
        // gives "5.0". When the bet has a max-bet value, the field is emptied instead.
        if ((betCount >= 2) && betSlipController.getBetType().equals(BetType.SINGLE)) {
            expand(openStateView);
            betTypeSpinner.setSelection(1);

            String stakeValue = unitStakeEdText.getText().toString();
            if ((stakeValue.equals("") || stakeValue.equals(defaultPossWin)) && (unitStakeEdText.getVisibility() == View.VISIBLE) && ((betSlipListAdapter.getBetItems().get(0)).getMaxBetValue()).isEmpty()) {
                setUnitText("" + (betSlipListAdapter.getBetItems().get(0)).getSingleStake());
            } else if (!(betSlipListAdapter.getBetItems().get(0)).getMaxBetValue().isEmpty()) {
                setUnitText("");
            }
        }
    }

    /**
     * Writes the unit field with its watcher muted, so the controller's stake is not changed by
     * this write; "0.0" is shown as empty. Afterwards the flags always end as unit-live and
     * total-muted, whatever they were before.
     */
    public void setUnitText(String value) {

        unitStakeEdTextIsDisabled = true;
        totalStakeEdTextIsDisabled = false;
        unitStakeEdText.setText(value.equals("0.0") ? "" : value);
        unitStakeEdTextIsDisabled = false;
        totalStakeEdTextIsDisabled = true;
    }

    public void changeButtonStateAfterBet() {
        // With no bets the button is always inactive; otherwise the last canPlaceBet value is
        // applied again.
        if (betCount == 0) {
            changePlaceBetButtonState(false);
        } else {
            changePlaceBetButtonState(canPlaceBet);
        }
    }

    public void changeAcceptButtonState(boolean showAccept) {

        // Hiding the accept button also reapplies the place-bet state, since a pending accept is
        // one of the conditions that keeps the button inactive.
        if (showAccept == true) {
            acceptChangesButton.setVisibility(View.VISIBLE);
        } else {
            acceptChangesButton.setVisibility(View.GONE);
            changePlaceBetButtonState(canPlaceBet);
        }
    }

    /**
     * The flag is stored even when the look stays inactive. Green needs permission, no pending
     * accept, and either no bet states or only ACTIVE. The inactive branch also resets the
     * button's label.
     */
    public void changePlaceBetButtonState(boolean canPlaceBet) {

        this.canPlaceBet = canPlaceBet;
        if (canPlaceBet && !betSlipController.isNeedAccept() && (betSlipController.getBetStateSet().isEmpty() || onlyActiveState)) {
            placeBetButton.setBackgroundColor(GREEN_COLOR_ID);
        } else {
            placeBetButton.setText(resources.getString(R.string.place_bets));
            placeBetButton.setBackgroundColor(WHITE_COLOR_ID);
        }
    }

    /**
     * The adapter is set only when amounts exist. The list itself is kept even when empty, and
     * later code checks its size before indexing.
     */
    public void setFreeBetValues() {
        freeBetValues = BetSlipController.getBetSlip().getFreeAmountValues();
        if (freeBetValues.size() > 0) {
            freeBetStakeSpinnerAdapter = new ArrayAdapter<>(context, R.layout.settings_spinner_custom_item, freeBetValues);
            freeBetStakeSpinner.setAdapter(freeBetStakeSpinnerAdapter);
        }
    }

    public void showFreeBetTitleView() {
        // The free-bet row needs sign-in, the free-bet feature and at least one amount. Hiding it
        // also unchecks the box, so a hidden free bet cannot stay selected.
        if (DataController.getInstance().isSignIn() && DataController.getInstance().isFreeBetEnabled() && freeBetValues.size() > 0) {
            freeBetMainLayout.setVisibility(View.VISIBLE);
        } else {
            freeBetMainLayout.setVisibility(View.GONE);
            freeBetCheckBox.setChecked(false);
        }
    }

    /**
     * The free-bet amount row and the typed stake row are shown one at a time, never both.
     */
    public void showHideFreeBetViews(boolean isFreeBetChecked) {
        if (isFreeBetChecked) {
            freeBetChooseStakeMainLayout.setVisibility(View.VISIBLE);
            unitStakeMainLayout.setVisibility(View.GONE);
        } else {
            freeBetChooseStakeMainLayout.setVisibility(View.GONE);
            unitStakeMainLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the dialog text from the states stored by initErrorView. The combination is
     * re-evaluated after each state, so a single problem uses its own message and two problems use
     * a combined one. For example, BLOCKED then INCOMPATIBLE in a multiple gives the
     * blocked-and-incompatible text.
     */
    private void openErrorMessageDialog() {
        boolean isIncom = false;
        boolean isBlocked = false;
        boolean isDeleted = false;
        String errorMessage = "";
        String stringMessage = "";


        for (BetSlipDataState state : betStateSet) {
            switch (state) {
                case BLOCKED:
                    isBlocked = true;
                    errorMessage = resources.getString(R.string.event_blocked);
                    break;
                case DELETED:
                    isDeleted = true;
                    errorMessage = resources.getString(R.string.event_deleted);
                    break;
                case INCOMPATIBLE:
                    if (!betSlipController.getBetType().equals(BetType.SINGLE)) {
                        isIncom = true;
                        errorMessage = resources.getString(R.string.event_incompatible);
                    }
                    break;
            }

            if ((isIncom && !isBlocked && !isDeleted) || (!isIncom && isBlocked && !isDeleted) || (!isIncom && !isBlocked && isDeleted)) {
                stringMessage = errorMessage;
            } else if (isIncom && isBlocked && !isDeleted) {
                stringMessage = resources.getString(R.string.event_blocked_and_incompatible);
            } else if (isIncom && !isBlocked && isDeleted) {
                stringMessage = resources.getString(R.string.error_event_deleted_and_incompatible);
            } else if (!isIncom && isBlocked && isDeleted) {
                stringMessage = resources.getString(R.string.error_event_blocked_and_deleted);
            }
        }

        // A signed-out user with no event error gets the login prompt instead; otherwise a message
        // is shown only when one was built.
        if (!DataController.getInstance().isSignIn() && errorMessage.equals("")) {
            ViewController.getViewController().openLoginMessageForBet();
        } else if (!stringMessage.isEmpty()) {
            ViewController.getViewController().showErrorMsg(stringMessage);
        }
    }

    private void showAcceptMessageDialog() {
        ViewController.getViewController().showWarningDialog(resources.getString(R.string.events_price_changes));
    }

    /**
     * The max button needs the caller's request, the app config's show-max switch and a signed-in
     * user, all three.
     */
    private void showHideMaxButton(boolean needToShow) {
        if (needToShow && DataController.getInstance().getAppConfig().getMain().isShowMax() && DataController.getInstance().isSignIn()) {
            maxStakeButton.setVisibility(View.VISIBLE);
        } else {
            maxStakeButton.setVisibility(View.GONE);
        }
    }

    public void showHideSystemTypeSpinner() {
        // The system spinner appears only from 3 bets up, the same threshold as the system stake
        // rows.
        if (betCount >= 3) {
            systemTypeSpinner.setVisibility(View.VISIBLE);
        } else {
            systemTypeSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the unit guard and mutes the total watcher while the total field is rewritten from the
     * unit stake, so no unit stake is derived back from it. Then it swaps the guards and moves
     * focus to the total field. An empty unit field leaves the total untouched.
     */
    public void calculateTotalStakeForSystem() {
        unitStakeEdTextIsDisabled = false;
        totalStakeEdTextIsDisabled = true;
        if (!unitStakeEdText.getText().toString().equals("")) {
            setSystemTotalStake(UtilsDevice.replaceSemicolonFloatValue(unitStakeEdText.getText().toString()));
        }
        unitStakeEdTextIsDisabled = true;
        totalStakeEdTextIsDisabled = false;
        totalStakeEdText.requestFocus();
    }

    private void setSystemTotalStake(float value) {
        // The controller's unit stake is updated only when a version count exists, but the total
        // field is always rewritten from the controller's system total.
        if (betSlipController.getSystemVersionCount() != null) {
            betSlipController.setSystemStake(value);
        }
        totalStakeEdText.setText(UtilsDevice.balanceWithFormat((betSlipController.getSystemTotalStake())));
    }

    private void setTotalStake() {

        // Pushes the unit field as the controller's total stake, or 0 when the field is empty.
        String valueOfTotal = unitStakeEdText.getText().toString();
        if (!valueOfTotal.equals("")) {
            betSlipController.setTotalStake(UtilsDevice.replaceSemicolonFloatValue(valueOfTotal));
        } else {
            betSlipController.setTotalStake(defaultStake);
        }
    }


    /**
     * With a unit stake, the controller computes the system total and the total field shows it
     * formatted. With an empty field, the stake is set to 0 and the total field is emptied.
     */
    public void calculateSystemTotalStakeFromUnit() {
        if (!unitStakeEdText.getText().toString().equals("")) {
            //set stake value
            betSlipController.setSystemStake(UtilsDevice.replaceSemicolonFloatValue(unitStakeEdText.getText().toString()));
            totalStakeBdValue = betSlipController.getSystemTotalStake();
            totalStakeEdText.setText(UtilsDevice.balanceWithFormat(totalStakeBdValue));
        } else {
            betSlipController.setSystemStake(defaultStake);
            totalStakeBdValue = betSlipController.getSystemTotalStake();
            totalStakeEdText.setText("");
        }
    }

    public void calculateSystemAfterChanges() {
        // Recomputes the system with the current count, then labels the version count. For
        // example, 4 versions show as "4 X  ".
        betSlipController.calculateSystem(betSlipController.getSystemCount());
        String xxx = " X  ";
        betVersionCountTextView.setText(betSlipController.getSystemVersionCount() + xxx);
    }

    public void updatePossibleWin() {
        // The controller recomputes the multiple and chain coefficients first, since the MULTIPLE
        // and CHAIN branches read them.
        betSlipController.calculateMultiBetChainK();

        switch (betSlipController.getBetType()) {
            case SINGLE:
                setPossibleWinForSingleBet();
                break;
            case MULTIPLE:
                setPossibleWinForMultiBet();
                break;
            case SYSTEM:
                setPossibleWinForSystem();
                break;
            case CHAIN:
                setPossibleWinForChainBet();
                break;

        }
    }


    /**
     * Sums each bet's single win (skipping nulls) and its single stake; the local betCount is this
     * float stake sum, not the field. For example, stakes 2 and 3 with wins 4 and 9 at 10% tax
     * give a tax of 0.5 and a shown win of 12.5.
     */
    private void setPossibleWinForSingleBet() {

        BigDecimal totalWin = new BigDecimal(0);
        float betCount = 0;
        for (BetItem betItem : BetSlipController.getBetSlip().getBetList()) {
            if (betItem.getSingleWin() != null) {
                totalWin = totalWin.add(betItem.getSingleWin());
            }
            betCount += betItem.getSingleStake();
        }
        updateTaxNumber(taxValue, betCount);
        betPossWinValue.setText(calculatePossibleWinWithoutTax(totalWin));
    }

    /**
     * Shows the multiple coefficient, then the stake times K. With a free bet it uses stake × (K −
     * 1). For example, a stake of 10 at K 2.5 with no tax shows 25, or 15 with a free bet.
     */
    public void setPossibleWinForMultiBet() {
        oddsValueTextView.setText(betSlipController.getFormattedCoefficient(betSlipController.getMultibetK()));
        updateTaxNumber(taxValue, getTotalStakeValue());
        if (!freeBetCheckBox.isChecked()) {
            betPossWinValue.setText(calculatePossibleWinWithoutTax(getTotalStakeValue() * betSlipController.getMultibetK()));
        } else {
            betPossWinValue.setText(calculatePossibleWinWithoutTax(getTotalStakeValue() * (betSlipController.getMultibetK() - 1)));
        }
    }

    /**
     * Computed only with at least 3 bets in SYSTEM; otherwise the win and tax show "0.0". K and
     * the product are both rounded to 3 places HALF_DOWN. For example, a total of 12 with K 1.8
     * gives 21.600 before tax.
     */
    private void setPossibleWinForSystem() {
        if ((betSlipController.getBetList().size() >= 3) && betSlipController.getBetType().equals(BetType.SYSTEM)) {
            updateTaxNumber(taxValue, betSlipController.getSystemTotalStake().floatValue());
            BigDecimal systemKbD = (BigDecimal.valueOf(betSlipController.getSystemK()).setScale(3, RoundingMode.HALF_DOWN));
            BigDecimal betPossWinValueText = ((betSlipController.getSystemTotalStake()).multiply(systemKbD).setScale(3, RoundingMode.HALF_DOWN));
            betPossWinValue.setText(calculatePossibleWinWithoutTax(betPossWinValueText));
        } else {
            betPossWinValue.setText(defaultPossWin);
            taxValue.setText("0.0");
        }
    }

    /**
     * Same scheme as the multiple, using the chain coefficient: stake × K, or stake × (K − 1) with
     * a free bet.
     */
    public void setPossibleWinForChainBet() {
        oddsValueTextView.setText(betSlipController.getFormattedCoefficient(betSlipController.getChainK()));
        updateTaxNumber(taxValue, getTotalStakeValue());
        if (!freeBetCheckBox.isChecked()) {
            betPossWinValue.setText(calculatePossibleWinWithoutTax(getTotalStakeValue() * (betSlipController.getChainK())));
        } else {
            betPossWinValue.setText(calculatePossibleWinWithoutTax(getTotalStakeValue() * (betSlipController.getChainK() - 1)));
        }
    }

    //set unit stake
    private void setSystemUnitStake(Float aFloat) {

        // The total is rounded to 3 places and divided by the version count to 3 places HALF_DOWN.
        // For example, 10 over 3 versions gives 3.333. The unit field is always rewritten from the
        // controller's system stake, even without a version count.
        if (betSlipController.getSystemVersionCount() != null) {
            BigDecimal scaledValue = BigDecimal.valueOf(aFloat).setScale(3, RoundingMode.HALF_DOWN);
            BigDecimal dividedValue = scaledValue.divide(betSlipController.getSystemVersionCount(), 3, RoundingMode.HALF_DOWN);
            betSlipController.setSystemStake(dividedValue.floatValue());
        }
        unitStakeEdText.setText(String.valueOf(betSlipController.getSystemStake()));
    }

    /**
     * Also stores the result in totalStakeValue. A typed stake is multiplied by the each-way
     * factor, and an empty field gives 0. With a free bet, the selected amount is used, or the
     * first one when nothing is selected. If no amounts exist, the previous value is returned
     * unchanged.
     */
    public float getTotalStakeValue() {
        if (!freeBetCheckBox.isChecked()) {
            if (!unitStakeEdText.getText().toString().equals("")) {
                totalStakeValue = (ewDoubleStakeValue * UtilsDevice.replaceSemicolonFloatValue(unitStakeEdText.getText().toString()));
            } else {
                totalStakeValue = 0.0F;
            }
        } else {
            if (freeBetValues.size() > 0) {
                if (freeBetStakeSpinner.getSelectedItemPosition() >= 0) {
                    totalStakeValue = ewDoubleStakeValue * UtilsDevice.replaceSemicolonFloatValue(freeBetValues.get(freeBetStakeSpinner.getSelectedItemPosition()));
                } else {
                    totalStakeValue = ewDoubleStakeValue * UtilsDevice.replaceSemicolonFloatValue(freeBetValues.get(0));
                }
            }
        }
        return totalStakeValue;
    }

    /**
     * The count is also copied to DataController.betBetSlipCount. The system rows and spinner are
     * re-laid out only while the type is SYSTEM.
     */
    public void setBetsCount(int betsCount) {
        betCount = betsCount;
        DataController.betBetSlipCount = betsCount;
        if (betSlipController.getBetType().equals(BetType.SYSTEM)) {
            changeUnitStakeLayout();
            showHideSystemTypeSpinner();
        }
        changeClearAllBtnState();
    }

    /**
     * Clears the total field with its watcher live and the unit watcher muted, so
     * setSystemUnitStake(0) runs and rewrites the unit field from the controller. The guards are
     * then set back to unit-live and total-muted.
     */
    public void clearAldStake() {
        unitStakeEdTextIsDisabled = true;
        totalStakeEdTextIsDisabled = false;
        totalStakeEdText.setText("");
        unitStakeEdTextIsDisabled = false;
        totalStakeEdTextIsDisabled = true;
    }

    public void updateCurrencyName(String currencyName) {
        // Guarded because the label exists only after addView has bound the bottom panel.
        if (possWinCurrencyTextView != null) {
            possWinCurrencyTextView.setText(currencyName);
        }
    }

    public void updateMaxBetValue(String maxBet) {
        setUnitText(maxBet);
        // setUnitText keeps the field's watcher quiet, so the stake placed and the win are made
        // to follow the maximum here, as they follow a typed stake.
        if (betSlipController.getBetType().equals(BetType.SYSTEM)) {
            calculateSystemTotalStakeFromUnit();
        } else {
            setTotalStake();
        }
        updatePossibleWin();
    }

    public float getTopBarHeight() {
        return topBarHeight;
    }

    public LinearLayout getOpenStateView() {
        return openStateView;
    }

    public void showTaxLayout(RelativeLayout taxLayout) {

        // The tax row depends only on the partner config, not on the bet type.
        if (DataController.getInstance().getPartnerConfig().getTaxType() == taxAvailabilityId) {
            taxLayout.setVisibility(View.VISIBLE);
        } else {
            taxLayout.setVisibility(View.GONE);
        }

    }

    public void showSuperBet(RelativeLayout superBetLayout) {
        // If any bet in the slip is live, the live super-bet flag decides; otherwise the prematch
        // flag does.
        if (betIsLive(betSlipController.getBetList())) {
            if (DataController.getInstance().getPartnerConfig().getIsSuperbetOnLive()) {
                superBetLayout.setVisibility(View.VISIBLE);
            } else {
                superBetLayout.setVisibility(View.GONE);
            }
        } else {
            if (DataController.getInstance().getPartnerConfig().getIsSuperbetOnPrematch()) {
                superBetLayout.setVisibility(View.VISIBLE);
            } else {
                superBetLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty text is formatted as coefficient 0, and a text that is not a number makes
     * Float.parseFloat throw NumberFormatException. If the odds type matches no case, the raw text
     * is returned.
     */
    public String formatCoefficient(String coefficientText) {
        float coefficient = 0;
        if (coefficientText != null && !coefficientText.equals("")) {
            coefficient = Float.parseFloat(coefficientText);
        }
        String value = coefficientText;
        switch (DataController.appSettings.getCurrentOddType()) {
            case DECIMAL:
                value = Event.getDecimal(coefficient);
                break;
            case FRACTIONAL:
                value = Event.getFractional(coefficient);
                break;
            case AMERICAN:
                value = Event.getAmerican(coefficient);
                break;
            case HONG_KONG:
                value = Event.getHongKong(coefficient);
                break;
            case MALAY:
                value = Event.getMalay(coefficient);
                break;
            case INDO:
                value = Event.getIndonesian(coefficient);
                break;
        }

        return value;
    }

    /**
     * Raises the first bet's current price by the partner's odds-raise percent, then formats it in
     * the user's odds type. For example, 2.0 raised by 5 becomes 2.1. Returns "n/a" when the slip
     * is empty.
     */
    public String calculateCounterOffer() {

        String counterOfferString = "n/a";
        if (BetSlipController.getBetSlip().getBetList().size() > 0) {
            float counterOffer = BetSlipController.getBetSlip().getBetList().get(0).getCurrentPrice();
            counterOffer += (DataController.getInstance().getPartnerConfig().getOddRaisedPercent() *
                    BetSlipController.getBetSlip().getBetList().get(0).getCurrentPrice()) / 100;
            counterOfferString = formatCoefficient(String.valueOf(counterOffer));
        }
        return counterOfferString;
    }

    public void setTaxPercent(TextView taxPercentText) {
        taxPercent = DataController.getInstance().getPartnerConfig().getTaxPercent();
        // "#.##" drops trailing zeros, so 12.5 shows as "12.5" and 10.0 as "10".
        NumberFormat nf = new DecimalFormat("#.##");
        String formattedValue = nf.format(taxPercent);
        taxPercentText.setText(String.format(DataController.getResources().getString(R.string.tax_percent), formattedValue));
    }

    public void updateTaxNumber(TextView taxValue, float value) {
        // The tax is a percentage of the given stake; for example, 10% of 25 is 2.5. The
        // BigDecimal copy is built from the float and keeps its binary expansion, while the label
        // shows at most two decimals.
        calculatedTaxValue = (taxPercent * value) / 100;
        bigDecimalCalculatedTaxValue = new BigDecimal(calculatedTaxValue);
        DecimalFormat df = new DecimalFormat("##.##");
        taxValue.setText(df.format(calculatedTaxValue));
    }

    public String calculatePossibleWinWithoutTax(String possibleWin) {

        // Parses the text with Float.valueOf, which throws on text that is not numeric, then
        // subtracts the last computed tax.
        return String.format("%s", UtilsDevice.balanceWithFormat(Float.valueOf(possibleWin) - calculatedTaxValue));
    }

    private String calculatePossibleWinWithoutTax(BigDecimal totalWin) {
        // Subtracts the BigDecimal tax, so updateTaxNumber must have run at least once before
        // this, or the subtraction has no value.
        return String.format("%s", UtilsDevice.balanceWithFormat(totalWin.subtract(bigDecimalCalculatedTaxValue)));
    }

    private String calculatePossibleWinWithoutTax(float totalWin) {
        // Subtracts the last float tax from the win before formatting.
        return String.format("%s", UtilsDevice.balanceWithFormat(totalWin - calculatedTaxValue));
    }

    public boolean betIsLive(List<BetItem> betsArray) {

        boolean isLive = false;
        // Stops at the first live bet; an empty list returns false.
        for (BetItem betItem : betsArray) {
            boolean isLiveItem = betItem.isLive();
            if (isLiveItem) {
                isLive = true;
                break;
            }
        }
        return isLive;
    }


}
