/*
 * Shows a horizontal strip of score and statistic cells in a RecyclerView. The caller builds a
 * list of StatCell values and passes it to setCells, which replaces the whole list and redraws.
 * Binding copies a cell's three strings into the views that its holder looked up once when the
 * cell was inflated.
 */
package com.renbevia.velderioModule.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.velderioModule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal cells of the game header: one per period score or statistic, each with its
 * title and both teams' values. The sport's manager fills it from the game's score.
 */
public class GameScoreStatAdapter extends RecyclerView.Adapter<GameScoreStatAdapter.CellViewHolder> {

    /**
     * Starts as an empty list rather than null, so getItemCount returns 0 before setCells is first
     * called.
     */
    private List<StatCell> cells = new ArrayList<StatCell>();

    /**
     * Immutable value for one cell. Its strings are shown exactly as given, so any formatting of
     * scores must happen before it is built.
     */
    public static class StatCell {
        private final String title;
        private final String team1Value;
        private final String team2Value;

        public StatCell(String title, String team1Value, String team2Value) {
            this.title = title;
            this.team1Value = team1Value;
            this.team2Value = team2Value;
        }
    }

    /**
     * Finds the three TextViews once per inflated cell, so binding a recycled cell only sets text.
     */
    static class CellViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView team1Value;
        private final TextView team2Value;

        CellViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.score_stat_title);
            team1Value = (TextView) itemView.findViewById(R.id.score_stat_team1_value);
            team2Value = (TextView) itemView.findViewById(R.id.score_stat_team2_value);
        }
    }

    /**
     * The list is kept as given, not copied. It must not be null, because getItemCount calls size
     * on it, and changes made to it later show only after another notify.
     */
    public void setCells(List<StatCell> cells) {
        this.cells = cells;
        notifyDataSetChanged();
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell view to the parent itself.
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_score_stat, parent, false));
    }

    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        StatCell cell = cells.get(position);
        holder.title.setText(cell.title);
        holder.team1Value.setText(cell.team1Value);
        holder.team2Value.setText(cell.team2Value);
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }
}
