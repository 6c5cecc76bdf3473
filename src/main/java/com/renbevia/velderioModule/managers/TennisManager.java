package com.renbevia.velderioModule.managers;

import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.Score;

import java.util.List;

/**
 * Game header of a tennis game: the sets won and the games of the current set, each set in the
 * stat cells, and in animation mode the court type and the player of the last event.
 */
public class TennisManager extends ScoreboardManager {

    private final TextView courtTypeText;

    /**
     * The host fragment must already be attached under "game_fragment".
     */
    public TennisManager(boolean isLive) {
        super(R.layout.type_game_tennis, isLive, false);
        // Must come before the lookup below, which searches the animation view.
        addAnimationView();
        courtTypeText = (TextView) streamView1.findViewById(R.id.animation_field_type);
    }

    public void setCourtType(String fieldType) {
        courtTypeText.setText(fieldType);
    }

    /**
     * Live games show the sets won and the current set's games on the scoreboards; every game
     * fills the stat cells with its sets.
     */
    @Override
    public void setMatchScore(Game game) {
        super.setMatchScore(game);
        List<Score.StatValue> sets = game.getScore().getSets();
        // With no sets yet, the second scoreboard keeps its previous text.
        if (isLive && !sets.isEmpty()) {
            // The last set is the one in play. With three sets, the title is formatted with 3.
            Score.StatValue currentSet = sets.get(sets.size() - 1);
            mScoreBoard2Title.setText(resources.getString(R.string.score_set_title, sets.size()));
            mScoreBoard2Team1.setText(currentSet.getTeam1Value());
            mScoreBoard2Team2.setText(currentSet.getTeam2Value());
        }
        // The current set is also listed among the cells.
        recyclerAdapter.setCells(statCells(sets));
        if (showAnimations) {
            drawLastEvent(game);
        }
    }
}
