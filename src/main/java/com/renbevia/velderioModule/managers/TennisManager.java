package com.renbevia.velderioModule.managers;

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
 * Game header of a tennis game: the sets won and the games of the current set, each set in the
 * stat cells, and in animation mode the court type and the player of the last event.
 */
public class TennisManager extends SportTypeManager implements ManagerInterface {

    private final TextView lastEventText;
    private final TextView courtTypeText;

    /**
     * The host fragment must already be attached under "game_fragment".
     */
    public TennisManager(boolean isLive) {
        super(R.layout.type_game_tennis, isLive, false);
        managerInterface = this;
        // The animation view is the first of the stream layouts, beside the video in its frame.
        ViewGroup streamFrame = (ViewGroup) streamView2.getParent();
        streamView1 = LayoutInflater.from(context).inflate(R.layout.game_animation_view, streamFrame, false);
        streamView1.setVisibility(View.GONE);
        streamFrame.addView(streamView1);
        // A GONE view is not measured by its parent, and animation mode reads its measured height.
        streamView1.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        lastEventText = (TextView) streamView1.findViewById(R.id.animation_last_event);
        courtTypeText = (TextView) streamView1.findViewById(R.id.animation_field_type);
        animatedLayout = lastEventText;
        isAnimatedLayoutReady = true;
    }

    public void setCourtType(String fieldType) {
        courtTypeText.setText(fieldType);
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
     * Live games show the sets won and the current set's games on the scoreboards; every game
     * fills the stat cells with its sets.
     */
    @Override
    public void setMatchScore(Game game) {
        List<Score.StatValue> sets = game.getScore().getSets();
        if (isLive) {
            mScoreBoard1Team1.setText(game.getInfo().getScore1());
            mScoreBoard1Team2.setText(game.getInfo().getScore2());
            if (!sets.isEmpty()) {
                Score.StatValue currentSet = sets.get(sets.size() - 1);
                mScoreBoard2Title.setText(resources.getString(R.string.score_set_title, sets.size()));
                mScoreBoard2Team1.setText(currentSet.getTeam1Value());
                mScoreBoard2Team2.setText(currentSet.getTeam2Value());
            }
        }
        List<GameScoreStatAdapter.StatCell> cells = new ArrayList<GameScoreStatAdapter.StatCell>();
        for (int i = 0; i < sets.size(); i++) {
            cells.add(new GameScoreStatAdapter.StatCell(String.valueOf(i + 1), sets.get(i).getTeam1Value(), sets.get(i).getTeam2Value()));
        }
        recyclerAdapter.setCells(cells);
        if (showAnimations) {
            drawLastEvent(game);
        }
    }

    /**
     * Names the player of the last event; a game without one keeps the previous text.
     */
    private void drawLastEvent(Game game) {
        setLastEvent(game.getLastEvent());
        if (getLastEvent() != null) {
            lastEventText.setText(isLeftTeam ? game.getTeam1Name() : game.getTeam2Name());
        }
    }
}
