package com.renbevia.velderioModule.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.TimePeriodTypes;
import com.renbevia.velderioModule.entities.settings.AppSettings;
import com.rey.material.widget.Spinner;

/**
 * Prematch settings: choosing several regions and competitions at a time, and the time period
 * within which the prematch lists' games start. The choices start from the app's settings and are
 * collected in localSettings, which the settings screen and the general tab read through
 * getLocalSettings().
 */
public class SettingsPrematchFragment extends Fragment {

    /**
     * Changes stay in this object; this fragment never writes DataController.appSettings.
     */
    private final AppSettings localSettings = new AppSettings();

    public SettingsPrematchFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        return new SettingsPrematchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_prematch, container, false);
        // Copied again on every onCreateView, so recreating the view drops choices nobody has
        // read.
        localSettings.setIsPrematchMultiSelection(DataController.appSettings.isPrematchMultiSelection());
        localSettings.setCurrentTimePeriodTypes(DataController.appSettings.getCurrentTimePeriodTypes());

        SwitchCompat multiSelectionSwitch = (SwitchCompat) view.findViewById(R.id.prematch_multi_selection_switch);
        // Set before the listener is attached, so the initial state reports nothing.
        multiSelectionSwitch.setChecked(localSettings.isPrematchMultiSelection());
        multiSelectionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                localSettings.setIsPrematchMultiSelection(isChecked);
            }
        });

        // The labels are in the order of getTimePeriodTypes(), so a position indexes both.
        final TimePeriodTypes[] timePeriodTypes = DataController.getInstance().getTimePeriodTypes();
        Spinner periodSpinner = (Spinner) view.findViewById(R.id.prematch_time_period_spinner);
        // The labels must also match getTimePeriodTypes() in length: a position past its end
        // throws at the listener.
        ArrayAdapter<String> periodAdapter = new ArrayAdapter<>(getContext(), R.layout.settings_spinner_custom_item, getResources().getStringArray(R.array.settings_prematch_time_periods));
        periodAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        periodSpinner.setAdapter(periodAdapter);
        for (int i = 0; i < timePeriodTypes.length; i++) {
            // If nothing matches, no selection is made here, and localSettings keeps the copied
            // period until the user picks one.
            if (timePeriodTypes[i] == localSettings.getCurrentTimePeriodTypes()) {
                periodSpinner.setSelection(i);
            }
        }
        // Attached after the initial selection, so that selection is not reported.
        periodSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                localSettings.setCurrentTimePeriodTypes(timePeriodTypes[position]);
            }
        });

        // Registered so the settings screen can read getLocalSettings().
        ViewController.getViewController().setSettingsPrematchFragment(this);
        return view;
    }

    /**
     * Returns the live object, so readers see the choices made since.
     */
    public AppSettings getLocalSettings() {
        return localSettings;
    }
}
