/*
 * Sends a time-out request for a period the user picks from the options in the app config. The
 * spinner is filled from optList in the same order, so the selected position indexes both. A tap
 * builds a limit string, disables the button, starts the loader and sends the string through the
 * integration or the plain network controller, as the config chooses. The activity and its loader
 * are registered with ViewController, which re-enables the button when the reply arrives.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;

/**
 * Sets a time-out (a short self-exclusion, rid 87) for one of the periods of the config's
 * main.userTimeOut, in the same form as SelfExclusionActivity.
 */
public class TimeOutActivity extends AppCompatActivity {

    /**
     * These are fields rather than locals because enableTimeOutButton and the click listener use
     * them after onCreate.
     */
    private Button timeOutButton;
    private Spinner timeOutSpinner;
    private CircularProgress loaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_out);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.time_out_account_view));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final AppConfig.UserTimeOutConfig timeOutConfig = DataController.getInstance().getAppConfig().getMain().getUserTimeOutConfig();
        final AppConfig.Options[] optList = timeOutConfig.getOptions();
        ArrayList<String> spinnerData = new ArrayList<>();
        for (AppConfig.Options options : optList) {
            // Each name_key names a string resource.
            spinnerData.add(getString(getResources().getIdentifier(options.getNameKey(), "string", getPackageName())));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.row_spn, spinnerData);
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        timeOutSpinner = (Spinner) findViewById(R.id.time_out_spinner);
        timeOutSpinner.setAdapter(adapter);

        loaderView = (CircularProgress) findViewById(R.id.loading_view);
        timeOutButton = (Button) findViewById(R.id.time_out_btn);
        timeOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the spinner's entries were added in optList order, the selected position
                // is also the index of the chosen option.
                AppConfig.OptionLimit limit = optList[timeOutSpinner.getSelectedItemPosition()].getLimit();
                // A list of JSON members without surrounding braces. For example, a limit of type
                // days with period 7 and a config type of 1 gives "days": 7, "exc_type":1.
                String limitString = "\"" + limit.getType() + "\": " + limit.getPeriod() + ", " + "\"exc_type\":" + timeOutConfig.getType();
                // Turned back on by ViewController when the reply for rid 87 arrives.
                enableTimeOutButton(false);
                loaderView.start();
                // The same limit string goes to either controller; only the operator-integration
                // flag decides which one sends it.
                if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
                    IntegrationNetworkController.getNetworkController().setClientTimeOut(limitString);
                } else {
                    NetworkController.getNetworkController().setClientTimeOut(limitString);
                }
            }
        });

        // Registered after the views are found, so ViewController always gets a screen whose
        // button and loader are set.
        ViewController.getViewController().setTimeOutActivity(this);
        ViewController.getViewController().setTimeOutActivityLoaderView(loaderView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ViewController's context is pointed back at this screen each time it comes to the front.
        ViewController.getViewController().setContext(this);
    }

    /**
     * Public so that ViewController can turn the button back on.
     */
    public void enableTimeOutButton(boolean state) {
        timeOutButton.setEnabled(state);
    }
}
