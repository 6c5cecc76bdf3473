/*
 * Shows the app list from the app config under a toolbar, and opens an app's apk download address
 * when asked. onCreate reads the config's AvailableAppsConfig array once into a field. It hands
 * the adapter a list over that same array, together with the activity itself, so a row's position
 * is also the array index that downloadSelectedApplication reads.
 */
package com.renbevia.velderioModule.ourApps.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.ourApps.adapter.OurAppsAdapter;
import com.renbevia.velderioModule.utils.UtilsDevice;

import java.util.Arrays;

/**
 * The operator's other apps from the config's availableApps: installed ones open, the others are
 * downloaded from their apk address.
 */
public class OurAppsActivity extends AppCompatActivity {

    private AppConfig.AvailableAppsConfig[] availableApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_apps);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.our_apps_title));
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        // The FAS language type gets the right-pointing arrow and every other language the
        // left-pointing one; either icon closes the screen.
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        availableApps = DataController.getInstance().getAppConfig().getAvailableApps();
        OurAppsAdapter adapter = new OurAppsAdapter(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.our_apps_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Arrays.asList wraps the array without copying, so adapter positions and array indexes
        // stay the same.
        adapter.setAppsItemList(Arrays.asList(availableApps));
    }

    /**
     * Opens the download address of the app at this position of the list.
     */
    public void downloadSelectedApplication(int position) {
        // The position must lie within the array, since it is used as given; the address is handed
        // to whatever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(availableApps[position].getApkPathDownloadUrl())));
    }
}
