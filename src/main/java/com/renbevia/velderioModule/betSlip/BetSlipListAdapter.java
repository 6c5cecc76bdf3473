/*
 * Renders each bet slip entry as a list row and turns edits on that row into changes on the
 * entry's BetItem and calls into the bet slip controller. getView inflates and fills a row, then
 * hands that row's views and position to small listener objects. Two text watchers send stake and
 * counter-offer text through updateAfterPriceChanges and updateAfterOddChange, which store the
 * amount on the BetItem and refresh the possible win and tax through the bet slip view. When the
 * free bet checkbox, the super bet switch or the counter offer switch is turned on, it unchecks
 * the other two. Clicks on the remove, place, accept and max stake views all arrive at onClick,
 * which tells them apart by view id and reads the BetItem from the clicked view's tag.
 */
package com.renbevia.velderioModule.betSlip;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.renbevia.velderioModule.utils.IconsUtils;
import com.renbevia.velderioModule.utils.ImageCacher;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.Switch;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class BetSlipListAdapter extends ArrayAdapter<BetItem> implements View.OnClickListener {
    // tag key under which the place button keeps its stake field
    private int tag = -88;
    /**
     * These view fields are reassigned on every getView call, so outside getView they point at the
     * most recently built row, not at any particular item. Per-row work is handed to the listener
     * objects, which keep their own references to the row they were built for.
     */
    private TextView team1Name, team2Name, betSlipRemove, oldPrice, currentPrice, timeInfo;
    private TextView stDeleted, stWarning, stBlocked, preferOddMaxValue;
    private TextView marketName, competitionName, betName, betEventBasis;
    private TextView betCheckTextView;
    private TextView possWinValueSingle;
    private ImageView sportTypeImage, regionImage;
    private ItemSelectedListener mOnItemClickListner;
    private TextView possWinCurrencyTextView;
    private BetSlipController betSlipController;
    private TextView unitCurrencyTextView, minOfferCurrency, minOfferValue;
    private EditText preferOddEditText;
    private RelativeLayout counterOfferTextLayout, possWinMainLayout, stakeMainLayout, superBetMainLayout, minOfferLayout;
    private LinearLayout counterOfferMainLayout;
    private View iconLivePrematch;
    private TextView maxStakeButton;
    /**
     * Recomputed for each row in getView. It only decides the place button's background color, and
     * onClick still runs its own checks before placing.
     */
    private boolean isPlaceEnabled;
    private Handler handler = new Handler();
    private RelativeLayout placeBetMainLayout, taxLayout;
    private TextView taxPercentText, taxValue, counterOfferInfo;
    private Button placeSingleButton, acceptButton;
    private TextView sBetIconTextView, counterOfferIconTextView, superBetInfo;
    private EditText stakeSingleEditText;
    private Context context;
    private CheckBox freeBetCheckBox;
    private TextView freeBetInfoIcon;
    private Spinner freeBetStakeSpinner;
    private ArrayAdapter freeBetStakeSpinnerAdapter;
    private RelativeLayout freeBetMainLayout, freeBetChooseStakeMainLayout;

    private CheckedListener mCheckedListener;
    private MutableWatcher mWatcher;
    private PreferOddMutableWatcher preferOddWatcher;
    private LayerDrawable layerDrawable, layerDrawableSelected;

    private Switch counterOfferSwitch, superBetSwitch;
    private CounterOfferSwitchChangeListener counterOfferCheckListener;
    private SuperBetSwitchChangeListener superBetSwitchChangeListener;

    private final LayoutInflater inflater;
    /**
     * Text shown as the possible win whenever the stake is empty or zero.
     */
    private String defaultPossWin = "0.0";
    private List<BetItem> betItems;
    private final ViewController viewController;
    private View possWinDivider;
    /**
     * Resolved once in the constructor. The green value marks a row whose bet can be placed, and
     * the other value a row whose bet cannot.
     */
    private int GREEN_COLOR_ID, WHITE_COLOR_ID;

    /**
     * Keeps its own copy of the controller's bet list, and getCount and getItem read only this
     * copy, not ArrayAdapter's internal storage. setBetItems replaces the copy wholesale.
     */
    public BetSlipListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        inflater = LayoutInflater.from(context);
        betSlipController = BetSlipController.getBetSlip();
        betItems = new ArrayList(betSlipController.getBetList());
        viewController = ViewController.getViewController();
        GREEN_COLOR_ID = ContextCompat.getColor(context, R.color.greenCheckedBox);
        WHITE_COLOR_ID = ContextCompat.getColor(context, R.color.greyCheckedBox);
    }

    @Override
    public int getCount() {
        // Refreshes a text view on the bet slip screen as a side effect each time the list asks
        // for its size.
        ViewController.getViewController().getBetSlipView().setTExtView();
        return betItems.size();
    }

    @Override
    public long getItemId(int position) {
        // ArrayAdapter's default, which returns the position itself as the id.
        return super.getItemId(position);
    }

    @Override
    public BetItem getItem(int position) {
        return betItems.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and never reuses convertView, so every view field
        // below is reassigned to this row's views.
        View view = inflater.inflate(R.layout.bet_slip_item_view, null);
        team1Name = (TextView) view.findViewById(R.id.team1_name);
        team2Name = (TextView) view.findViewById(R.id.team2_name);
        sportTypeImage = (ImageView) view.findViewById(R.id.icon_sport_type);
        regionImage = (ImageView) view.findViewById(R.id.icon_flag_type);
        competitionName = (TextView) view.findViewById(R.id.tournament_title);
        timeInfo = (TextView) view.findViewById(R.id.time_info);
        iconLivePrematch = view.findViewById(R.id.icon_live_or_prematch);
        counterOfferTextLayout = (RelativeLayout) view.findViewById(R.id.counter_offer_text_layout);
        counterOfferMainLayout = (LinearLayout) view.findViewById(R.id.counter_offer_main_layout);
        oldPrice = (TextView) view.findViewById(R.id.bet_slip_old_price);
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        currentPrice = (TextView) view.findViewById(R.id.bet_slip_price);
        marketName = (TextView) view.findViewById(R.id.bet_slip_market_name);
        betName = (TextView) view.findViewById(R.id.bet_slip_pick_value);
        betEventBasis = (TextView) view.findViewById(R.id.event_basis_value);
        betCheckTextView = (TextView) view.findViewById(R.id.bet_slip_game_checkbox);
        stakeMainLayout = (RelativeLayout) view.findViewById(R.id.stake_main_layout);
        possWinMainLayout = (RelativeLayout) view.findViewById(R.id.poss_win_main_layout);
        placeBetMainLayout = (RelativeLayout) view.findViewById(R.id.place_bet_main_layout);
        taxLayout = (RelativeLayout) view.findViewById(R.id.tax_layout);
        taxPercentText = (TextView) view.findViewById(R.id.tax_percent);
        taxValue = (TextView) view.findViewById(R.id.tax_value);
        preferOddMaxValue = (TextView) view.findViewById(R.id.prefer_odd_max_value);
        preferOddEditText = (EditText) view.findViewById(R.id.prefer_odd_edit_text);
        possWinDivider = view.findViewById(R.id.bet_slip_divider);
        maxStakeButton = (TextView) view.findViewById(R.id.max_stake_button);
        // The max stake button shows only when the user is signed in and the app config's show-max
        // flag is on.
        showHideMaxButton(DataController.getInstance().isSignIn());
        IconsUtils.setIcon(betCheckTextView, DataController.iconsConteyner.icon_iconset_circle, IconsTypeEnum.icon_iconset_circle);
        betSlipRemove = (TextView) view.findViewById(R.id.bet_slip_remove_button);
        IconsUtils.setIcon(betSlipRemove, DataController.iconsConteyner.icon_iconset_close_round, IconsTypeEnum.icon_iconset_close_round);
        stDeleted = (TextView) view.findViewById(R.id.st_deleted_icon);
        IconsUtils.setIcon(stDeleted, DataController.iconsConteyner.icon_iconset_error, IconsTypeEnum.icon_iconset_error);
        stWarning = (TextView) view.findViewById(R.id.st_warning_icon);
        IconsUtils.setIcon(stWarning, DataController.iconsConteyner.icon_iconset_warning, IconsTypeEnum.icon_iconset_warning);
        stBlocked = (TextView) view.findViewById(R.id.st_blocked_icon);
        stakeSingleEditText = (EditText) view.findViewById(R.id.stake_ed_text_single);
        unitCurrencyTextView = (TextView) view.findViewById(R.id.currency_text_2);
        possWinCurrencyTextView = (TextView) view.findViewById(R.id.poss_win_currency);
        minOfferCurrency = (TextView) view.findViewById(R.id.min_offer_currency);
        superBetSwitch = (Switch) view.findViewById(R.id.super_bet_switch);
        minOfferValue = (TextView) view.findViewById(R.id.min_offer_value);
        String currencyName = DataController.getInstance().getCurrencyName();
        // Without a currency name, the three currency labels keep whatever text the layout gives
        // them.
        if (currencyName != null) {
            unitCurrencyTextView.setText(currencyName);
            possWinCurrencyTextView.setText(currencyName);
            minOfferCurrency.setText(currencyName);
        }
        // onClick later parses this text back into a float to compare it with the single stake, so
        // it must hold a plain number.
        minOfferValue.setText(String.valueOf(DataController.getInstance().getPartnerConfig().getMinOfferAmount()));
        viewController.getBetSlipView().setTaxPercent(taxPercentText);
        placeSingleButton = (Button) view.findViewById(R.id.place_single_button);
        acceptButton = (Button) view.findViewById(R.id.accept_button);
        possWinValueSingle = (TextView) view.findViewById(R.id.poss_win_value);
        layerDrawable = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.under_line);
        layerDrawable = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.under_line);
        layerDrawableSelected = (LayerDrawable) ContextCompat.getDrawable(context, R.drawable.under_line_selected);
        IconsUtils.setIcon(stBlocked, DataController.iconsConteyner.sp_icons_lock, IconsTypeEnum.icon_sp_icons_new_lock);

        betSlipRemove.setOnClickListener(this);
        placeSingleButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        maxStakeButton.setOnClickListener(this);
        mWatcher = new MutableWatcher();
        preferOddWatcher = new PreferOddMutableWatcher();
        mCheckedListener = new CheckedListener();
        // Built with this row's views and position. Its taxValue field copies the adapter's
        // taxValue at construction, which was already set to this row's tax view above.
        counterOfferCheckListener = new CounterOfferSwitchChangeListener(counterOfferTextLayout, possWinValueSingle, position, superBetSwitch);
        mOnItemClickListner = new ItemSelectedListener();
        // The stake field and the counter-offer field share the same currency input filter.
        stakeSingleEditText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        stakeSingleEditText.addTextChangedListener(mWatcher);
        preferOddEditText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        preferOddEditText.addTextChangedListener(preferOddWatcher);
        freeBetCheckBox = (CheckBox) view.findViewById(R.id.free_bet_check);
        freeBetInfoIcon = (TextView) view.findViewById(R.id.free_bet_info_icon);
        IconsUtils.setIcon(freeBetInfoIcon, DataController.iconsConteyner.icon_iconset_info_cilce, IconsTypeEnum.icon_iconset_info_cilce);
        freeBetMainLayout = (RelativeLayout) view.findViewById(R.id.free_bet_main_layout);
        freeBetChooseStakeMainLayout = (RelativeLayout) view.findViewById(R.id.choose_stake_main_layout);
        freeBetStakeSpinner = (Spinner) view.findViewById(R.id.free_bet_stake_spinner);
        minOfferLayout = (RelativeLayout) view.findViewById(R.id.min_offer_layout);
        freeBetCheckBox.setOnCheckedChangeListener(mCheckedListener);
        counterOfferSwitch = (Switch) view.findViewById(R.id.counter_offer_switch);
        counterOfferSwitch.setOnCheckedChangeListener(counterOfferCheckListener);
        superBetSwitchChangeListener = new SuperBetSwitchChangeListener(counterOfferSwitch, freeBetCheckBox);
        superBetSwitch.setOnCheckedChangeListener(superBetSwitchChangeListener);
        superBetMainLayout = (RelativeLayout) view.findViewById(R.id.super_bet_main_layout);
        sBetIconTextView = (TextView) view.findViewById(R.id.super_bet_icon);
        counterOfferIconTextView = (TextView) view.findViewById(R.id.counter_bet_icon);
        superBetInfo = (TextView) view.findViewById(R.id.super_bet_info_icon);
        counterOfferInfo = (TextView) view.findViewById(R.id.counter_bet_info_icon);
        IconsUtils.setIcon(sBetIconTextView, DataController.iconsConteyner.icon_iconset_superbet, IconsTypeEnum.icon_iconset_superbet);
        IconsUtils.setIcon(counterOfferIconTextView, DataController.iconsConteyner.icon_iconset_superbet, IconsTypeEnum.icon_iconset_superbet);
        IconsUtils.setIcon(superBetInfo, DataController.iconsConteyner.icon_iconset_info_cilce, IconsTypeEnum.icon_iconset_info_cilce);
        IconsUtils.setIcon(counterOfferInfo, DataController.iconsConteyner.icon_iconset_info_cilce, IconsTypeEnum.icon_iconset_info_cilce);
        // Restores the global super bet flag first. When the controller has counter offer on, the
        // next line checks that switch, and its listener unchecks super bet and free bet, so
        // counter offer wins when both flags are stored as on.
        superBetSwitch.setChecked(betSlipController.isSuperBetEnabled());
        if (betSlipController.isCounterOfferEnable()) {
            counterOfferSwitch.setChecked(true);
        }
        superBetInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), DataController.getResources().getString(R.string.super_bet_info_text), Toast.LENGTH_SHORT).show();
            }
        });

        counterOfferInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), DataController.getResources().getString(R.string.counter_offer_info_text), Toast.LENGTH_SHORT).show();
            }
        });
        // With an empty copied list the row is returned unbound.
        if (betItems.size() > 0) {
            BetItem currentBet = betItems.get(position);
            preferOddMaxValue.setText(viewController.getBetSlipView().calculateCounterOffer());
            // The spinner is only set up when the item has free bet amounts. Its tag holds the
            // amount list, which ItemSelectedListener reads back by the selected index.
            if (currentBet.getFreeAmountValues().size() > 0) {
                freeBetStakeSpinner.setTag(currentBet.getFreeAmountValues());
                freeBetStakeSpinnerAdapter = new ArrayAdapter<>(context, R.layout.settings_spinner_custom_item, currentBet.getFreeAmountValues());
                freeBetStakeSpinner.setAdapter(freeBetStakeSpinnerAdapter);
                freeBetStakeSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                freeBetStakeSpinner.setOnItemSelectedListener(mOnItemClickListner);
            }
            iconLivePrematch.setBackgroundResource(isLive(currentBet) ? R.drawable.shape_icon_live : R.drawable.shape_icon_prematch);
            team1Name.setText(currentBet.getTeam1Name());
            team2Name.setText(currentBet.getTeam2Name());
            // The default tag on each clickable view holds the BetItem that onClick reads. The
            // place button also carries the stake field under the key tag and the counter-offer
            // field under the prefer_odd_edit_text id.
            betSlipRemove.setTag(currentBet);
            placeSingleButton.setTag(currentBet);
            acceptButton.setTag(currentBet);
            placeSingleButton.setTag(tag, stakeSingleEditText);
            placeSingleButton.setTag(R.id.prefer_odd_edit_text, preferOddEditText);
            maxStakeButton.setTag(currentBet);
            // Muting both watchers while the fields are filled from stored amounts stops setText
            // from writing the same value back through the update methods.
            mWatcher.setActive(false);
            preferOddWatcher.setActive(false);
            mWatcher.setPosition(position, possWinValueSingle, taxValue);
            preferOddWatcher.setPosition(position, possWinValueSingle, taxValue);
            // A positive stored stake is shown with its tax and possible win. Zero or a negative
            // stake clears the field and shows the defaults.
            if (betItems.get(position).getSingleStake() > 0) {
                viewController.getBetSlipView().updateTaxNumber(taxValue, betItems.get(position).getSingleStake());
                stakeSingleEditText.setText(betItems.get(position).getSingleStake() + "", TextView.BufferType.EDITABLE);
                possWinValueSingle.setText(viewController.getBetSlipView().calculatePossibleWinWithoutTax(betItems.get(position).getSingleWinStr()));
            } else {
                stakeSingleEditText.setText("");
                possWinValueSingle.setText(defaultPossWin);
                viewController.getBetSlipView().updateTaxNumber(taxValue, 0);
            }
            // This block runs second, so its possible win and tax replace those set by the stake
            // block. For example, a single stake of 10 with a counter-offer stake of 0 ends with
            // win "0.0" and tax computed for 0.
            if (betItems.get(position).getCounterOfferStake() > 0) {
                viewController.getBetSlipView().updateTaxNumber(taxValue, betItems.get(position).getCounterOfferStake());
                preferOddEditText.setText(betItems.get(position).getCounterOfferStake() + "", TextView.BufferType.EDITABLE);
                possWinValueSingle.setText(viewController.getBetSlipView().calculatePossibleWinWithoutTax(betItems.get(position).getSingleWinStr()));
            } else {
                preferOddEditText.setText("");
                possWinValueSingle.setText(defaultPossWin);
                viewController.getBetSlipView().updateTaxNumber(taxValue, 0);
            }
            mWatcher.setActive(true);
            preferOddWatcher.setActive(true);
            System.out.println("isFreeBetE: " + currentBet.isFreeBetEnabled());
            // A bet with free bet enabled shows the free bet layout in place of the normal stake
            // layout.
            if (currentBet.isFreeBetEnabled()) {
                freeBetMainLayout.setVisibility(View.VISIBLE);
                stakeMainLayout.setVisibility(View.GONE);
            } else {
                freeBetMainLayout.setVisibility(View.GONE);
                stakeMainLayout.setVisibility(View.VISIBLE);
            }
            // Both setPosition calls must come before setChecked and setSelection below, because
            // those can fire the listeners, and the listeners read the position, views and BetItem
            // given here.
            mCheckedListener.setPosition(position, possWinValueSingle, freeBetChooseStakeMainLayout, stakeMainLayout, currentBet, stakeSingleEditText, superBetSwitch, counterOfferSwitch);
            mOnItemClickListner.setPosition(position, possWinValueSingle, currentBet);
            freeBetCheckBox.setChecked(currentBet.isFreeBetChecked());

            // Restores the stored spinner index only while free bet is checked, which routes the
            // chosen amount through ItemSelectedListener.
            if (freeBetCheckBox.isChecked()) {
                freeBetStakeSpinner.setSelection(currentBet.getSelectedFreeBet());
            }
            showHideFreeBetViews(freeBetCheckBox.isChecked(), freeBetChooseStakeMainLayout, stakeMainLayout);
            stakeSingleEditText.setTag(currentBet);
            ImageCacher.loadFlagImage(context, currentBet.getRegion().getAlias(), R.drawable.empty_flag, R.drawable.empty_flag, regionImage, DataController.getInstance().getNetworkConstants());
            ImageCacher.loadImage(context, currentBet.getSportAlias(), R.drawable.empty_flag, R.drawable.empty_flag, sportTypeImage, DataController.getInstance().getNetworkConstants());
            competitionName.setText(currentBet.getCompetition().getName());
            betName.setText(currentBet.getPick());
            marketName.setText(currentBet.getMarketName());
            // The event basis is shown in parentheses unless it is null, empty or exactly
            // "-9999.0".
            if (currentBet.getBases() != null && !currentBet.getBases().equals("") && !currentBet.getBases().equals("-9999.0")) {
                betEventBasis.setText("(" + currentBet.getBases() + ")");
            }

            // Starts as placeable, and each later check can only clear it.
            isPlaceEnabled = true;

            // An old price other than -1 marks a price change. The old price is shown struck
            // through next to the current one, and the accept button appears.
            if (currentBet.getOldPrice() != -1) {
                isPlaceEnabled = false;
                oldPrice.setVisibility(View.VISIBLE);
                acceptButton.setVisibility(View.VISIBLE);
                currentPrice.setText(currentBet.getCurrentBetPriceString());
                oldPrice.setText(currentBet.getOldBetPriceString());
            } else {
                oldPrice.setText("");
                acceptButton.setVisibility(View.GONE);
                currentPrice.setText(currentBet.getCurrentBetPriceString());
            }

            // Only SINGLE mode shows the per-row stake, possible win and place controls. Other bet
            // types collapse them in setMaltierItemDefaultView.
            if (BetSlipController.getBetSlip().getBetType().equals(BetType.SINGLE)) {
                if (freeBetCheckBox.isChecked()) {
                    stakeMainLayout.setVisibility(View.GONE);

                } else {
                    stakeMainLayout.setVisibility(View.VISIBLE);
                }
                // For a bet placed at SP, the price text is replaced by the sp_horse string and
                // the possible win is hidden.
                if (!currentBet.isSpPlaced()) {
                    possWinMainLayout.setVisibility(View.VISIBLE);
                    currentPrice.setText(currentBet.getCurrentBetPriceString());
                } else {
                    possWinMainLayout.setVisibility(View.GONE);
                    currentPrice.setText(R.string.sp_horse);
                }
                viewController.getBetSlipView().showTaxLayout(taxLayout);
                // The bet slip view sets the super bet layout's visibility first.
                // showHideSuperBetView then sets it again from isSuperBetAllowed, and that last
                // call decides.
                viewController.getBetSlipView().showSuperBet(superBetMainLayout);
                showCounterOfferLayout();
                showHideSuperBetView(isSuperBetAllowed(currentBet));
                possWinDivider.setVisibility(View.VISIBLE);
                placeBetMainLayout.setVisibility(View.VISIBLE);
                // A max bet value fetched through the max stake button is written into the field
                // while the watcher is active, so it flows into the item's single stake.
                if (!currentBet.getMaxBetValue().isEmpty()) {
                    stakeSingleEditText.setText(currentBet.getMaxBetValue());
                }
                // Recomputes the stake, tax and win from whatever the field now holds, including
                // the case where the field was not changed above.
                updateAfterPriceChanges(position, possWinValueSingle, taxValue, stakeSingleEditText.getText().toString());
            } else {
                if (!currentBet.isSpPlaced()) {
                    currentPrice.setText(currentBet.getCurrentBetPriceString());
                } else {
                    currentPrice.setText(R.string.sp_horse);
                }
                setMaltierItemDefaultView();
                showHideSuperBetView(false);
            }
            // A DELETED or BLOCKED entry shows its icon and cannot be placed. Any other state
            // leaves both icons untouched.
            switch (currentBet.getBetSlipDataState()) {
                case ACTIVE:
                    stBlocked.setVisibility(View.GONE);
                    stDeleted.setVisibility(View.GONE);
                    break;
                case DELETED:
                    stBlocked.setVisibility(View.GONE);
                    stDeleted.setVisibility(View.VISIBLE);
                    isPlaceEnabled = false;
                    break;
                case BLOCKED:
                    stBlocked.setVisibility(View.VISIBLE);
                    stDeleted.setVisibility(View.GONE);
                    isPlaceEnabled = false;
                    break;
                default:
                    break;
            }
            // Incompatibility only blocks placing and shows the warning outside SINGLE mode.
            if (currentBet.isBetIncompatible()) {
                if (betSlipController.getBetType() != BetType.SINGLE) {
                    stWarning.setVisibility(View.VISIBLE);
                    isPlaceEnabled = false;
                } else {
                    stWarning.setVisibility(View.GONE);
                }
            } else {
                stWarning.setVisibility(View.GONE);
            }
            if (!DataController.getInstance().isSignIn()) {
                isPlaceEnabled = false;
            }
            changePlaceBetButtonState(isPlaceEnabled, placeSingleButton);
        }
        return view;
    }

    /**
     * Super bet needs the prematch flag in every case, and a live bet also needs the live flag.
     * For example, with prematch on and live off, a live bet gets false and a prematch bet gets
     * true.
     */
    private boolean isSuperBetAllowed(BetItem currentBet) {
        return DataController.getInstance().getPartnerConfig().getIsSuperbetOnPrematch()
                && (!currentBet.isLive() || DataController.getInstance().getPartnerConfig().getIsSuperbetOnLive());
    }

    private void showCounterOfferLayout() {
        counterOfferMainLayout.setVisibility(View.VISIBLE);
    }

    private void showHideSuperBetView(boolean isShow) {
        superBetMainLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showHideMaxButton(boolean needToShow) {
        if (needToShow && DataController.getInstance().getAppConfig().getMain().isShowMax()) {
            maxStakeButton.setVisibility(View.VISIBLE);
        } else {
            maxStakeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every per-row betting control for bet types other than SINGLE and clears the free bet
     * checkbox, which fires CheckedListener.
     */
    private void setMaltierItemDefaultView() {
        freeBetCheckBox.setChecked(false);
        freeBetChooseStakeMainLayout.setVisibility(View.GONE);
        freeBetMainLayout.setVisibility(View.GONE);
        stakeMainLayout.setVisibility(View.GONE);
        possWinMainLayout.setVisibility(View.GONE);
        possWinDivider.setVisibility(View.GONE);
        placeBetMainLayout.setVisibility(View.GONE);
        taxLayout.setVisibility(View.GONE);
        superBetMainLayout.setVisibility(View.GONE);
    }

    /**
     * A current game type equal to 1 is treated as live.
     */
    private boolean isLive(BetItem currentBet) {
        return currentBet.getCurrentGame().getType() == 1;
    }

    private void changePlaceBetButtonState(boolean isPlaceEnabled, Button placeBet) {
        if (isPlaceEnabled) {
            placeBet.setBackgroundColor(GREEN_COLOR_ID);
        } else {
            placeBet.setBackgroundColor(WHITE_COLOR_ID);
        }
    }

    public List<BetItem> getBetItems() {
        return betItems;
    }

    public void setBetItems(List<BetItem> betItems) {
        // Copies the list, so later changes to the caller's list do not show up in the adapter
        // until this is called again.
        this.betItems = new ArrayList<>(betItems);
    }

    @Override
    public void onClick(View v) {
        // Every view that uses this listener carries its BetItem as the default tag, set in
        // getView.
        BetItem item = (BetItem) v.getTag();
        if (v.getId() == R.id.place_single_button) {
            // The free bet path places by the bonus matched to the item's amount. Otherwise a
            // non-empty counter-offer field is first stored on the item as its counter-offer
            // stake.
            if (checkForPlaceSingeBet(v, item)) {
                if (item.isFreeBetChecked()) {
                    betSlipController.placeFreeSingleBet(item, item.getBonusIdByAmount());
                } else {
                    EditText preferOddText = (EditText) v.getTag(R.id.prefer_odd_edit_text);
                    if (!preferOddText.getText().toString().equals("")) {
                        item.setCounterOfferStake(Float.valueOf(preferOddText.getText().toString()));
                        // Compares the item's single stake with the minimum shown on the most
                        // recently built row. For example, with a minimum of 5 and a single stake
                        // of 3, the dialog opens and nothing is placed.
                        if (item.getSingleStake() < Float.valueOf(minOfferValue.getText().toString())) {
                            viewController.showLowStakeForCounterOfferDialog();
                            return;
                        }

                    }
                    betSlipController.placeSingleBet(item);
                }
            }
        } else if (v.getId() == R.id.accept_button) {
            // Accepting a changed price closes the keyboard, moves the item to its current price
            // and asks the controller to refresh the bet slip views.
            ViewController.getViewController().closeKeyboard();
            item.updateCurrentPrice();
            isPlaceEnabled = true;
            betSlipController.updatebetSlipViews();
        } else if (v.getId() == R.id.max_stake_button) {
            // Records which bet asked for its maximum before the request. getView later fills the
            // stake field from the item's max bet value.
            viewController.startLoaderGameView();
            DataController.getInstance().getAppData().setSelectedSingleBetId(item.getBetId());
            betSlipController.getMaxSingleBet(item);
        } else {
            // Any other id lands here, and the only other view given this listener is the remove
            // button.
            BetSlipController.getBetSlip().removeBetFromBetSlip(item);
        }
    }

    /**
     * Returns true only for an active item with no pending price change, a signed-in user and a
     * non-empty stake that is a free bet or does not exceed the balance. Every other path shows a
     * dialog or does nothing and returns false.
     */
    private boolean checkForPlaceSingeBet(View v, BetItem item) {
        EditText editText = (EditText) v.getTag(tag);
        String stake;
        if (item.isFreeBetChecked() && item.getFreeAmountValues().size() > 0) {
            // The stored index is clamped to the last amount. For example, with three amounts and
            // index 5, amount 2 is used.
            stake = item.getFreeAmountValues().get(Math.min(item.getSelectedFreeBet(), item.getFreeAmountValues().size() - 1));
        } else {
            stake = editText.getText().toString();
        }
        // A pending price change takes precedence over every other check.
        if (item.getOldPrice() != -1) {
            ViewController.getViewController().showWarningDialog(DataController.getResources().getString
                    (R.string.events_price_changes));
        } else {
            switch (item.getBetSlipDataState()) {
                case ACTIVE:
                    if (DataController.getInstance().isSignIn()) {
                        if (!stake.equals("")) {
                            // Free bets skip the balance check. For example, stake "12.5" with
                            // balance 10 shows the insufficient balance warning.
                            if (item.isFreeBetChecked() ||
                                    (Float.valueOf(stake) <= DataController.getInstance().getProfileData().getUserProfileGlobal().getBalance())) {
                                return true;
                            } else {
                                ViewController.getViewController().showWarningDialog(DataController.getResources()
                                        .getString(R.string.insufficient_balance));
                            }
                        } else {
                            viewController.openMessageForStakeValue();
                        }
                    } else {
                        viewController.openLoginMessageForBet();
                    }
                    break;
                case DELETED:
                    viewController.showEventDeletedDialog();
                    break;
                case BLOCKED:
                    viewController.showEventBlockedDialog();
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    class ViewHolder {
        TextView team1Name, team2Name;
        ImageView sportTypeImage, regionImage;
        TextView stDeleted, stBlocked;
        TextView marketName, oldPrice, currentPrice, competitionName, betName, timeInfo, betSlipRemove;
        TextView betCheckTextView;
        Button acceptButton;
        Button placeSingleButton;
        TextView possWinValueSingle;
        PreferOddMutableWatcher preferOddWatcher;
        View iconLivePrematch;
        MutableWatcher mWatcher;
        android.widget.EditText stakeSingleEditText;
        RelativeLayout counterOfferMainLayout, counterOfferTextlayout;
        RelativeLayout placeBetMainLayout;
        RelativeLayout stakeMainLayout, possWinMainLayout;
        TextView unitCurrencyTextView, stWarning;
        View possWinDivider;
    }

    /**
     * Shows exactly one of the two layouts: the free bet amount chooser when checked, otherwise
     * the stake layout.
     */
    public void showHideFreeBetViews(boolean isChecked, RelativeLayout chooseStakeLayout, RelativeLayout stakeMainLayout) {
        if (isChecked) {
            chooseStakeLayout.setVisibility(View.VISIBLE);
            stakeMainLayout.setVisibility(View.GONE);
        } else {
            chooseStakeLayout.setVisibility(View.GONE);
            stakeMainLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound to one row's position and views. Turning it on clears free bet and super bet, then
     * sets the controller flag and the item's flag.
     */
    public class CounterOfferSwitchChangeListener implements Switch.OnCheckedChangeListener {
        private RelativeLayout counterOfferTextLayout;
        private TextView possibleWin;
        private int mPosition;
        private Switch superBetSwitch;
        private TextView taxValue = BetSlipListAdapter.this.taxValue;

        public CounterOfferSwitchChangeListener(RelativeLayout counterOfferTextLayout, TextView possibleWin, int position, Switch superBetSwitch) {
            this.counterOfferTextLayout = counterOfferTextLayout;
            this.possibleWin = possibleWin;
            this.mPosition = position;
            this.superBetSwitch = superBetSwitch;
        }

        @Override
        public void onCheckedChanged(Switch aSwitch, boolean isChecked) {
            if (isChecked) {
                freeBetCheckBox.setChecked(false);
                superBetSwitch.setChecked(false);
                betSlipController.setCounterOfferEnable(true);
                counterOfferTextLayout.setVisibility(View.VISIBLE);
                betItems.get(mPosition).setCounerOfferAvailbeleFromSettings(true);
            } else {
                betSlipController.setCounterOfferEnable(false);
                betItems.get(mPosition).setCounerOfferAvailbeleFromSettings(false);
                counterOfferTextLayout.setVisibility(View.GONE);
            }
            // String.valueOf of a float is never empty (0 gives "0.0"), so updateAfterOddChange
            // always takes its parsing branch here.
            updateAfterOddChange(mPosition, possibleWin, taxValue, String.valueOf(betItems.get(mPosition).getCounterOfferStake()));
        }
    }

    /**
     * Writes the controller's super bet flag on every change. Turning it on unchecks free bet and
     * counter offer, whose listeners then run.
     */
    public class SuperBetSwitchChangeListener implements Switch.OnCheckedChangeListener {
        private Switch counterOfferSwitch;
        private CheckBox freeBetCheckBox;

        public SuperBetSwitchChangeListener(Switch counterOfferSwitch, CheckBox freeBetCheckBox) {
            this.counterOfferSwitch = counterOfferSwitch;
            this.freeBetCheckBox = freeBetCheckBox;
        }

        @Override
        public void onCheckedChanged(Switch aSwitch, boolean isChecked) {
            betSlipController.setSuperBetEnabled(isChecked);
            if (isChecked) {
                freeBetCheckBox.setChecked(false);
                counterOfferSwitch.setChecked(false);
            }
        }
    }

    /**
     * Stores the counter-offer amount on the item and reads its win string after both setters have
     * run. Empty text zeroes the amount and clears the max bet value, so getView will not refill
     * the stake field. Both branches end by refreshing the overall possible win.
     */
    public void updateAfterOddChange(int mPosition, TextView possibleWin, TextView taxValue, String text) {
        if (text.length() > 0) {
            betItems.get(mPosition).setCounterOfferStake(Float.parseFloat(text));
            betItems.get(mPosition).setSingleStake(betItems.get(mPosition).getSingleStake());
            String winStr = betItems.get(mPosition).getSingleWinStr();
            viewController.getBetSlipView().updateTaxNumber(taxValue, Float.valueOf(text));
            possibleWin.setText(viewController.getBetSlipView().calculatePossibleWinWithoutTax(winStr));
        } else {
            betItems.get(mPosition).setCounterOfferStake(0);
            betItems.get(mPosition).setMaxBetValue("");
            possibleWin.setText(defaultPossWin);
            taxValue.setText("0.0");
        }
        viewController.getBetSlipView().updatePossibleWin();
    }

    /**
     * Same flow as updateAfterOddChange, but the text becomes the single stake. For example,
     * "12.5" stores 12.5 and computes tax for 12.5, while "" stores 0 and shows "0.0" for both win
     * and tax.
     */
    public void updateAfterPriceChanges(int mPosition, TextView possibleWin, TextView taxValue, String text) {
        System.out.println("vvv setMaxValue: " + text.length());
        if (text.length() > 0) {
            betItems.get(mPosition).setSingleStake(Float.parseFloat(text));
            String winStr = betItems.get(mPosition).getSingleWinStr();
            viewController.getBetSlipView().updateTaxNumber(taxValue, Float.valueOf(text));
            possibleWin.setText(viewController.getBetSlipView().calculatePossibleWinWithoutTax(winStr));
        } else {
            betItems.get(mPosition).setSingleStake(0);
            betItems.get(mPosition).setMaxBetValue("");
            possibleWin.setText(defaultPossWin);
            taxValue.setText("0.0");
        }
        viewController.getBetSlipView().updatePossibleWin();
    }

    /**
     * Per-row listener for the free bet checkbox. setPosition must be called before the checkbox
     * changes, since onCheckedChanged reads currentBet.
     */
    private class CheckedListener implements Checkable, CompoundButton.OnCheckedChangeListener {
        private TextView possibleWin;
        private int mPosition;
        private RelativeLayout chooseStakeLayout, stakeMainLayout;
        private BetItem currentBet;
        private boolean mActive;
        private EditText stakeSingleEditText;
        private Switch superBetSwitch;
        private Switch counterOfferSwitch;
        private TextView taxValue = BetSlipListAdapter.this.taxValue;

        void setPosition(int mPosition, TextView possibleWin, RelativeLayout chooseStakeLayout,
                         RelativeLayout stakeMainLayout, BetItem currentBet, EditText stakeSingleEditText,
                         Switch superBetSwitch, Switch counterOfferSwitch) {
            this.mPosition = mPosition;
            this.possibleWin = possibleWin;
            this.chooseStakeLayout = chooseStakeLayout;
            this.stakeMainLayout = stakeMainLayout;
            this.currentBet = currentBet;
            this.stakeSingleEditText = stakeSingleEditText;
            this.superBetSwitch = superBetSwitch;
            this.counterOfferSwitch = counterOfferSwitch;
        }

        void setActive(boolean active) {
            mActive = active;
        }

        @Override
        public void setChecked(boolean checked) {

        }

        @Override
        public boolean isChecked() {
            return false;
        }

        @Override
        public void toggle() {

        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            String stake;
            // When free bet is on and amounts exist, the item's selected free amount becomes the
            // stake. Otherwise the item's stored single stake is restored.
            if (isChecked && currentBet.getFreeAmountValues().size() > 0) {
                stake = currentBet.getFreeAmountValues().get(Math.min(currentBet.getSelectedFreeBet(), currentBet.getFreeAmountValues().size() - 1));
            } else {
                stake = String.valueOf(currentBet.getSingleStake());
            }
            // Turning free bet on unchecks both switches before the stake is recomputed. The
            // item's flag is stored last, and getView reads it back to restore the checkbox.
            if (isChecked) {
                superBetSwitch.setChecked(false);
                counterOfferSwitch.setChecked(false);
            }

            updateAfterPriceChanges(mPosition, possibleWin, taxValue, stake);
            showHideFreeBetViews(isChecked, chooseStakeLayout, stakeMainLayout);
            currentBet.setIsFreeBetChecked(isChecked);
        }
    }

    /**
     * Spinner listener for one row. It relies on the spinner's tag being the ArrayList of amounts
     * set in getView.
     */
    public class ItemSelectedListener implements Spinner.OnItemSelectedListener {
        private int mPosition;
        private TextView possibleWin;
        private BetItem currentBet;
        private TextView taxValue = BetSlipListAdapter.this.taxValue;

        void setPosition(int mPosition, TextView possibleWin, BetItem currentBet) {
            this.mPosition = mPosition;
            this.possibleWin = possibleWin;
            this.currentBet = currentBet;
        }

        @Override
        public void onItemSelected(Spinner parent, View view, int position, long id) {
            // The selected amount becomes the single stake. The item then keeps both the index and
            // the string so checkForPlaceSingeBet and getView can restore it.
            updateAfterPriceChanges(mPosition, possibleWin, taxValue, ((ArrayList<String>) parent.getTag()).get(position));
            currentBet.setSelectedFreeBet(position);
            currentBet.setSelectedFreeBetValue(((ArrayList<String>) parent.getTag()).get(position));
        }
    }

    /**
     * Stake field watcher. It is muted through setActive while getView fills the field, and when
     * active it updates the item on every onTextChanged.
     */
    class MutableWatcher implements TextWatcher {
        private boolean mActive;
        /**
         * Accepts up to six digits with an optional point and up to two decimals, and rejects
         * empty text and a lone point. For example, "123456.78" and "5." match, but "1234567" does
         * not.
         */
        private final Pattern sPattern
                = Pattern.compile("^(?!\\.?$)\\d{0,6}(\\.\\d{0,2})?$");
        private int mPosition;
        private TextView possibleWin, taxValue;
        private CharSequence mText;

        void setPosition(int position, TextView possibleWin, TextView taxValue) {
            mPosition = position;
            this.possibleWin = possibleWin;
            this.taxValue = taxValue;
        }

        private boolean isValid(CharSequence text) {
            return sPattern.matcher(text).matches();
        }

        void setActive(boolean active) {
            mActive = active;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mActive) {
                updateAfterPriceChanges(mPosition, possibleWin, taxValue, s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Counter-offer field watcher. It works like MutableWatcher but acts in afterTextChanged and
     * routes through updateAfterOddChange.
     */
    class PreferOddMutableWatcher implements TextWatcher {
        private boolean mActive;
        private final Pattern sPattern
                = Pattern.compile("^(?!\\.?$)\\d{0,6}(\\.\\d{0,2})?$");
        private int mPosition;
        private TextView possibleWin, taxValue;
        private CharSequence mText;

        void setPosition(int position, TextView possibleWin, TextView taxValue) {
            mPosition = position;
            this.possibleWin = possibleWin;
            this.taxValue = taxValue;
        }

        private boolean isValid(CharSequence text) {
            return sPattern.matcher(text).matches();
        }

        void setActive(boolean active) {
            mActive = active;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mActive) {
                updateAfterOddChange(mPosition, possibleWin, taxValue, s.toString());
            }
        }
    }
}
