package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.fragments.FavoritesFragment;

/**
 * The favourite games. While shown it is subscribed to the games kept as favourites (rid 55);
 * ViewController calls updateView when they arrive.
 */
public class FavoritesActivity extends AppCompatActivity {

    /**
     * Set in onCreate, so it is never null between onCreate and the first updateView.
     */
    private FavoritesFragment favoritesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        initToolbar();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already put the fragment back.
        if (savedInstanceState == null) {
            favoritesFragment = FavoritesFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.favorites_container, favoritesFragment).commit();
        } else {
            favoritesFragment = (FavoritesFragment) fragmentManager.findFragmentById(R.id.favorites_container);
        }
        // Registered on every create, so that ViewController's updateView reaches this instance
        // and not a recreated screen's predecessor.
        ViewController.getViewController().setFavoriteActivity(this);
    }

    private void initToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        toolbar.setTitle(getString(R.string.favorites_title));
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoritesActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reply is posted through the screen ViewController holds; a game opens from it too.
        ViewController.getViewController().setContext(FavoritesActivity.this);
        // Asked again on every return, since a game may have left the favourites meanwhile.
        NetworkController.getNetworkController().getFavoritGames();
    }

    @Override
    protected void onStop() {
        // Paired with the request in onResume: each time the screen comes back it subscribes
        // again, and it stops receiving favourites once no longer visible.
        NetworkController.getNetworkController().unsubscribeFavoritGames();
        super.onStop();
    }

    /**
     * Called by ViewController when the favourite games arrive; the fragment redraws them.
     */
    public void updateView() {
        favoritesFragment.updateView();
    }
}
