package com.renbevia.velderioModule.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.Game;

import java.util.List;

/**
 * The favourite games, as the last favourites reply left them in DataController: a row opens its
 * game, and its remove button takes the game off the favourites.
 */
public class FavoritesFragment extends Fragment {

    private ListView favoritesListView;
    private FavoriteGamesAdapter favoritesAdapter;

    public FavoritesFragment() {
        // Required empty public constructor
    }

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        favoritesListView = (ListView) view.findViewById(R.id.favorites_list_view);
        favoritesListView.setEmptyView(view.findViewById(R.id.favorites_empty_text));
        // Registered first, so favourites replies that arrive later reach this fragment.
        ViewController.getViewController().setFavoritesFragment(this);
        updateView();
        return view;
    }

    public void updateView() {
        // A new adapter is made on every update. It shows the list it is given.
        favoritesAdapter = new FavoriteGamesAdapter(getActivity(), DataController.getInstance().getFavoriteGamesList());
        favoritesListView.setAdapter(favoritesAdapter);
    }

    /**
     * Opens the game screen as the game lists do: the game becomes the current one first.
     */
    private void openGame(Game game) {
        // The game becomes current before the screen starts, because that screen reads it.
        DataController.getInstance().setCurrentGame(game);
        ViewController.getViewController().startActiveGameActivity(game.getId());
    }

    /**
     * Takes the game off the kept ids (which also asks for the drawer's new count) and off the
     * list, and uncolours it on the screens that show it.
     */
    private void removeGame(Game game) {
        DataController dataController = DataController.getInstance();
        // The kept ids and the game list are separate, so both must drop the game.
        dataController.removeFavoriteGameId(game.getId());
        dataController.removeFavoriteGameById(game.getId());
        ViewController.getViewController().updateFavoritesLists(game.getId());
        ViewController.getViewController().unSetCurrentGameFavorite();
        // ArrayAdapter redraws from the list it holds. The removal shows only if that list
        // changed.
        favoritesAdapter.notifyDataSetChanged();
    }

    private class FavoriteGamesAdapter extends ArrayAdapter<Game> {

        FavoriteGamesAdapter(Context context, List<Game> games) {
            super(context, R.layout.item_favorite_game, games);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so the texts and both listeners are set again on every bind. A
            // reused row then acts on its new game.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_favorite_game, parent, false);
            }
            final Game game = getItem(position);
            // An outright has no second team.
            ((TextView) convertView.findViewById(R.id.favorite_game_teams)).setText(game.getTeam2Name() == null ? game.getTeam1Name() : game.getTeam1Name() + " - " + game.getTeam2Name());
            ((TextView) convertView.findViewById(R.id.favorite_game_info)).setText(game.getCompetition().getName() + "  " + game.getFormattedDateFull());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGame(game);
                }
            });
            convertView.findViewById(R.id.favorite_game_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeGame(game);
                }
            });
            return convertView;
        }
    }
}
