/*
 * Launch screen that loads the saved settings, applies the chosen language, starts crash
 * reporting, then opens WelcomeViewActivity and finishes itself. Because it finishes, it does not
 * stay behind the welcome screen in the back stack.
 */
package com.velderio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.betcino.velderio.R;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.settings.SaveAppSettings;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings must load before setLocale, which reads the current language from them.
        SaveAppSettings.readAppSettingsInfo(getApplicationContext());
        setLocale();
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        startActivity(new Intent(this, WelcomeViewActivity.class));
        finish();

    }

    public void setLocale(){
        // When no language is chosen yet (NON), the one named by the default_language string
        // resource is stored first, so the locale below is always applied from a real language
        // type.
        if(DataController.appSettings.getCurrentLanguageType() == LanguageTypes.NON){
            DataController.appSettings.setCurrentLanguageType(LanguageTypes.getLanguageTypeByLocale(getResources().
                    getString(R.string.default_language)));
        }
        UtilsDevice.setLocale(this,
                LanguageTypes.getLocaleByLanguageType(DataController.appSettings.getCurrentLanguageType()));
    }
}
