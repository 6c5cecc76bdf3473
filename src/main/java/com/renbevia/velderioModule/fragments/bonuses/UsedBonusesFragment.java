/*
 * Shows, in its own RecyclerView, only the bonuses from the shared app data whose acceptance type
 * is 2. That is the same value for which the details screen hides all action buttons. On view
 * creation it registers with ViewController, finds the list view and loads data. initInfo reads
 * the full list and, when it is non-empty, builds a new adapter over a filtered copy.
 */
package com.renbevia.velderioModule.fragments.bonuses;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.BonusesAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;
import com.renbevia.velderioModule.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class UsedBonusesFragment extends Fragment implements BonusesAdapter.OnRVitemClickListener {

    private DataController dataController = DataController.getInstance();
    private ViewController viewController;
    private RecyclerView rvBonuses;
    private Context context;
    private List<BonuseItem> bonusesList;
    private BonusesAdapter bonusesAdapter;

    public UsedBonusesFragment() {
    }

    public static Fragment newInstance() {
        UsedBonusesFragment fragment = new UsedBonusesFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_used_bonuses, container, false);
        viewController = ViewController.getViewController();
        viewController.setUsedBonusesFragment(this);
        context = container.getContext();
        init(view);
        // Like the available list, this fragment loads data straight away while creating its view.
        initInfo();

        return view;
    }

    private void init(View view) {
        rvBonuses = (RecyclerView) view.findViewById(R.id.recycler_view_used_bonuses);

    }

    /**
     * Public so the list can be reloaded. Each non-empty read replaces the adapter, while a null
     * or empty list leaves the previous adapter showing.
     */
    public void initInfo() {
        bonusesList = dataController.getAppData().getBonusesList();
        if (bonusesList != null && bonusesList.size() > 0) {
            drawBonusesRecyclerView();
        }
    }

    private void drawBonusesRecyclerView() {
        // A new adapter is created on every call, over a freshly filtered ArrayList rather than
        // bonusesList itself. Positions the adapter reports therefore refer to the filtered copy.
        // The second log line filters again into another new list.
        bonusesAdapter = new BonusesAdapter(context, filterUsedBonusesFromAllBonuses(), this);
        rvBonuses.setAdapter(bonusesAdapter);
        rvBonuses.setLayoutManager(new LinearLayoutManager(context));
        LogUtils.i("HK_LOG", "bonusListFIltered()");
        LogUtils.i("HK_LOG", "bonusListFIltered() = " + filterUsedBonusesFromAllBonuses().toString());
    }

    /**
     * Keeps the bonuses with acceptance type 2 in their original order. For example, types [1, 2,
     * 2] keep the second and third items. If none match, the adapter still gets an empty list and
     * shows no rows.
     */
    private ArrayList<BonuseItem> filterUsedBonusesFromAllBonuses() {
        ArrayList<BonuseItem> data = new ArrayList<>();
        for (BonuseItem bonuseItem : bonusesList) {
            if (bonuseItem.getAcceptanceType() == 2) {
                data.add(bonuseItem);
            }
        }
        return data;
    }

    @Override
    public void onItemClicked(View view, int position) {
    }

}
