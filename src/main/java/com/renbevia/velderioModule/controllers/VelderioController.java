package com.renbevia.velderioModule.controllers;

import com.renbevia.velderioModule.controllers.containers.AppData;

/**
 * The sports-browsing steps. Prematch goes sports, regions, competitions, game list, quick-bet
 * list, game; live goes sports, quick-bet list, game. Each backFrom shows the level above the one
 * named and asks its list again; each clear drops the data and the subscription of a level that is
 * left.
 */
public class VelderioController {

    /**
     * Created on first getInstance; the three controllers are fetched once, at that moment.
     */
    private static VelderioController velderioController;

    /**
     * Set while a game waits to be opened until the live/prematch switch has loaded its list; the
     * next velderio reply then opens the current game through goToGame.
     */
    public static boolean changeSpinnerForGame = false;

    private DataController dataController;
    private ViewController viewController;
    private NetworkController networkController;

    private VelderioController() {
        dataController = DataController.getInstance();
        viewController = ViewController.getViewController();
        networkController = NetworkController.getNetworkController();
    }

    public static VelderioController getInstance() {
        if (velderioController == null) {
            velderioController = new VelderioController();
        }
        return velderioController;
    }

    /**
     * Back to the sports list, asking the live or prematch sports by the current mode.
     */
    public void backFromRegion() {
        viewController.backFragmentSportList();
        if (AppData.isLive()) {
            networkController.getLiveSports();
        } else {
            networkController.getPreMatchSports();
        }
    }

    /**
     * Regions, competitions and the game list exist only in prematch, so these ask the prematch
     * lists without checking the mode.
     */
    public void backFromCompetition() {
        viewController.backFragmentRegionList();
        networkController.getPreMatchRegions();
    }

    public void backFromGameListView() {
        viewController.backFragmentCompetitions();
        networkController.getPreMatchCompetitions();
    }

    // Live has no game list: the level above its quick-bet list is the sports list.
    public void backFromQuickBet() {
        if (AppData.isLive()) {
            viewController.backFragmentSportList();
            networkController.getLiveSports();
        } else {
            viewController.backFragmentGameList();
            networkController.getPreMatchGames();
        }
    }

    /**
     * Back to the quick-bet list, asked again for the current mode.
     */
    public void backFromGameView() {
        viewController.backFragmentQuickBet();
        if (AppData.isLive()) {
            networkController.getLiveQuickBetList();
        } else {
            networkController.getPreMatchQuickBetGames();
        }
    }

    /**
     * Opens the game screen, keeping the game as the one to come back to in its live or prematch
     * list.
     */
    public void selectFromQuickBetView(String gameId) {
        // Live and prematch keep separate active games, so switching modes keeps the place in
        // each.
        if (AppData.isLive()) {
            AppData.activeGameIdLive = gameId;
        } else {
            AppData.activeGameIdPrematch = gameId;
        }
        viewController.startActiveGameActivity(gameId);
    }

    public void goToGame() {
        // The flag is dropped before opening, so a later velderio reply does not open the game a
        // second time; a current game must be held.
        changeSpinnerForGame = false;
        selectFromQuickBetView(dataController.getCurrentGame().getId());
    }

    public void clearSports() {
        dataController.clearSports();
    }

    /**
     * With clearSelection the regions chosen in the list are forgotten too, as when going back to
     * the sports.
     */
    public void clearRegion(boolean clearSelection) {
        dataController.clearRegions();
        if (clearSelection) {
            AppData.activeRegionId = null;
        }
    }

    public void clearCompetition() {
        dataController.clearCompetition();
    }

    public void clearGameList() {
        dataController.clearGameList();
    }

    public void clearQuickBet() {
        dataController.clearQuickBet();
    }

    public void clearActiveGame() {
        dataController.clearActiveGame();
    }
}
