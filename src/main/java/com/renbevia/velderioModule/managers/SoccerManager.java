package com.renbevia.velderioModule.managers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.GameScoreStatAdapter;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.Score;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.interfaces.ManagerInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Game header of a soccer game: the goals, the corners, the halves and cards in the stat cells,
 * and in animation mode the team that had the last event.
 */
public class SoccerManager extends SportTypeManager implements ManagerInterface {

    private final TextView lastEventText;

    /**
     * The host fragment must already be attached under "game_fragment".
     */
    public SoccerManager(boolean isLive) {
        super(R.layout.type_game_soccer, isLive, false);
        managerInterface = this;
        // The animation view is the first of the stream layouts, beside the video in its frame.
        ViewGroup streamFrame = (ViewGroup) streamView2.getParent();
        streamView1 = LayoutInflater.from(context).inflate(R.layout.game_animation_view, streamFrame, false);
        streamView1.setVisibility(View.GONE);
        streamFrame.addView(streamView1);
        // A GONE view is not measured by its parent, and animation mode reads its measured height.
        streamView1.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        lastEventText = (TextView) streamView1.findViewById(R.id.animation_last_event);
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
        if (showAnimations) {
            drawLastEvent(currentGame);
        }
    }

    /**
     * Live games show the goals and the corners on the scoreboards; every game fills the stat
     * cells with the halves, corners and cards that its stats carry.
     */
    @Override
    public void setMatchScore(Game game) {
        Score score = game.getScore();
        NetworkConstants constants = dataController.getNetworkConstants();
        if (isLive) {
            mScoreBoard1Team1.setText(game.getInfo().getScore1());
            mScoreBoard1Team2.setText(game.getInfo().getScore2());
            mScoreBoard2Title.setText(constants.getCorner());
            Score.StatValue corners = score.getStat("corner");
            mScoreBoard2Team1.setText(corners != null ? corners.getTeam1Value() : "");
            mScoreBoard2Team2.setText(corners != null ? corners.getTeam2Value() : "");
        }
        List<GameScoreStatAdapter.StatCell> cells = new ArrayList<GameScoreStatAdapter.StatCell>();
        List<Score.StatValue> sets = score.getSets();
        for (int i = 0; i < sets.size(); i++) {
            cells.add(new GameScoreStatAdapter.StatCell(String.valueOf(i + 1), sets.get(i).getTeam1Value(), sets.get(i).getTeam2Value()));
        }
        addStatCell(cells, score.getStat("corner"), constants.getCorner());
        addStatCell(cells, score.getStat("yellow_card"), constants.getYellowCard());
        addStatCell(cells, score.getStat("red_card"), constants.getRedCard());
        recyclerAdapter.setCells(cells);
        if (showAnimations) {
            drawLastEvent(game);
        }
    }

    private void addStatCell(List<GameScoreStatAdapter.StatCell> cells, Score.StatValue stat, String title) {
        if (stat != null) {
            cells.add(new GameScoreStatAdapter.StatCell(title, stat.getTeam1Value(), stat.getTeam2Value()));
        }
    }

    /**
     * Names the team of the last event; a game without one keeps the previous text.
     */
    private void drawLastEvent(Game game) {
        setLastEvent(game.getLastEvent());
        if (getLastEvent() != null) {
            lastEventText.setText(isLeftTeam ? game.getTeam1Name() : game.getTeam2Name());
        }
    }
}
