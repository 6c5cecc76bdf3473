package com.renbevia.velderioModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.FullScreenEventsAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.customviews.CircularProgress;

/**
 * A placed bet's details full screen: a pager over the bets of the list the tapped row came from
 * (handed over through DataController.setBetsList), opened at that row, one page per bet with its
 * events. The title is the bet type the row passes. A cash-out started here shows the loader until
 * its answer.
 */
public class BetEventsActivity extends AppCompatActivity {

    private FullScreenEventsAdapter fullScreenBetsAdapter;
    private CircularProgress loaderView;
    private View mGhostView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_events);
        final Intent intent = getIntent();
        // The title extra is the bet type that the tapped row passed.
        initToolbar(intent.getStringExtra(getString(R.string.title)));
        loaderView = (CircularProgress) findViewById(R.id.loading_view);
        mGhostView = findViewById(R.id.ghost_view);
        // A null listener still makes the view clickable, so while shown it takes the touches.
        mGhostView.setOnClickListener(null);
        // Lets ViewController reach this screen for the redraws and loader calls below.
        ViewController.getViewController().setBetEventsActvity(this);

        // Takes the list DataController holds now, so setBetsList must have run before this screen
        // opens.
        fullScreenBetsAdapter = new FullScreenEventsAdapter(this, DataController.getInstance().getBetsList());
        final ViewPager viewPager = (ViewPager) findViewById(R.id.bet_events_pager);
        viewPager.setAdapter(fullScreenBetsAdapter);
        // Opens at the tapped row, or at the first bet when the extra is missing.
        viewPager.setCurrentItem(intent.getIntExtra(getString(R.string.bet_item_position_str), 0));
    }

    private void initToolbar(String title) {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BetEventsActivity.this.finish();
            }
        });
    }

    public FullScreenEventsAdapter getFullScreenBetsAdapter() {
        return fullScreenBetsAdapter;
    }

    /**
     * Redraws the pages after the bets' cash-out values changed; called from the socket's thread.
     */
    public void updateViews() {
        // notifyDataSetChanged must run on the UI thread, so the redraw is posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fullScreenBetsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The ghost view covers the pages, so nothing on them can be tapped while a cash-out is
     * pending.
     */
    public void startLoad() {
        loaderView.start();
        mGhostView.setVisibility(View.VISIBLE);
    }

    /**
     * Must follow each startLoad, or the ghost view keeps covering the pages.
     */
    public void stopLoad() {
        loaderView.end();
        mGhostView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dialogs and the cash-out screen open from the screen that ViewController holds.
        ViewController.getViewController().setContext(BetEventsActivity.this);
    }
}
