package com.renbevia.velderioModule.fragments.type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.ViewUpdater;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.controllers.containers.SportType;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.interfaces.ManagerInterface;
import com.renbevia.velderioModule.interfaces.QuickBetModeInterface;
import com.renbevia.velderioModule.managers.ScoreboardManager;
import com.renbevia.velderioModule.managers.SoccerManager;
import com.renbevia.velderioModule.managers.SportTypeManager;
import com.renbevia.velderioModule.managers.TennisManager;
import com.renbevia.velderioModule.utils.DialogUtils;
import com.renbevia.velderioModule.utils.ToastUtils;

/**
 * A game's markets in GameActivity, under the header of the SportTypeManager of its sport. It is
 * added under the tag "game_fragment", where the manager finds it, and is drawn when the game's
 * data arrives (notifyViewUpdate).
 */
public class GameDefaultTypeFragment extends Fragment implements ViewUpdater, QuickBetModeInterface {

    /**
     * Null until onViewCreated. notifyViewUpdate checks it; the other methods assume it is set.
     */
    protected SportTypeManager manager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.type_start_game_view, container, false);
    }

    /**
     * The manager is chosen by the sport of the game that was opened.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Game game = DataController.getInstance().getCurrentGame();
        // getCurrentGame() must be set before this fragment shows, with its competition and
        // region.
        SportType sportType = AppData.getSportTypeById(game.getCompetition().getRegion().getSportId());
        if (sportType == SportType.SOCCER) {
            manager = new SoccerManager(game.isLive());
        } else if (sportType == SportType.TENNIS) {
            manager = new TennisManager(game.isLive());
        } else {
            // Any other sport gets the default header.
            manager = new DefaultTypeManager(game.isLive());
        }
        // The main view must be set before anything is drawn.
        manager.setMainView(view);
        // A reply that came before the view existed (or the last one, after a recreation).
        Game activeGame = getActiveGame();
        // The stored reply may belong to a game opened before. Then nothing is drawn here, and
        // drawing waits for this game's reply.
        if (activeGame != null && activeGame.getId().equals(game.getId())) {
            notifyViewUpdate(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every return, since another screen may have set the currency view.
        ViewController.getViewController().setCurrencyTextView(manager.getStakeCurrency());
    }

    @Override
    public void onDestroyView() {
        // Resources are released before the view goes.
        manager.releaseResources();
        super.onDestroyView();
    }

    public SportTypeManager getManager() {
        return manager;
    }

    /**
     * The game of the active-game reply: its only sport, region and competition hold it.
     */
    protected Game getActiveGame() {
        Sport activeGame = DataController.getInstance().getAppData().getActiveGame();
        if (activeGame == null || activeGame.getSports() == null || activeGame.getSports().isEmpty()) {
            return null;
        }
        // Only the sports list is checked. Region, competition and game lists must each hold at
        // least one entry.
        return activeGame.getSports().get(0).getRegion().get(0).getCompetition().get(0).getGame().get(0);
    }

    /**
     * The first reply draws the header and the markets; a pushed change redraws the score if it
     * changed, and the markets.
     */
    @Override
    public void notifyViewUpdate(boolean isUpdate) {
        Game game = getActiveGame();
        if (game == null || manager == null) {
            return;
        }
        if (isUpdate) {
            manager.updateMatchMainInfo();
        } else {
            // Same path as getActiveGame, for the names drawn in the header.
            SportsTypes sport = DataController.getInstance().getAppData().getActiveGame().getSports().get(0);
            SportRegion region = sport.getRegion().get(0);
            manager.setMatchMainInfo(game, region.getCompetition().get(0).getName(), sport.getAlias(), region.getAlias());
        }
        drawMarkets(game, isUpdate);
    }

    protected void drawMarkets(Game game, boolean isUpdate) {
        manager.setListViewAdapter(game.getMarketMarged(), isUpdate);
        if (!isUpdate) {
            // Only on the first draw; pushed updates don't call it.
            manager.expandHeaderRows(true);
        }
    }

    /**
     * Shown when the animation view is chosen: its last event is drawn from the game's data.
     */
    public void animateLastEvent(boolean isAnimate) {
        Game game = getActiveGame();
        // The manager must implement ManagerInterface, or the cast throws ClassCastException.
        if (isAnimate && game != null) {
            ((ManagerInterface) manager).setMatchScore(game);
        }
    }

    @Override
    public void onQuickBetModeChange(boolean isChecked) {
        manager.onQuickBetModeChange(isChecked);
    }

    @Override
    public void showError(String text) {
        DialogUtils.showErrorDialog(getActivity(), text, false);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.t(getContext(), text);
    }

    /**
     * The game screen has no actions of its own.
     */
    @Override
    public void performAction(int actionId, String name) {
    }

    /**
     * The header of a sport without a manager of its own: the live score, and video where the
     * game has it (the default manager offers no animation).
     */
    private static class DefaultTypeManager extends ScoreboardManager {

        DefaultTypeManager(boolean isLive) {
            super(R.layout.type_game_soccer, isLive, true);
            // Only the first scoreboard is shown.
            headerView.findViewById(R.id.game_scoreboard_2).setVisibility(View.GONE);
        }
    }
}
