/*
 * Sends account requests (login, logout, registration, profile, transaction history, deposit and
 * self-exclusion limits, GDPR and subscription settings) to the operator integration endpoint, and
 * passes the rest to the shared NetworkController. Each HTTP method builds a JSON body with
 * CallCreator, posts it to endpointUrl with a fresh AsyncHttpClient, and sends the JSON reply to
 * HttpResponseHandler.parseOnMessage with a fixed request id for that call. The other methods call
 * networkController.sendData, so none of the callbacks here see their replies. A single shared
 * instance comes from getNetworkController, and initNetworkController must run on it before any
 * HTTP method, because the context, endpoint and handler stay null until then.
 */
package com.renbevia.velderioModule.controllers.containers;

import android.content.Context;
import android.content.res.Resources;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.networker.validators.ResponseCodeValidator;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.entities.constants.NetworkConstants;
import com.renbevia.velderioModule.interfaces.NetworkControllerInterface;
import com.renbevia.velderioModule.utils.networker.CallCreator;
import com.renbevia.velderioModule.utils.networker.HttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class IntegrationNetworkController implements NetworkControllerInterface {


    private static IntegrationNetworkController integrationNetworkController;
    /**
     * Read through context.get() at each post, so the object it points to when the request is made
     * is the one handed to AsyncHttpClient.
     */
    private WeakReference<Context> context;
    private Resources resources;
    private CallCreator callCreator;
    private NetworkController networkController;
    private NetworkConstants networkConstants;
    private DataController dataController;
    private HttpResponseHandler httpResponseHandler;
    /**
     * Read from NetworkConstants only in initNetworkController, so every HTTP call goes to the URL
     * that was configured when the controller was first initialised.
     */
    private String endpointUrl;
    private String sportIdPrematch;

    public static boolean isConnected;
    private String sportIdLive;
    private String providerId;
    private List<String> regionsListPrematch;
    private List<String> competitionIdPrematch;
    private String videoId;
    private String activeGameId;


    /**
     * Gets the shared NetworkController and the DataController's NetworkConstants once, so a later
     * change to either singleton's constants object is not seen here. The context-dependent fields
     * are left null until initNetworkController runs.
     */
    private IntegrationNetworkController() {
        networkController = NetworkController.getNetworkController();
        callCreator = new CallCreator();
        networkConstants = DataController.getInstance().getNetworkConstants();
        dataController = DataController.getInstance();
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all fields set by initNetworkController are shared by all callers.
     */
    public static IntegrationNetworkController getNetworkController() {
        if (integrationNetworkController == null) {
            integrationNetworkController = new IntegrationNetworkController();
        }
        return integrationNetworkController;
    }

    /**
     * Only the first call does anything, because context is non-null after it. A second call with
     * another Context keeps the first context, resources, handler and endpoint URL.
     */
    public void initNetworkController(Context context) {
        if (this.context == null) {
            this.context = new WeakReference<Context>(context);
            this.resources = context.getResources();
            httpResponseHandler = new HttpResponseHandler(context);
            endpointUrl = networkConstants.getIntegrationOperatorEndPointUrl();
        }
    }

    /**
     * Discards the result of ResponseCodeValidator.getInstance, so anything this achieves comes
     * from getInstance itself.
     */
    public void updateLenguagePack(Context context) {
        ResponseCodeValidator.getInstance(context);

    }


    @Override
    public void login(String userName, String password) {
        // Routes a plain login through operatorLogin with request id 79. For example, login("u",
        // "p") posts the operator login body, and a JSON reply reaches parseOnMessage(response,
        // 79).
        operatorLogin(userName, password, 79);

    }

    public void AutoLogin(String userName, String password) {

    }

    /**
     * Goes over NetworkController.sendData with the partner shared key, not over an HTTP post, so
     * the reply is handled outside this class.
     */
    @Override
    public void updateLoginCall() {
        networkController.sendData(callCreator.getOPUpdateLoginCall(DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()));

    }

    /**
     * Builds the login body from the user name, password and the app config's partner shared key,
     * then posts it to endpointUrl. The caller's rId is captured by the anonymous handler and tags
     * the success reply, while a failure always uses id 4.
     */
    public void operatorLogin(String userName, String password, final int rId) {
        StringEntity entity = null;
        AsyncHttpClient client = null;
        try {
            // The single-argument StringEntity uses the HTTP library's default charset. The
            // registration and profile-update calls pass UTF-8 explicitly.
            entity = new StringEntity(callCreator.getOPLoginCall(userName, password, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Ports 80 and 443 are the HTTP and HTTPS ports for the new client. A new client is made
        // for each request, and the same construction is repeated in every HTTP method below.
        client = new AsyncHttpClient(false, 80, 443);
        // The "application/json" argument sets the request's Content-Type. The callbacks run
        // later, after the request completes, so operatorLogin returns before any reply arrives.
        client.post(context.get(), endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // Calls super first and then passes the parsed JSON with the rId chosen by the
                // caller.
                httpResponseHandler.parseOnMessage(response, rId);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // The handler has no case for the login ids; 4 reports the failure and lets the user
                // sign in again.
                httpResponseHandler.parseOnError(responseString, 4);

            }
        });
    }

    public void operatorLoginWithDate(String userName, String password, String date, final int rId) {

    }

    @Override
    public void getUserLogoutCall() {
        String authToken = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.userLogoutByTocken(authToken, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client;
        client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A successful logout reply is parsed with request id 13.
                httpResponseHandler.parseOnMessage(response, 13);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Calls only super, so a failed logout never reaches httpResponseHandler.
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });

    }

    @Override
    public void registration(RegistrationUserProfile rup, String siteId, String language, String langCode, String registrationKey, boolean haveGdpr) {
        AsyncHttpClient client;
        StringEntity entity = null;
        try {
            // This constructor encodes the body as UTF-8 with a JSON content type, unlike the
            // single-argument form used by most other calls.
            entity = new StringEntity(callCreator.getRegistrationCall(rup, siteId, language, langCode, registrationKey, haveGdpr), "application/json", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                httpResponseHandler.parseOnMessage(response, 2);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Uses the same id 2 as the success path, so the handler gets the raw response
                // string under the registration id when the request fails.
                httpResponseHandler.parseOnError(responseString, 2);
            }
        });

    }

    @Override
    public void registrationCustom(RegistrationUserProfile rup, String siteId, String language, String langCode, String registrationKey) {

    }

    @Override
    public void shortRegistration(RegistrationUserProfile regProfile, String siteId, String language, String langCode, String registrationKey, boolean isByPhoneNumber) {
    }

    @Override
    public void getUserProfile() {

    }

    @Override
    public void getUserProfileSettings() {
        String authToken = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.getUserProfileSettingsCallOP(authToken, dataController.getAppConfig().getMain().getPartnerSharedKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client;
        client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("entity: success: " + response);
                httpResponseHandler.parseOnMessage(response, 4);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Failure is only printed; the handler is not called, so callers hear nothing
                // back.
                System.out.println("fail: " + throwable);
            }
        });

    }

    @Override
    public void updateProfile(UserProfileGlobal userProfile, String password) {
        String authToken = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.updateProfileCallOP(userProfile, password, authToken, DataController.getInstance().getAppConfig().getMain().getPartnerSharedKey()), "application/json", "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client;
        client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // A successful profile update is parsed with request id 5; a failure is only
                // printed.
                httpResponseHandler.parseOnMessage(response, 5);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                System.out.println("onFailure: " + statusCode + "  " + responseString + "   " + throwable);
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });

    }

    @Override
    public void changePassword(String oldPassword, String newPassword) {
        networkController.sendData(callCreator.changePasswordCall(oldPassword, newPassword));
    }

    @Override
    public void getUserCurrency(String currencyName) {

    }

    @Override
    public void getTransactionHistoryCall(String dataS) {
        String authToken = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.getTransactionHistoryCallOP(dataS, authToken, dataController.getAppConfig().getMain().getPartnerSharedKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client;
        client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("onResponse:::: " + response);
                httpResponseHandler.parseOnMessage(response, 9);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                System.out.println("onFailure: " + statusCode + "  " + responseString + "   " + throwable);
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    @Override
    public void getCasinoTransactionHistoryCall(String dataS) {

    }

    @Override
    public void initBalanceTransfer(float amount, String from, String to) {
        networkController.sendData(callCreator.getBalanceTransferCall(amount, from, to));
    }

    @Override
    public void setSelfExclusion(String limit) {

    }

    @Override
    public void setClientSelfExclusion(String limit) {
        String authToken = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.setClientSelfExclusionOP(limit, authToken, dataController.getAppConfig().getMain().getPartnerSharedKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client;
        client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("onResponse:::: " + response);
                httpResponseHandler.parseOnMessage(response, 21);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                System.out.println("onFailure: " + statusCode + "  " + responseString + "   " + throwable);
                super.onFailure(statusCode, headers, responseString, throwable);
                // Unlike the other HTTP failures, this one forwards the raw failure string to the
                // NetworkController's socket response handler, so the failure is handled there and
                // not by httpResponseHandler.
                networkController.getSocketResponseHandler().parseOnMessage(responseString);
            }
        });
    }

    @Override
    public void setClientTimeOut(String limit) {
        networkController.sendData(callCreator.setClientTimeOut(limit));
    }

    @Override
    public void getDepositLimits() {
        String authToken = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.getDepositLimitsCallOP(authToken, dataController.getAppConfig().getMain().getPartnerSharedKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client;
        client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("onResponse:::: " + response);
                httpResponseHandler.parseOnMessage(response, 19);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                System.out.println("onFailure: " + statusCode + "  " + responseString + "   " + throwable);
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    @Override
    public void setDepositLimits(DepositLimits depositLimits) {
        String authToken = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.setClientDepositLimitsOP(depositLimits, authToken, dataController.getAppConfig().getMain().getPartnerSharedKey()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client;
        client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("onResponse:::: " + response);
                httpResponseHandler.parseOnMessage(response, 20);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                System.out.println("onFailure: " + statusCode + "  " + responseString + "   " + throwable);
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    @Override
    public void verifyRegisteredUser(String vCode) {
        networkController.sendData(callCreator.getVerifyUserCall(vCode));
    }

    @Override
    public void getInboxMessages() {
        networkController.sendData(callCreator.getInboxMessages());
    }

    @Override
    public void getSentMessages() {
        networkController.sendData(callCreator.getSentMessages());
    }

    @Override
    public void readUserMessage(String mid) {
        networkController.sendData(callCreator.readNewMessage(mid));
    }

    @Override
    public void sendNewMessage(String subject, String body) {
        networkController.sendData(callCreator.sendNewMessage(subject, body));
    }

    @Override
    public void getPartnerConfig() {
        networkController.sendData(callCreator.getPartnerConfig());
    }

    /**
     * rid is passed into the restore call itself, unlike the HTTP methods, where the request id is
     * applied only when the reply is parsed.
     */
    public void restoreLogin(String authToken, String userId, int rid) {
        networkController.sendData(callCreator.getRestoreCall(authToken, userId, rid));
    }

    @Override
    public void updateClientGdprTerms(boolean message, boolean pushNotification, boolean phoneCall, boolean email, boolean sms) {
        String authToken = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.updateClientGdprTermsOP(authToken, dataController.getAppConfig().getMain().getPartnerSharedKey(), message, pushNotification, phoneCall, email, sms));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client;
        client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("onResponse:::: " + response);
                httpResponseHandler.parseOnMessage(response, 98);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                System.out.println("onFailure: " + statusCode + "  " + responseString + "   " + throwable);
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    @Override
    public void updateProfileSubscribtion(String password, boolean message, boolean pushNotification, boolean phoneCall, boolean email, boolean sms) {
        String authToken = DataController.getInstance().getPassworHash();
        StringEntity entity = null;
        try {
            entity = new StringEntity(callCreator.updateProfileSubscribtionCallOP(authToken, dataController.getAppConfig().getMain().getPartnerSharedKey(), password, message, pushNotification, phoneCall, email, sms));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client;
        client = new AsyncHttpClient(false, 80, 443);
        client.post(context.get(), endpointUrl, entity, "application/json", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("onResponse:::: " + response);
                httpResponseHandler.parseOnMessage(response, 99);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                System.out.println("onFailure: " + statusCode + "  " + responseString + "   " + throwable);
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

}
