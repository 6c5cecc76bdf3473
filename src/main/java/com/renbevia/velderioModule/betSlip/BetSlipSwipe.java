package com.renbevia.velderioModule.betSlip;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.BetSlipController;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * The sliding bet slip of a screen. It fills the panel's sliding child with the slip layout (a
 * handle with the bet count and the balance, the bet list and the stake panel), creates the
 * BetSlipView that drives them, and tells BetSlipController when the slip opens and closes.
 */
public class BetSlipSwipe {

    private final BetSlipView betSlipView;
    private SlidingUpPanelLayout panel;
    private TextView countTextView;
    private TextView balanceTextView;
    private TextView currencyTextView;
    /**
     * Whether the controller was last told that the slip is open.
     */
    private boolean isOpened;

    /**
     * Kept in a field so that bindPanel can remove this same listener from the old panel.
     */
    private final SlidingUpPanelLayout.PanelSlideListener panelSlideListener = new SlidingUpPanelLayout.PanelSlideListener() {
        @Override
        public void onPanelSlide(View panelView, float slideOffset) {
        }

        /**
         * A drag passes through DRAGGING, so only arriving fully open or closed counts.
         */
        @Override
        public void onPanelStateChanged(View panelView, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            // isOpened stops a repeated EXPANDED, or a COLLAPSED while already closed, from
            // telling the controller twice.
            if (newState == SlidingUpPanelLayout.PanelState.EXPANDED && !isOpened) {
                isOpened = true;
                BetSlipController.getBetSlip().onBetSlipOpen();
            } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED && isOpened) {
                closeSlip();
            }
        }
    };

    /**
     * One BetSlipView serves for the life of this object. A new panel only gives it new views,
     * through bindPanel.
     */
    public BetSlipSwipe(SlidingUpPanelLayout panel) {
        Context context = panel.getContext();
        betSlipView = new BetSlipView(context, context.getResources());
        bindPanel(panel);
    }

    /**
     * Called again on every resume of the host screen: the slip registers itself as the current
     * one and redraws, and a new panel (the screen was recreated) is filled first.
     */
    public void initAll(SlidingUpPanelLayout panel) {
        betSlipView.reInitBetSlipView(panel.getContext());
        // The check is by identity. The same panel is not filled again and keeps its views; a
        // recreated screen passes a new instance.
        if (panel != this.panel) {
            bindPanel(panel);
        }
        updateBetList();
    }

    private void bindPanel(SlidingUpPanelLayout panel) {
        // Without this, the old panel would keep calling this slip when it opens or closes.
        if (this.panel != null) {
            this.panel.removePanelSlideListener(panelSlideListener);
        }
        this.panel = panel;
        Context context = panel.getContext();
        // The panel's second child is the sliding part; the slip layout replaces its content.
        ViewGroup slipFrame = (ViewGroup) panel.getChildAt(1);
        // Rebinding the same frame then never leaves two slip layouts stacked in it.
        slipFrame.removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.bet_slip_swipe_view, slipFrame, true);
        countTextView = (TextView) slipFrame.findViewById(R.id.bet_slip_swipe_count);
        balanceTextView = (TextView) slipFrame.findViewById(R.id.bet_slip_swipe_balance);
        currencyTextView = (TextView) slipFrame.findViewById(R.id.bet_slip_swipe_currency);
        // Only the handle drags the panel, so the list inside it scrolls.
        panel.setDragView(slipFrame.findViewById(R.id.bet_slip_swipe_handle));
        // The closed height is the handle's, so only the handle shows while closed.
        panel.setPanelHeight(context.getResources().getDimensionPixelSize(R.dimen.bet_slip_swipe_handle_height));
        panel.addPanelSlideListener(panelSlideListener);
        // The bet list and the stake panel are driven by BetSlipView. This is the only place it
        // gets them.
        betSlipView.addView(slipFrame.findViewById(R.id.bet_slip_swipe_root), slipFrame.findViewById(R.id.bet_slip_swipe_bottom));
        // The new handle starts with the stored count and balance, not the layout's defaults.
        setBetSlipCount(DataController.betBetSlipCount);
        setBetSlipBalanceAndCurrency();
        // A recreated screen's panel starts closed, so a slip left open is closed.
        if (isOpened && panel.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            // Tells the controller, so its open state agrees with the new closed panel.
            closeSlip();
        }
    }

    private void closeSlip() {
        isOpened = false;
        BetSlipController.getBetSlip().onBetSlipClose();
    }

    /**
     * The stake panel's heights depend on the configuration, so the list's bottom padding is
     * computed again.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // Visible means the open stake panel is shown, so the footer grows; otherwise it shrinks.
        if (betSlipView.getOpenStateView().getVisibility() == View.VISIBLE) {
            betSlipView.incrementListFooter();
        } else {
            betSlipView.decrementListFooter();
        }
    }

    public boolean isClosed() {
        // Only COLLAPSED counts. EXPANDED, ANCHORED, HIDDEN and DRAGGING all give false.
        return panel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED;
    }

    public void setPanelStateCollapsed() {
        panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    public SlidingUpPanelLayout.PanelState getBetSlipSwipeState() {
        return panel.getPanelState();
    }

    public void setBetSlipSwipeState(SlidingUpPanelLayout.PanelState panelState) {
        panel.setPanelState(panelState);
    }

    /**
     * Signed out, the handle shows no balance.
     */
    public void setLogoutView() {
        balanceTextView.setText("");
        currencyTextView.setText("");
    }

    /**
     * Shows the signed-in user's balance and currency in the handle, or none.
     */
    public void setBetSlipBalanceAndCurrency() {
        UserProfileGlobal profile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        // A null profile means no user is signed in.
        if (profile != null) {
            balanceTextView.setText(UtilsDevice.balanceWithFormat(profile.getBalance()));
            currencyTextView.setText(DataController.getInstance().getCurrencyName());
        } else {
            setLogoutView();
        }
    }

    public void setBetSlipCount(int betCount) {
        countTextView.setText(String.valueOf(betCount));
    }

    public void updateBetList() {
        betSlipView.notifyAdapter();
    }
}
