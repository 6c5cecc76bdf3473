/*
 * Shows manual and auto cash-out tabs for one bet, whose id arrives in the launch intent. The bet
 * is looked up by that id in the recent bet history that DataController holds, and it is looked up
 * again on each update. The screen closes when the bet is gone, has a blank cash-out value, or
 * cash-out display is off in the app config. Public update methods recompute amounts and forward
 * them only to fragments that are currently attached. startLoad and stopLoad manage a delayed
 * spinner and a touch-blocking view, and pausing the screen refreshes the bet histories.
 */
package com.renbevia.velderioModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.Bets;
import com.renbevia.velderioModule.entities.CashOutEnum;
import com.renbevia.velderioModule.fragments.AutoCashOut;
import com.renbevia.velderioModule.fragments.ManualCashOut;
import com.renbevia.velderioModule.thirdviews.CustomViewPager;

import java.util.List;

public class CashOutActivity extends AppCompatActivity {

	private DataController dataController;
	private Bets currentBet;
	private ManualCashOut manualCashOut;
	private AutoCashOut autoCashOut;
	/**
	 * Bound to the thread that creates the activity; it holds only the delayed spinner task that
	 * stopLoad clears.
	 */
	private final Handler loaderHandler = new Handler();
	private CircularProgress loaderView;
	private String itemId;
	/**
	 * Stays 1 until init reads the rounding of the user's currency.
	 */
	private int numberOfDigits = 1;
	private String cashOutPossibleAmount;
	/**
	 * Once set true through isAfterFullCashOut, changeCashOutPossibleAmount ignores every later
	 * update.
	 */
	private boolean afterFullCashOut = false;
	private String possibleWin;
	private double minCashOut;
	private double maxCashOut;
	private boolean isAutoCashOutExist;
	private View mGhostView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_out);
		getExtras();
		// A bet missing from the recent bet history cannot be shown, so the screen closes, as it
		// does when the bet goes later.
		if (currentBet == null) {
			finish();
			return;
		}
		initToolbar();
		initLoader();
		initGhostView();
		init();
		// Leaves the screen with no spinner and no ghost view showing after setup.
		stopLoad();
	}

	private void getExtras() {
		final Intent intent = getIntent();
		itemId = intent.getStringExtra(CashOutEnum.CASH_OUT_ITEM_ID.toString());
		currentBet = getCurrentBet(itemId);
		if (currentBet != null) {
			cashOutPossibleAmount = currentBet.getCashOut();
		}
	}

	public String getBetId() {
		return itemId;
	}

	private void init() {
		dataController = DataController.getInstance();
		numberOfDigits = DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyObject().getRounding();
		// These two instances are the ones the pager adapter returns. The later getActivity()
		// checks tell whether each one is attached yet.
		manualCashOut = new ManualCashOut();
		autoCashOut = new AutoCashOut();
		final CustomViewPager viewPager = (CustomViewPager)findViewById(R.id.viewpager);
		setupViewPager(viewPager);

		final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);
		final ViewController viewController = ViewController.getViewController();
		viewController.setCashOutLoaderView(loaderView);
		ViewController.getViewController().setCashOutActivity(this);
		// A nonzero auto cash-out amount means one is already set, so its details are requested.
		if (currentBet.getAutoCashOutAmount() != 0.0) {
			// The reply is handled outside this class; only the bet id is sent.
			getAutoCashOut();
		}
	}

	private void initToolbar() {
		final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
		toolbar.setTitle(getString(R.string.cashout_title_text));
		setSupportActionBar(toolbar);
		//noinspection ConstantConditions
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CashOutActivity.this.finish();
			}
		});
	}

	private void setupViewPager(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
	}

	private void initLoader() {
		loaderView = (CircularProgress) findViewById(R.id.loading_view);
		loaderView.setIsStarted(true);
		loaderView.end();
	}

	private void initGhostView() {
		mGhostView = (View) findViewById(R.id.ghost_view);
		// Setting a null listener still marks the view clickable. While visible, it therefore
		// takes the touches meant for the content beneath it.
		mGhostView.setOnClickListener(null);
	}

	/**
	 * The spinner appears only if stopLoad is not called within 500 ms, because stopLoad removes
	 * every pending callback on loaderHandler.
	 */
	public void startLoad() {
		loaderHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loaderView.start();
				mGhostView.setVisibility(View.VISIBLE);
			}
		}, 500);
	}

	public void stopLoad() {
		loaderHandler.removeCallbacksAndMessages(null);
		if (loaderView.isStarted()) {
			loaderView.end();
		}
		mGhostView.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ViewController.getViewController().setContext(CashOutActivity.this);
	}

	/**
	 * Re-reads the bet on each call. For example, a bet whose cash-out is "  " fails the trim
	 * check, and the screen finishes even though the bet still exists.
	 */
	public void changeCashOutPossibleAmount(boolean isAllListUpdated) {
		if (!afterFullCashOut) {
			currentBet = getCurrentBet(itemId);
			if (currentBet != null && currentBet.getCashOut() != null && !currentBet.getCashOut().trim().equals("")
					&& DataController.getInstance().getAppConfig().getMain().isShowCashout()) {
				if (manualCashOut.getActivity() != null) {
					updateManualInfo();
				}
				if (autoCashOut.getActivity() != null) {
					updateAutoInfo(isAllListUpdated);
				}
			} else {
				finish();
			}
		}
	}

	public void updateAutoPartialCashOutSize(int partialCashOutSize) {
		if (autoCashOut.getActivity() != null) {
			autoCashOut.setPartialText(partialCashOutSize);
		}
	}

	public void updateAutoCashOutView(boolean isAutoCashOutExist) {
		autoCashOut.updateAutoViews(isAutoCashOutExist);
	}

	public void isAfterFullCashOut(boolean afterFullCashOut) {
		this.afterFullCashOut = afterFullCashOut;
	}

	public void updateManualInfo() {
		calculateInfo();
		manualCashOut.updateInfo(cashOutPossibleAmount, minCashOut, maxCashOut);
	}

	public void updateAutoInfo(boolean isAllListUpdated) {
		currentBet = getCurrentBet(itemId);
		if (currentBet == null) {
			finish();
			return;
		}
		calculateInfo();
		// A null amount is passed to the auto fragment as an empty string instead.
		if (cashOutPossibleAmount == null) {
			cashOutPossibleAmount = "";
		}
		// Recomputed from the fresh bet, so it overrides any value set earlier through
		// setAutoCashOutExist.
		isAutoCashOutExist = currentBet.getAutoCashOutAmount() != 0.0;
		autoCashOut.updateInfo(isAllListUpdated, cashOutPossibleAmount, possibleWin, currentBet.getAutoCashOutAmount());
	}

	/**
	 * Minimum is fixed at 1/10^1 = 0.1. Maximum is cash-out minus the user's minimum stake: "25.0"
	 * and "1.0" give 24.0, and a null or empty cash-out gives 0. A non-numeric string makes
	 * parseDouble throw NumberFormatException.
	 */
	private void calculateInfo() {
		cashOutPossibleAmount = currentBet.getCashOut();
		possibleWin = currentBet.getPossibleWin();
		int roundDigits = 1;
		minCashOut = 1 / Math.pow(10, roundDigits);
		maxCashOut = 0;
		if (cashOutPossibleAmount != null && !cashOutPossibleAmount.isEmpty()) {
			maxCashOut = Double.parseDouble(cashOutPossibleAmount) - Double.parseDouble(DataController.getInstance().getGetUserMinStakeCurrency());
		}
	}

	private void getAutoCashOut() {
		NetworkController.getNetworkController().getAutoCashOut(itemId);
	}

	public void setAutoCashOutExist(boolean autoCashOutExist) {
		isAutoCashOutExist = autoCashOutExist;
	}

	public boolean isAutoCashOutExist() {
		return isAutoCashOutExist;
	}

	@Override
	public void onPause() {
		// Before pausing, the recent-bet and bet history lists are requested again, using the
		// filters stored in DataController.
		NetworkController.getNetworkController().getRecentBetsByFilter(dataController.getRecentBetHistoryDateS(), dataController.getRecentBetTypeString());
		NetworkController.getNetworkController().getBetHistory(dataController.getBetHistoryDateS(), dataController.getBetHistoryDoutcomeS(), dataController.getBetHistorypoolBetsString());
		super.onPause();
	}

	public int getNumberOfDigits() {
		return numberOfDigits;
	}

	/**
	 * Linear search of the recent bet history by id; it returns null when no bet matches.
	 */
	private Bets getCurrentBet(String itemId) {
		List<Bets> bets = DataController.getInstance().getAppData().getRecentBetHistory();

		for (Bets betItem : bets) {
			if (betItem.getId().equals(itemId)) {
				return betItem;
			}
		}
		return null;
	}

	/**
	 * Position 0 is the manual tab and 1 is the auto tab; any other position yields a null
	 * fragment and a null title.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {

		ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
				case 0:
					fragment = manualCashOut;
					break;
				case 1:
					fragment = autoCashOut;
					break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String titile = null;
			switch (position) {
				case 0:
					titile = getString(R.string.cash_out_manual);
					break;
				case 1:
					titile = getString(R.string.cash_out_auto);
					break;
			}
			return titile;
		}
	}
}
