package com.renbevia.velderioModule.managers;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.GameScoreStatAdapter;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.Score;
import com.renbevia.velderioModule.interfaces.ManagerInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Game header that is its own ManagerInterface: the live score on the first scoreboard and, where
 * the animation view was added, the side of the last event.
 */
public abstract class ScoreboardManager extends SportTypeManager implements ManagerInterface {

    private TextView lastEventText;

    protected ScoreboardManager(@LayoutRes int layoutId, boolean isLive, boolean isDefaultTypeManager) {
        super(layoutId, isLive, isDefaultTypeManager);
        // Points the inherited managerInterface at this header, so calls through it reach these
        // overrides.
        managerInterface = this;
    }

    /**
     * The animation view is the first of the stream layouts, beside the video in its frame.
     */
    protected void addAnimationView() {
        // streamView2 must already be in its frame, which the super constructor has to ensure.
        ViewGroup streamFrame = (ViewGroup) streamView2.getParent();
        // Inflated without attaching, so the frame's layout params apply when it is added next.
        streamView1 = LayoutInflater.from(context).inflate(R.layout.game_animation_view, streamFrame, false);
        streamView1.setVisibility(View.GONE);
        streamFrame.addView(streamView1);
        // A GONE view is not measured by its parent, and animation mode reads its measured height.
        streamView1.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        lastEventText = (TextView) streamView1.findViewById(R.id.animation_last_event);
        // Ready is set only here; before this, drawLastEvent would hit a null lastEventText.
        animatedLayout = lastEventText;
        isAnimatedLayoutReady = true;
    }

    // The interface's streaming methods are public; the base class holds them as protected.
    @Override
    public void onStopStreaming() {
        super.onStopStreaming();
    }

    @Override
    public void onStartStreaming() {
        super.onStartStreaming();
    }

    @Override
    public void setShowAnimations(boolean showAnimations) {
        setShowAnimation(showAnimations);
        // Headers that never added the animation view only record the flag here.
        if (showAnimations && isAnimatedLayoutReady) {
            drawLastEvent(currentGame);
        }
    }

    /**
     * Live games show the score on the first scoreboard.
     */
    @Override
    public void setMatchScore(Game game) {
        // Non-live games leave the first scoreboard as it was.
        if (isLive) {
            mScoreBoard1Team1.setText(game.getInfo().getScore1());
            mScoreBoard1Team2.setText(game.getInfo().getScore2());
        }
    }

    /**
     * A stat cell for each set (or half), numbered from 1.
     */
    protected List<GameScoreStatAdapter.StatCell> statCells(List<Score.StatValue> sets) {
        List<GameScoreStatAdapter.StatCell> cells = new ArrayList<GameScoreStatAdapter.StatCell>();
        // An empty list gives no cells; two sets give cells titled "1" and "2".
        for (int i = 0; i < sets.size(); i++) {
            cells.add(new GameScoreStatAdapter.StatCell(String.valueOf(i + 1), sets.get(i).getTeam1Value(), sets.get(i).getTeam2Value()));
        }
        return cells;
    }

    /**
     * Names the team (or player) of the last event; a game without one keeps the previous text.
     */
    protected void drawLastEvent(Game game) {
        setLastEvent(game.getLastEvent());
        if (getLastEvent() != null) {
            // isLeftTeam picks team 1 when true and team 2 otherwise.
            lastEventText.setText(isLeftTeam ? game.getTeam1Name() : game.getTeam2Name());
        }
    }
}
