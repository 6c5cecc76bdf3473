package com.renbevia.velderioModule.managers;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.GameScoreStatAdapter;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.Score;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;

import java.util.List;

/**
 * Game header of a soccer game: the goals, the corners, the halves and cards in the stat cells,
 * and in animation mode the team that had the last event.
 */
public class SoccerManager extends ScoreboardManager {

    /**
     * The host fragment must already be attached under "game_fragment".
     */
    public SoccerManager(boolean isLive) {
        // addAnimationView needs the layout inflated by the super constructor.
        super(R.layout.type_game_soccer, isLive, false);
        addAnimationView();
    }

    /**
     * Live games show the goals and the corners on the scoreboards; every game fills the stat
     * cells with the halves, corners and cards that its stats carry.
     */
    @Override
    public void setMatchScore(Game game) {
        // Fills the first scoreboard before this fills the second.
        super.setMatchScore(game);
        Score score = game.getScore();
        NetworkConstants constants = dataController.getNetworkConstants();
        if (isLive) {
            mScoreBoard2Title.setText(constants.getCorner());
            Score.StatValue corners = score.getStat("corner");
            // With no corner stat the cells are blanked, not left with an old count.
            mScoreBoard2Team1.setText(corners != null ? corners.getTeam1Value() : "");
            mScoreBoard2Team2.setText(corners != null ? corners.getTeam2Value() : "");
        }
        // Cell order: numbered halves, then corners, yellow cards, red cards. A missing stat gets
        // no cell.
        List<GameScoreStatAdapter.StatCell> cells = statCells(score.getSets());
        addStatCell(cells, score.getStat("corner"), constants.getCorner());
        addStatCell(cells, score.getStat("yellow_card"), constants.getYellowCard());
        addStatCell(cells, score.getStat("red_card"), constants.getRedCard());
        recyclerAdapter.setCells(cells);
        if (showAnimations) {
            // This class always adds the animation view, so lastEventText is set.
            drawLastEvent(game);
        }
    }

    private void addStatCell(List<GameScoreStatAdapter.StatCell> cells, Score.StatValue stat, String title) {
        if (stat != null) {
            cells.add(new GameScoreStatAdapter.StatCell(title, stat.getTeam1Value(), stat.getTeam2Value()));
        }
    }
}
