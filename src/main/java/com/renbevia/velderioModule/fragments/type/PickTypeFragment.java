package com.renbevia.velderioModule.fragments.type;

import android.support.v4.app.Fragment;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;

import java.util.HashSet;

/**
 * A prematch list whose rows are picked by id. A tap opens the row; with the prematch
 * multi-selection setting a tap picks it, and the button opens all picked ones.
 */
abstract class PickTypeFragment extends Fragment {

    /**
     * DataController's set, so the rows stay picked when the user comes back to this list.
     */
    protected HashSet<String> selectedSet;
    private View showSelectedButton;

    /**
     * Opens the picked rows.
     */
    protected abstract void openSelected();

    /**
     * Redraws the rows after a pick.
     */
    protected abstract void redraw();

    /**
     * The list of the view (TypeRows.findList), and the button that opens the picked rows.
     */
    protected View findList(View view, HashSet<String> selectedSet) {
        // The set is kept by reference, so picks go straight into DataController's set.
        this.selectedSet = selectedSet;
        showSelectedButton = view.findViewById(R.id.type_start_show_selected);
        showSelectedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelected();
            }
        });
        return TypeRows.findList(view);
    }

    protected void pick(String id) {
        if (DataController.appSettings.isPrematchMultiSelection()) {
            // remove returns false when the id was not picked, so a single tap toggles the pick.
            if (!selectedSet.remove(id)) {
                selectedSet.add(id);
            }
            redraw();
        } else {
            // Without multi-selection the set holds only the tapped id. For example, tapping b
            // after a leaves {b}.
            selectedSet.clear();
            selectedSet.add(id);
            openSelected();
        }
    }

    /**
     * Shows the button while rows are picked under the multi-selection setting.
     */
    protected void toggleShowSelected() {
        // The button is shown only with multi-selection on and at least one row picked.
        showSelectedButton.setVisibility(selectedSet.isEmpty() || !DataController.appSettings.isPrematchMultiSelection() ? View.GONE : View.VISIBLE);
    }
}
