/*
 * Runs the self-exclusion screen. It first sends the user to the welcome screen when the app
 * config or its main section is missing. Otherwise it fills a spinner with the exclusion options
 * from the config and, on button press, builds a limit string for the chosen option. That string
 * is sent through either the integration or the regular network controller, depending on a config
 * flag. The activity registers itself with ViewController, which can reach it later to re-enable
 * the button or show a toast. It also splits an info text so that the part beside an icon fits the
 * icon's height and the rest flows underneath.
 */
package com.renbevia.velderioModule.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;

public class SelfExclusionActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    private ToolbarManager mToolbarManager;
    private int TEMPOBET_ID = 344;
    private DrawerLayout dl_navigator;
    private Toolbar mToolbar;
    private Button selfExclusionBtn;
    private Spinner exclusionSpinner;
    private ArrayList<String> spinnerData;
    private Context context;
    private AppConfig appConfig;
    /**
     * Integer division rounded up for positive values, e.g. roundUp(50, 16) = (50+15)/16 = 65/16 =
     * 4.
     */
    public static int roundUp(int num, int divisor) {
        return (num + divisor - 1) / divisor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_exclusion);

        appConfig = DataController.getInstance().getAppConfig();

        // Both a null config and a config without a main section redirect, because
        // initExclusionSpinnerByConfig dereferences getMain() without checks.
        boolean goToWelcomeActivity = false;
        if (appConfig != null) {
            if (appConfig.getMain() == null) {
                goToWelcomeActivity = true;
            }
        } else {
            goToWelcomeActivity = true;
        }
        if (goToWelcomeActivity) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
            // The return stops onCreate so nothing below runs on a finished activity with no
            // config.
            return;
        }

        context = this;
        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getString(R.string.self_exclusion_account_view));
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));

        dl_navigator = (DrawerLayout) findViewById(R.id.main_dl);
        // Locking the drawer closed stops it from being swiped open; the toolbar acts only as a
        // back control.
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ImageView icon = (ImageView) findViewById(R.id.icon);
        TextView iconRightSideText = (TextView) findViewById(R.id.icon_side_text);
        TextView iconUnderSideText = (TextView) findViewById(R.id.icon_under_text);
        // The split is posted in SetInfoTextView because view heights are still zero at this point
        // in onCreate.
        SetInfoTextView(icon, iconRightSideText, iconUnderSideText);

        exclusionSpinner = (Spinner) findViewById(R.id.exclusion_spinner);
        initExclusionSpinnerByConfig();

        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        // With isBackState returning true the manager treats the toolbar as always in back state,
        // and a navigation tap simply finishes the activity.
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {
            @Override
            public void onNavigationClick() {
               finish();
            }

            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }
        });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);

        // The right-pointing arrow is used only when the current language type is FAS; every other
        // language gets the left arrow.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        // Registering lets ViewController call back into this activity, for example to re-enable
        // the button or show a toast.
        ViewController.getViewController().setSelfExclusionActivity(this);
    }

    private void initExclusionSpinnerByConfig(){
        spinnerData = new ArrayList();
        // Spinner rows are added in the same order as optList, so a spinner position indexes
        // optList directly in the click handler.
        final AppConfig.Options [] optList = appConfig.getMain().getSelfExclusionConfig().getOptions();
        for (AppConfig.Options options :optList){
            // Each option's name key is resolved as a string resource name, not used as display
            // text.
            spinnerData.add(getStringResourceByName(options.getNameKey()));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.row_spn, spinnerData);
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        exclusionSpinner.setAdapter(adapter);

        selfExclusionBtn = (Button) findViewById(R.id.self_exclusion_btn);

        selfExclusionBtn.setOnClickListener(new View.OnClickListener() {
            // The field lives on the listener, so if the chosen option has no limit, the string
            // sent is the one built on the previous click, or null if none was built.
            public String limitString;
            @Override
            public void onClick(View v) {
                AppConfig.Options option = optList[exclusionSpinner.getSelectedItemPosition()];
                if(option.getLimit() != null ){
                    // The result looks like "days": 7, "exc_type":1 for an option whose limit type
                    // is days and period is 7 with exclusion type 1.
                    limitString = "\"" + option.getLimit().getType() + "\": " + option.getLimit().getPeriod() + ", "  + "\"exc_type\":" + appConfig.getMain().getSelfExclusionConfig().getType();
                }
                // The button stays disabled until something calls enableSelfExclusionButton(true),
                // which prevents duplicate submissions while the request is pending.
                enableSelfExclusionButton(false);
                // The config is read again from DataController here rather than from the cached
                // appConfig field.
                if(DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
                    IntegrationNetworkController.getNetworkController().setClientSelfExclusion(limitString);
                } else {
                    NetworkController.getNetworkController().setClientSelfExclusion(limitString);
                }
            }
        });
    }

    public void enableSelfExclusionButton(boolean b) { selfExclusionBtn.setEnabled(b); }

    private String getStringResourceByName(String aString) {
        String packageName = getPackageName();
        // getIdentifier returns 0 when no string resource has that name, and getString(0) then
        // throws Resources.NotFoundException.
        int resId = getResources().getIdentifier(aString, "string", packageName);
        return getString(resId);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so ViewController always points at this activity
        // while it is visible.
        ViewController.getViewController().setContext(this);
    }

    @Override
    public void onToolbarGroupChanged(int oldGroupId, int groupId) {

    }

    public void SetInfoTextView(final ImageView icon, final TextView iconRightSideText, final TextView iconUnderSideText) {
        // The Runnable runs after layout, when the icon height, line height and line count are
        // known.
        iconRightSideText.post(new Runnable() {
            @Override
            public void run() {
                int spaceForTextLine = icon.getHeight();

                int lineHeight = iconRightSideText.getLineHeight();
                // Number of text lines that fit beside the icon, rounded up: an icon 100 px tall
                // with 30 px lines gives roundUp(100, 30) = 4.
                int linesCount = roundUp(spaceForTextLine, lineHeight);

                // Only text longer than the lines that fit is split; shorter text stays beside the
                // icon unchanged.
                if (linesCount < iconRightSideText.getLineCount()) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconRightSideText.getLayoutParams();

                    // With the numbers above, the height becomes 4*30+2 = 122 px.
                    params.height = linesCount * lineHeight + 2;
                    iconRightSideText.setLayoutParams(params);

                    // getLineStart(4) is the start of the fifth line, the first one that does not
                    // fit beside the icon.
                    int index = iconRightSideText.getLayout().getLineStart(linesCount);
                    // The tail from the split point moves under the icon; the end index length-1
                    // leaves out the final character.
                    iconUnderSideText.setText(iconRightSideText.getText().toString().substring(index, iconRightSideText.getText().toString().length() - 1));
                    // The part beside the icon ends at index-1, which drops the one character just
                    // before the split point.
                    iconRightSideText.setText(iconRightSideText.getText().toString().substring(0, index - 1));
                }

            }
        });
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ImageView icon = (ImageView) findViewById(R.id.icon);
        TextView iconRightSideText = (TextView) findViewById(R.id.icon_side_text);
        TextView iconUnderSideText = (TextView) findViewById(R.id.icon_under_text);
        SetInfoTextView(icon, iconRightSideText, iconUnderSideText);

    }
    public void showToast(final String text) {
        // runOnUiThread lets callers on background threads, such as network callbacks, show the
        // toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
