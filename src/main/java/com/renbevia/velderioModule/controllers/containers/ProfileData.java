package com.renbevia.velderioModule.controllers.containers;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.controllers.ViewController;

import java.util.ArrayList;

/**
 * The signed-in user's profile list; the profile in use is its first element. Null list = signed
 * out.
 */
public class ProfileData {

    private ArrayList<UserProfileGlobal> userProfileGlobalList;

    /**
     * Null while no profile is held.
     */
    public UserProfileGlobal getUserProfileGlobal() {
        // An empty list reads the same as no list: callers get null in both cases.
        return userProfileGlobalList != null && userProfileGlobalList.size() > 0 ? userProfileGlobalList.get(0) : null;
    }

    public ArrayList<UserProfileGlobal> getUserProfileGlobalList() {
        return userProfileGlobalList;
    }

    /**
     * The list is held as given, so later changes the caller makes to it show here.
     */
    public void setUserProfileGlobalList(ArrayList<UserProfileGlobal> userProfileGlobalList) {
        this.userProfileGlobalList = userProfileGlobalList;
    }

    /**
     * Holds the given profile as the only one; null clears the list.
     */
    public void setUserProfileGlobal(UserProfileGlobal userProfileGlobal) {
        if (userProfileGlobal == null) {
            userProfileGlobalList = null;
        } else {
            // A fresh list every time, so a list handed in earlier through
            // setUserProfileGlobalList is left as it was.
            userProfileGlobalList = new ArrayList<UserProfileGlobal>();
            userProfileGlobalList.add(userProfileGlobal);
        }
    }

    /**
     * Redraws the screens that show the profile's balances.
     */
    public void updateProfileViews() {
        ViewController viewController = ViewController.getViewController();
        viewController.setAccountActivityData();
        viewController.setNavigationDrawerData();
        viewController.setBetSlipSwipeBalance();
        viewController.setInWalletActivity();
    }
}
