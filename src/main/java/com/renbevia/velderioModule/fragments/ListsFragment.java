package com.renbevia.velderioModule.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.FavoritesActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;

/**
 * The user's lists: the favourite games with their count, which open the favourites screen.
 */
public class ListsFragment extends Fragment {

    private TextView favoriteGamesText;

    /**
     * Android recreates fragments through the public no-argument constructor.
     */
    public ListsFragment() {
        // Required empty public constructor
    }

    public static ListsFragment newInstance() {
        return new ListsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lists, container, false);
        // Kept in a field because onResume sets its text.
        favoriteGamesText = (TextView) view.findViewById(R.id.lists_favorite_games);
        favoriteGamesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count updates on return from the favourites screen through onResume.
                startActivity(new Intent(getActivity(), FavoritesActivity.class));
            }
        });
        ViewController.getViewController().setListsFragment(this);
        return view;
    }

    /**
     * The count is that of the kept ids, as in the drawer, and is read again on every return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // getFavoriteGamesId() must not be null here. An empty set shows 0.
        favoriteGamesText.setText(getString(R.string.my_lists_favorite_games, DataController.getInstance().getFavoriteGamesId().size()));
    }
}
