package com.renbevia.velderioModule.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.velderioModule.customviews.CircularProgress;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.thirdviews.Country;

import java.io.IOException;

/**
 * Start and sign-in screen. Every start reads the app config from the assets and does the start-up
 * that nothing else does; the first one in a process also opens the socket session. The loader
 * shows until the session and any auto-login have ended. Then the user signs in through the
 * sign-in bar (which also leads to a forgotten password's reset) or goes on as a guest; a
 * finished login opens the main screen, or returns to it when it is still open below.
 */
public class WelcomeViewActivity extends AppCompatActivity {

    public final static String TAG_SHOW_LOGIN_BAR_EXPANDED = "tag_show_login_bar_expanded";

    /**
     * Cleared while a sign-in request is out. The response handlers set it again on every reply.
     */
    public static boolean sCanSignIn = true;

    private DataController dataController;
    private ViewController viewController;
    private CircularProgress loader;
    private View contentView;
    private View loginBar;
    private View openLoginBarButton;
    private EditText userNameView;
    private EditText passwordView;
    private EditText birthDateView;
    private CheckBox rememberMeView;
    private Button signInButton;

    /**
     * With clearTask the screens below are closed, so the app starts over at this screen.
     */
    public static void startActivity(Context context, boolean clearTask) {
        Intent intent = new Intent(context, WelcomeViewActivity.class);
        if (clearTask) {
            // CLEAR_TASK only takes effect together with NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_start);
        dataController = DataController.getInstance();
        viewController = ViewController.getViewController();
        initViews();
        initStartUp();
        ((TextView) findViewById(R.id.welcome_site_name)).setText(dataController.getSiteName());
        // Placed after initViews and initStartUp because it needs both the views and the loaded
        // config.
        birthDateView.setVisibility(dataController.getAppConfig().getMain().isSigninWithBirthDate() ? View.VISIBLE : View.GONE);
        findViewById(R.id.welcome_forgot_password).setVisibility(dataController.getAppConfig().getMain().isResetPasswordEnabled() ? View.VISIBLE : View.GONE);
        // The sign-in bar is collapsed unless the starter asked for it open with the extra.
        showLoginBar(getIntent().getBooleanExtra(TAG_SHOW_LOGIN_BAR_EXPANDED, false));
        // The socket is opened once per process. Its first session reply (rid 10) starts the
        // auto-login, which ends the animation either way; later visits find the session open.
        NetworkController networkController = NetworkController.getNetworkController();
        // A null handler means the network controller has not been set up yet in this process.
        if (networkController.getSocketResponseHandler() == null) {
            animationStart();
            networkController.initNetworkController(this);
        } else {
            animationEnd();
            // The restart after a language change goes on to the main screen when the user is
            // signed in, whether the repeated login's reply came before this screen or comes later.
            if (ViewController.loginFromSetting && dataController.isSignIn()) {
                // Cleared before the main screen opens, so the flag acts only once.
                ViewController.loginFromSetting = false;
                openMainScreen();
            }
        }
    }

    /**
     * The start-up steps, in the order that their dependencies need: the config before
     * initDataController, which makes the constants that the network controllers read.
     */
    private void initStartUp() {
        // Set first, before any other start-up step.
        DataController.setResources(getResources());
        // Read once per process: a welcome screen made again keeps the config that the app runs on.
        AppConfig appConfig = dataController.getAppConfig();
        if (appConfig == null) {
            try {
                // Jackson maps config.json from the assets onto AppConfig.
                appConfig = new ObjectMapper().readValue(getAssets().open("config.json"), AppConfig.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            dataController.setAppConfig(appConfig);
        }
        // Must follow setAppConfig; the network controller below reads the constants it makes.
        dataController.initDataController(this);
        // Held weakly there, so it gets the application context.
        IntegrationNetworkController.getNetworkController().initNetworkController(getApplicationContext());
        dataController.initSettingsTypes();
        // The betting section and the default currency are taken from the same config object.
        dataController.setBetTypesArray(appConfig.getBetting());
        dataController.setDefaultCurrencyName(appConfig.getMain().getRegistrationConfig().getDefaultCurrency());
        // The countries of the registration screens, named in the app's language.
        dataController.setCountry(new Country(LanguageTypes.getLocaleByLanguageType(DataController.appSettings.getCurrentLanguageType())));
        // The contexts are set last, after the data they serve is ready.
        dataController.setContext(this);
        viewController.setContext(this);
        viewController.setWelcomeActivity(this);
    }

    private void initViews() {
        loader = (CircularProgress) findViewById(R.id.loading_view);
        contentView = findViewById(R.id.welcome_content);
        loginBar = findViewById(R.id.welcome_login_bar);
        openLoginBarButton = findViewById(R.id.welcome_open_login_bar);
        userNameView = (EditText) findViewById(R.id.welcome_user_name);
        passwordView = (EditText) findViewById(R.id.welcome_password);
        birthDateView = (EditText) findViewById(R.id.welcome_birth_date);
        rememberMeView = (CheckBox) findViewById(R.id.welcome_remember_me);
        signInButton = (Button) findViewById(R.id.welcome_sign_in);
        openLoginBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginBar(true);
            }
        });
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a sign-in request is out does nothing; the flag is static and shared
                // with the response handlers.
                if (sCanSignIn) {
                    signIn();
                }
            }
        });
        findViewById(R.id.welcome_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeViewActivity.this, ForgetPasswordActivity.class));
            }
        });
        findViewById(R.id.welcome_guest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest goes to the main screen with no login request.
                openMainScreen();
            }
        });
    }

    private void showLoginBar(boolean isExpanded) {
        loginBar.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        openLoginBarButton.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
    }

    /**
     * The credentials are handed to DataController first, so that a successful login can store
     * them when remember me is checked. A failure ends the animation and enables the button again.
     */
    private void signIn() {
        String userName = userNameView.getText().toString();
        String password = passwordView.getText().toString();
        String birthDate = birthDateView.getText().toString();
        // The gate, the disabled button and the loader all come before the request, so a second
        // tap cannot send it twice.
        sCanSignIn = false;
        signInButton.setEnabled(false);
        animationStart();
        dataController.saveChangedPassword(password, userName, birthDate);
        dataController.setRememberMe(rememberMeView.isChecked());
        AppConfig.MainConfig mainConfig = dataController.getAppConfig().getMain();
        // Operator integration takes precedence: with it enabled, the birth date is not sent even
        // when the config asks for it.
        if (mainConfig.isOperatorIntegrationEnabled()) {
            IntegrationNetworkController.getNetworkController().login(userName, password);
        } else if (mainConfig.isSigninWithBirthDate()) {
            NetworkController.getNetworkController().loginWithBDate(userName, password, birthDate);
        } else {
            NetworkController.getNetworkController().login(userName, password);
        }
    }

    /**
     * A main screen still open below (sign-in for a bet) is returned to; otherwise a new one starts.
     */
    private void openMainScreen() {
        if (!viewController.isMainActivityExist()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishes in both cases, so this screen leaves the back stack.
        finish();
    }

    // The members below are called by the controllers, also from the socket's thread.

    public void setUserNamePasswordEmpty() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userNameView.setText("");
                passwordView.setText("");
                birthDateView.setText("");
            }
        });
    }

    public void animationStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.start();
                contentView.setVisibility(View.GONE);
            }
        });
    }

    public void animationEnd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loader.end();
                contentView.setVisibility(View.VISIBLE);
                // Turns the button back on but does not touch sCanSignIn; the response handlers
                // own that flag.
                signInButton.setEnabled(true);
            }
        });
    }

    /**
     * Called after every login, also a repeated one after a reconnect, when this screen may be
     * long gone.
     */
    public void notifyViewUpdate() {
        // A login reply can arrive after this screen has begun finishing; the check stops it from
        // opening another main screen then.
        if (!isFinishing()) {
            openMainScreen();
        }
    }

    public void enableClicking() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Turns on only the button; sCanSignIn is set separately by the response handlers.
                signInButton.setEnabled(true);
            }
        });
    }
}
