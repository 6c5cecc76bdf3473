/*
 * Builds and drives the header shown above a game's market list. The header holds team and
 * tournament info, score boards, a horizontal score-stat list, a quick-bet stake area and a
 * three-way choice between animation, video stream and off. The constructor reads the current game
 * from DataController and uses the live flag, video and animation availability and the
 * default-type flag to decide which parts show and whether to request a video URL. Radio choices
 * go through managerInterface to start or stop streaming and toggle animations. Stream results
 * return through onDeliverStreamStatus, which shows the video layout or falls back to off.
 * setMainView must run before setListViewAdapter, toggleEmptyView or expandHeaderRows, since it
 * sets the list and footer views they use.
 */
package com.renbevia.velderioModule.managers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.GameActivity;
import com.renbevia.velderioModule.adapters.GameScoreStatAdapter;
import com.renbevia.velderioModule.adapters.types.GameDefaultTypeAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IconsTypeEnum;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.LastEvent;
import com.renbevia.velderioModule.entities.MarketMarged;
import com.renbevia.velderioModule.entities.VideoProviders;
import com.renbevia.velderioModule.fragments.type.GameDefaultTypeFragment;
import com.renbevia.velderioModule.interfaces.IStreamingAllowedCallback;
import com.renbevia.velderioModule.interfaces.IVideoStream;
import com.renbevia.velderioModule.interfaces.ManagerInterface;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.IconsUtils;
import com.renbevia.velderioModule.utils.ImageCacher;
import com.rey.material.widget.RadioButton;

import java.util.List;

public class SportTypeManager implements IVideoStream, IStreamingAllowedCallback {

    public static float correctCenter;
    private final View radioAnimLayout;
    protected ViewGroup.MarginLayoutParams viewAnimatorParams;
    public boolean wasStreamPlaying = false;
    public boolean isAnimatedLayoutReady = false;
    public ExpandableListView listView;
    public GameDefaultTypeAdapter adapter;
    public Context context;
    public View animatedLayout;
    /**
     * Static, so every instance shares it; each constructor call and each setMatchMainInfo call
     * replaces it.
     */
    protected static Game currentGame;
    protected LastEvent lastEvent;
    protected int lastEventTypeId;
    /**
     * Raw side value of the last event; isLeftTeam below is true only when this equals 1.
     */
    protected int lastEventSide;
    protected boolean isLeftTeam;
    protected boolean isLive;
    protected boolean showAnimations;
    protected TextView stakeCurrency;
    protected TextView stakeAmount;
    private int whiteColor;
    private int greenColor;
    private com.rey.material.widget.TextView openDialogView;
    protected TextView mScoreBoard2Title;
    protected TextView mScoreBoard1Team1;
    protected TextView mScoreBoard1Team2;
    protected TextView mScoreBoard2Team1;
    protected TextView mScoreBoard2Team2;
    protected ImageView mScoreBoardTeam1Pass;
    protected ImageView mScoreBoardTeam2Pass;
    protected TextView team1Name;
    protected TextView team2Name;
    protected TextView marketCounter;
    protected TextView tournamentName;
    protected ImageView iconSportType;
    protected ImageView iconTournamentType;
    protected TextView timeInfo;
    protected View headerView;

    private VideoStreamManager videoStreamManager;
    protected ViewController viewController;
    protected DataController dataController;
    protected Resources resources;
    protected ManagerInterface managerInterface;
    protected GameActivity gameActivity;
    protected GameDefaultTypeFragment hostFragment;
    protected View viewAnimator;
    protected View streamView1;
    protected View streamView2;
    protected View streamView3;
    protected TextView statToggleArrow;
    protected View gameDivider;
    protected View gameStreamingLayout;
    /**
     * Records which stream layout showStreamLayout last made visible: 1 animation, 2 video, 3 off.
     * It stays 0 until the first call, so that call hides nothing.
     */
    private int currentlyDisplayedStreamLayoutNumber;
    /**
     * A 16:9 height derived from the screen width in the constructor, used for the video layout
     * and as the animator height once a stream starts.
     */
    private int mStreamingViewHeight;

    protected RecyclerView recyclerView;
    protected GameScoreStatAdapter recyclerAdapter;
    protected LinearLayoutManager layoutManager;
    private View mEmptyView;
    private View mFooterDivider;
    protected RadioButton radioVideo;
    protected RadioButton radioOff;
    protected RadioButton radioAnimation;
    private RelativeLayout quickBetMainView;
    private SwitchCompat modeSwitch;
    private CompoundButton.OnCheckedChangeListener modeSwitchListener;

    /**
     * The host activity must already hold a GameDefaultTypeFragment tagged "game_fragment",
     * because the cast and the listeners depend on it. isLive chooses between the live and
     * pre-match header setups. isDefaultTypeManager then hides the animation option and shows the
     * streaming bar only when the game has video.
     */
    public SportTypeManager(@LayoutRes int layoutId, boolean isLive, boolean isDefaultTypeManager) {
        viewController = ViewController.getViewController();
        dataController = DataController.getInstance();
        // Registers this instance with the shared DataController before any view work.
        dataController.setSportsManager(this);
        gameActivity = viewController.getGameActivity();
        hostFragment = (GameDefaultTypeFragment) gameActivity.getSupportFragmentManager().findFragmentByTag("game_fragment");
        context = gameActivity;
        resources = context.getResources();
        this.isLive = isLive;
        currentGame = dataController.getCurrentGame();
        whiteColor = ContextCompat.getColor(context, R.color.holo_white_light);
        greenColor = ContextCompat.getColor(context, R.color.accent2);
        // Inflated without a parent; setMainView attaches it to the list as a header.
        headerView = View.inflate(context, layoutId, null);
        radioAnimation = (RadioButton) headerView.findViewById(R.id.radiobutton_animation);
        radioVideo = (RadioButton) headerView.findViewById(R.id.radiobutton_video);
        radioOff = (RadioButton) headerView.findViewById(R.id.radiobutton_off);
        stakeAmount = (TextView) headerView.findViewById(R.id.quick_bet_stake_amount);
        stakeCurrency = (TextView) headerView.findViewById(R.id.quick_bet_currency);
        openDialogView = (com.rey.material.widget.TextView) headerView.findViewById(R.id.open_dialog_view);
        team1Name = (TextView) headerView.findViewById(R.id.team1_name);
        team2Name = (TextView) headerView.findViewById(R.id.team2_name);
        marketCounter = (TextView) headerView.findViewById(R.id.market_counter);
        iconSportType = (ImageView) headerView.findViewById(R.id.icon_sport_type);
        iconTournamentType = (ImageView) headerView.findViewById(R.id.icon_tournament_type);
        tournamentName = (TextView) headerView.findViewById(R.id.tournament_title);
        timeInfo = (TextView) headerView.findViewById(R.id.time_info);
        // Passes this as the callback, so stream results arrive in onDeliverStreamStatus.
        videoStreamManager = new VideoStreamManager(headerView.findViewById(R.id.video_view_layout), gameActivity, false, this);
        viewAnimator = headerView.findViewById(R.id.view_animator);
        // Kept so that restoreHeight can change the animator's height through the same params
        // object.
        viewAnimatorParams = (ViewGroup.MarginLayoutParams) viewAnimator.getLayoutParams();
        streamView2 = headerView.findViewById(R.id.video_view_layout);
        streamView3 = headerView.findViewById(R.id.streaming_off);
        gameDivider = headerView.findViewById(R.id.game_divider);
        gameStreamingLayout = headerView.findViewById(R.id.game_streaming_layout);
        radioAnimLayout = headerView.findViewById(R.id.radiobutton_animation_layout);
        final View radioOffLayout = headerView.findViewById(R.id.radiobutton_off_layout);
        final View radioVideoLayout = headerView.findViewById(R.id.radiobutton_video_layout);
        statToggleArrow = (TextView) headerView.findViewById(R.id.game_stat_toggle_arrow);
        IconsUtils.setIcon(statToggleArrow, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);
        quickBetMainView = (RelativeLayout) headerView.findViewById(R.id.quick_bet_main_view);
        // The quick-bet block shows only when the app config enables quick bet.
        if (dataController.getAppConfig().getMain().isQuickBet()) {
            quickBetMainView.setVisibility(View.VISIBLE);
        } else {
            quickBetMainView.setVisibility(View.GONE);
        }

        modeSwitch = (SwitchCompat) headerView.findViewById(R.id.quickbet_switch);
        // One listener serves all three radio buttons and dispatches on the view id. Only the
        // checked == true branches act. When a branch unchecks the other two buttons, the listener
        // fires again with false, and that call does nothing.
        CompoundButton.OnCheckedChangeListener mListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int id = buttonView.getId();
                if (id == R.id.radiobutton_animation) {
                    if (isChecked) {
                        radioVideo.setChecked(false);
                        radioOff.setChecked(false);
                        // The order matters here: the stream stops first, then animations turn on
                        // and the stream flag clears. After that the fragment replays the last
                        // event, and layout 1 is shown at its measured height.
                        managerInterface.onStopStreaming();
                        managerInterface.setShowAnimations(true);
                        wasStreamPlaying = false;
                        hostFragment.animateLastEvent(true);
                        showStreamLayout(1);
                        restoreHeight(streamView1.getMeasuredHeight());
                    }
                } else if (id == R.id.radiobutton_video) {
                    if (isChecked) {
                        radioAnimation.setChecked(false);
                        radioOff.setChecked(false);
                        // The video layout is not switched here; layout 2 and its height are
                        // applied only when onDeliverStreamStatus receives OK.
                        managerInterface.onStartStreaming();
                        managerInterface.setShowAnimations(false);
                    }
                } else if (id == R.id.radiobutton_off) {
                    if (isChecked) {
                        radioAnimation.setChecked(false);
                        radioVideo.setChecked(false);
                        // Stops the stream, turns animations off, shows layout 3 and collapses the
                        // animator area to height 0.
                        managerInterface.onStopStreaming();
                        managerInterface.setShowAnimations(false);
                        wasStreamPlaying = false;
                        showStreamLayout(3);
                        restoreHeight(0);

                    }
                }
            }
        };

        radioAnimation.setOnCheckedChangeListener(mListener);
        radioVideo.setOnCheckedChangeListener(mListener);
        radioOff.setOnCheckedChangeListener(mListener);
        openDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openQuickBetDialog();
            }
        });

        modeSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Passes the new switch state, the stake view and the host fragment to
                // ViewController.checkQuickBetMode.
                ViewController.getViewController().checkQuickBetMode(gameActivity.getSupportFragmentManager(), hostFragment, context, modeSwitch, b, stakeAmount);
            }
        };
        // The saved state is set before the listener is attached, so restoring it does not trigger
        // checkQuickBetMode.
        modeSwitch.setChecked(DataController.isQuickBetChecked);
        modeSwitch.setOnCheckedChangeListener(modeSwitchListener);

        DisplayMetrics metrics = new DisplayMetrics();
        gameActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer arithmetic is used. For example, a width of 1080 gives 1080 * 9 / 16 = 9720 / 16
        // = 607 pixels, with the fraction dropped.
        mStreamingViewHeight = metrics.widthPixels * 9 / 16;
        streamView2.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStreamingViewHeight));
        recyclerView = (RecyclerView) headerView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnTouchListener(null);
        recyclerAdapter = new GameScoreStatAdapter();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Stacking from the end keeps the last items in view when the horizontal list overflows.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recyclerAdapter);

        // Live games start in the off state. The click checks radioOff, and layout 3 with height 0
        // is also applied directly.
        if (isLive) {
            radioOff.performClick();
            showStreamLayout(3);
            restoreHeight(0);

            // With neither video nor animation, the whole streaming bar is hidden. Otherwise each
            // missing option's row is hidden, and an existing video starts its URL request now.
            if (!currentGame.isVideoExist() && (!currentGame.isAnimationExist())) {
                toggleStreamingBar(false);
            } else {
                if (!currentGame.isVideoExist()) {
                    radioVideoLayout.setVisibility(View.GONE);
                } else {
                    // The UNAS provider is requested with getVideoId4; every other provider uses
                    // getVideoId.
                    if (!currentGame.getTvType().equals(VideoProviders.UNAS.getValue())) {
                        NetworkController.getNetworkController().getVideoUrl(currentGame.getVideoId(), currentGame.getTvType());
                    } else {
                        NetworkController.getNetworkController().getVideoUrl(currentGame.getVideoId4(), currentGame.getTvType());
                    }
                }
                if (!currentGame.isAnimationExist()) {
                    radioAnimLayout.setVisibility(View.GONE);
                } else {
                    // For ITF games with hideItfScore set, both the animation and off rows are
                    // hidden.
                    if (currentGame.isITF() && DataController.getInstance().getAppConfig().getVelderioSettings().isHideItfScore()) {
                        radioAnimLayout.setVisibility(View.GONE);
                        radioOffLayout.setVisibility(View.GONE);
                    }
                }
            }

            // These score views are looked up only for live games. In pre-match they stay null,
            // which is why setMatchMainInfo checks the pass icons for null.
            mScoreBoard2Title = (TextView) headerView.findViewById(R.id.game_scoreboard_2_title);
            mScoreBoard1Team1 = (TextView) headerView.findViewById(R.id.game_scoreboard_1_team1_value);
            mScoreBoard1Team2 = (TextView) headerView.findViewById(R.id.game_scoreboard_1_team2_value);
            mScoreBoard2Team1 = (TextView) headerView.findViewById(R.id.game_scoreboard_2_team1_value);
            mScoreBoard2Team2 = (TextView) headerView.findViewById(R.id.game_scoreboard_2_team2_value);
            mScoreBoardTeam1Pass = (ImageView) headerView.findViewById(R.id.game_scoreboard_team1_pass);
            mScoreBoardTeam2Pass = (ImageView) headerView.findViewById(R.id.game_scoreboard_team2_pass);
        } else {
            // In pre-match, the tennis layout also hides scoreboard 1. Every layout hides
            // scoreboard 2, the stat list, the animator, the divider and the streaming bar.
            if (layoutId == R.layout.type_game_tennis) {
                headerView.findViewById(R.id.game_scoreboard_1).setVisibility(View.GONE);
            }
            headerView.findViewById(R.id.game_scoreboard_2).setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            viewAnimator.setVisibility(View.GONE);
            gameDivider.setVisibility(View.GONE);
            toggleStreamingBar(false);
        }
        // This runs after the live or pre-match branch, so it overrides the streaming bar
        // visibility set there. The bar shows exactly when video exists, and the animation row is
        // always hidden.
        if (isDefaultTypeManager) {
            radioAnimLayout.setVisibility(View.GONE);
            boolean isVideoExist = currentGame.isVideoExist();
            toggleStreamingBar(isVideoExist);
            if (isVideoExist) {
                if (!currentGame.getTvType().equals(VideoProviders.UNAS.getValue())) {
                    NetworkController.getNetworkController().getVideoUrl(currentGame.getVideoId(), currentGame.getTvType());
                } else {
                    NetworkController.getNetworkController().getVideoUrl(currentGame.getVideoId4(), currentGame.getTvType());
                }

            }
        } else {

            radioAnimation.setOnCheckedChangeListener(mListener);
        }
    }

    /**
     * Shows or hides the animator, the divider and the streaming layout together.
     */
    private void toggleStreamingBar(boolean isShow) {

        viewAnimator.setVisibility(isShow ? View.VISIBLE : View.GONE);
        gameDivider.setVisibility(isShow ? View.VISIBLE : View.GONE);
        gameStreamingLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);

    }

    public void enableClicking() {

        // Attaches the stored listener, so later toggles of the switch call checkQuickBetMode.
        modeSwitch.setOnCheckedChangeListener(modeSwitchListener);
    }

    private void openQuickBetDialog() {
        DialogUtils.showQuickBetDialog(context, hostFragment);
    }

    protected void setLastEvent(LastEvent lastEvent) {

        // A null event is ignored and the previous event and its derived fields are kept.
        if (lastEvent != null) {

            this.lastEvent = lastEvent;

            lastEventTypeId = lastEvent.getTypeId();
            lastEventSide = lastEvent.getSide();
            isLeftTeam = lastEventSide == 1;
        }

    }

    protected LastEvent getLastEvent() {
        return lastEvent;
    }

    protected void onStopStreaming() {
        videoStreamManager.onStopStreaming();
    }

    protected void onStartStreaming() {
        // The flag is set before delegating. Only the animation and off radio branches clear it.
        wasStreamPlaying = true;
        videoStreamManager.onStartStreaming();
    }

    public boolean isStreamingPlaying() {
        return videoStreamManager.isStreamingPlaying();
    }

    protected void setShowAnimation(boolean showAnimation) {

        this.showAnimations = showAnimation;
    }

    public void checkRadioOff() {
        radioOff.setCheckedImmediately(true);
    }

    public void checkRadioAnimations() {
        if (radioAnimation != null) {
            // The animation option is checked only when its row is visible. This keeps games
            // without animation, hidden ITF scores and default-type headers from selecting it.
            if (radioAnimLayout.getVisibility() == View.VISIBLE) {
                radioAnimation.setCheckedImmediately(true);
            }
        }
    }

    /**
     * Must be called once before any method that uses listView, mEmptyView or mFooterDivider. The
     * footer is added as not selectable.
     */
    public void setMainView(View view) {

        listView = (ExpandableListView) view.findViewById(R.id.lv_exp);
        listView.addHeaderView(headerView);
        View footerView = View.inflate(context, R.layout.type_footer_game_view, null);
        mFooterDivider = footerView.findViewById(R.id.type_footer_game_view_divider);
        mEmptyView = footerView.findViewById(R.id.empty_view);
        ((TextView) mEmptyView.findViewById(R.id.empty_view_tv)).setText(resources.getString(R.string.empty_msg_market_list_game_view));
        // Starts with the empty message hidden and the footer divider shown.
        toggleEmptyView(false);
        listView.addFooterView(footerView, null, false);
    }

    /**
     * Replaces the shared static game. The category alias loads the sport icon and, when the live
     * score views exist, both pass icons. The region alias loads the tournament flag. empty_flag
     * serves as both placeholder and error image. The method ends by handing the game to
     * managerInterface.setMatchScore.
     */
    public void setMatchMainInfo(Game game, String tournament, String catAlias, String regAlias) {

        currentGame = game;

        team1Name.setText(game.getTeam1Name());
        team2Name.setText(game.getTeam2Name());
        tournamentName.setText(tournament);


        ImageCacher.loadImage(context, catAlias, R.drawable.empty_flag, R.drawable.empty_flag, iconSportType, dataController.getNetworkConstants());

        ImageCacher.loadFlagImage(context, regAlias, R.drawable.empty_flag, R.drawable.empty_flag, iconTournamentType, dataController.getNetworkConstants());


        if (mScoreBoardTeam1Pass != null && mScoreBoardTeam2Pass != null) {
            ImageCacher.loadImage(context, catAlias, R.drawable.empty_flag, R.drawable.empty_flag, mScoreBoardTeam1Pass, dataController.getNetworkConstants());
            ImageCacher.loadImage(context, catAlias, R.drawable.empty_flag, R.drawable.empty_flag, mScoreBoardTeam2Pass, dataController.getNetworkConstants());
        }
        // Live games show the live time string; other games show the full formatted date.
        timeInfo.setText(isLive ? game.getInfo().getLiveTimeStringNoLine() : game.getFormattedDateFull());

        if (managerInterface instanceof TennisManager) {

            ((TennisManager) managerInterface).setCourtType(game.getInfo().getFieldType());
        }

        managerInterface.setMatchScore(game);

    }

    public void updateMatchMainInfo() {

        // The score is redrawn only when the current game's score reports that it needs an update.
        if (currentGame.getScore().isNeedUpdateScore()) {

            managerInterface.setMatchScore(currentGame);
        }
    }

    public void onQuickBetModeChange(boolean isChecked) {
        // If the listener is attached and the state differs, this call also fires
        // checkQuickBetMode.
        modeSwitch.setChecked(isChecked);
        stakeAmount.setText(DataController.quickBetStakeAmount);
        // The stake text is green while quick-bet mode is on and white otherwise.
        stakeAmount.setTextColor(isChecked ? greenColor : whiteColor);
        stakeCurrency.setText(DataController.quickBetCurrency);
    }

    private void restoreHeight(int height) {

        // The new height applies when the animator is next laid out.
        viewAnimatorParams.height = height;
    }

    /**
     * Hides the layout recorded as current, then shows the requested one and records it. For
     * example, going from 3 to 2 hides streamView3, shows streamView2 and stores 2. A number
     * outside 1 to 3 hides the current layout and leaves the record unchanged.
     */
    private void showStreamLayout(int num) {
        switch (currentlyDisplayedStreamLayoutNumber) {
            case 1:
                streamView1.setVisibility(View.GONE);
                break;
            case 2:
                streamView2.setVisibility(View.GONE);
                break;
            case 3:
                streamView3.setVisibility(View.GONE);
                break;
        }
        switch (num) {
            case 1:
                streamView1.setVisibility(View.VISIBLE);
                currentlyDisplayedStreamLayoutNumber = 1;
                break;
            case 2:
                streamView2.setVisibility(View.VISIBLE);
                currentlyDisplayedStreamLayoutNumber = 2;
                break;
            case 3:
                streamView3.setVisibility(View.VISIBLE);
                currentlyDisplayedStreamLayoutNumber = 3;
                break;
        }
    }

    public boolean showAnimationsLayout() {
        // True only while the animation layout is the one shown.
        return currentlyDisplayedStreamLayoutNumber == 1;
    }

    public void setListViewAdapter(List<MarketMarged> markets, boolean isUpdate) {
        // The first non-update call creates the adapter and sets it on the list; later non-update
        // calls reuse the adapter. For soccer and tennis managers, the arrow's touch area is also
        // enlarged.
        if (!isUpdate) {
            if (adapter == null) {
                adapter = new GameDefaultTypeAdapter(markets);
                listView.setAdapter(adapter);
            } else {
                adapter.setMarkets(markets);
            }
            adapter.notifyDataSetChanged();
            if (managerInterface instanceof SoccerManager || managerInterface instanceof TennisManager) {
                delegateOnTouchArrow();
            }
        }


        // Runs for updates and non-updates alike. When isUpdate is true and no adapter exists yet,
        // nothing happens.
        if (adapter != null) {
            adapter.setMarkets(markets);
            adapter.notifyDataSetChanged();
        }
    }

    public void toggleEmptyView(boolean isEmpty) {
        // Changes views only when the state differs, keeping the empty message and the footer
        // divider in opposite visibility.
        if (isEmpty && mEmptyView.getVisibility() != View.VISIBLE) {
            mEmptyView.setVisibility(View.VISIBLE);
            mFooterDivider.setVisibility(View.GONE);
        } else if (!isEmpty && mEmptyView.getVisibility() != View.GONE) {
            mEmptyView.setVisibility(View.GONE);
            mFooterDivider.setVisibility(View.VISIBLE);
        }
    }

    public boolean expandHeaderRows(boolean needExpand) {

        // Expands the first group, and the second too when at least two exist. Every path returns
        // false.
        if (needExpand && adapter != null) {
            if (adapter.getGroupCount() >= 1) {
                listView.expandGroup(0);
                if (adapter.getGroupCount() >= 2) {
                    listView.expandGroup(1);
                }
                return false;
            }
        }

        return false;
    }

    public void releaseResources() {
        // Hands cleanup of the stream to VideoStreamManager.finalizer.
        videoStreamManager.finalizer();
    }

    /**
     * Enlarges the touch area of the stat toggle arrow.
     */
    private void delegateOnTouchArrow() {
        // Posted so it runs after layout, when the hit rect and parent offsets are measured. The
        // arrow's rect is relative to its parent, so adding the parent's left and top puts it in
        // grandparent coordinates. For example, a rect of (10,10,40,40) in a parent at left 100,
        // top 20 becomes (110,30,140,60). Widening by 25 on each side gives (85,5,165,85).
        headerView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) statToggleArrow.getParent();
                View grandparent = (View) parent.getParent();
                Rect bounds = new Rect();
                statToggleArrow.getHitRect(bounds);

                bounds.top += parent.getTop();
                bounds.left += parent.getLeft();
                bounds.bottom += parent.getTop();
                bounds.right += parent.getLeft();

                final int slop = 25;
                bounds.top -= Math.max(0, slop);
                bounds.bottom += Math.max(0, slop);
                bounds.left -= Math.max(0, slop);
                bounds.right += Math.max(0, slop);

                TouchDelegate touchDelegate = new TouchDelegate(
                        bounds, statToggleArrow);

                // The grandparent holds a single delegate, so each call replaces the previous one.
                grandparent.setTouchDelegate(touchDelegate);
            }
        });
    }

    @Override
    public void onDeliverStreamStatus(ResultCodes resultCode) {
        switch (resultCode) {
            case OK:
                showStreamLayout(2);
                restoreHeight(mStreamingViewHeight);
                managerInterface.setShowAnimations(false);
                break;
            case IS_NOT_SIGNED_IN:
                DialogUtils.showSignInDialog(gameActivity, resources.getString(R.string.dialog_signin));
                radioVideo.setChecked(false);
                radioOff.performClick();

                break;
            case INSUFFICIENT_BALANCE:
                DialogUtils.showFaulureDialog(gameActivity, resources.getString(R.string.insufficient_balance));
                radioVideo.setChecked(false);
                radioOff.performClick();

                break;
            case BROKEN_LINK:
                DialogUtils.showFaulureDialog(gameActivity, resources.getString(R.string.msg_video_not_available));
                radioVideo.setChecked(false);
                radioOff.performClick();
                break;
        }
    }

    @Override
    public void updateVideoStream() {
        // Asks VideoStreamManager to refresh its stream URI.
        videoStreamManager.updateStreamUri();
    }

    public void setCurrencyText(String stakeCurrency) {
        // Sets the currency label without changing the stake amount or its color.
        this.stakeCurrency.setText(stakeCurrency);
    }

    public TextView getStakeCurrency() {
        return stakeCurrency;

    }
}
