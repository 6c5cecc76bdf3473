/*
 * Turns each server response into UI feedback and routing, keyed by the request id the caller
 * passes in. parseOnMessage first frees the buttons and loaders tied to that rid, then splits on
 * the message's code. A nonzero code is a server error whose text the validator finds by
 * data.status. Code 0 has its data checked for embedded error codes and is then dispatched to
 * Update or MessageReceiver. parseOnError handles transport failures by call id.
 */
package com.renbevia.velderioModule.utils.networker;

import android.content.Context;

import com.renbevia.networker.validators.ResponseCodeValidator;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.controllers.BetSlipController;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.utils.JSONUtils;
import com.renbevia.velderioModule.utils.LogUtils;
import com.sjl.foreground.Foreground;

import org.json.JSONObject;

public class HttpResponseHandler {

    private ResponseCodeValidator validator;
    private MessageReceiver receiver;
    private Update updater;

    public HttpResponseHandler(Context context) {
        receiver = MessageReceiver.getInstance();
        updater = Update.getUpdateParser();
        validator = ResponseCodeValidator.getInstance(context);
    }

    public void parseOnMessage(JSONObject message, int rid) {

        try {
            // A missing code reads as -1, so it takes the error branch like any other nonzero
            // code.
            int code = message.optInt("code",-1);
            // ridString is only forwarded to the velderio handler; routing uses the rid parameter,
            // not the message's own rid.
            String ridString = message.optString("rid","-999");



            LogUtils.v("HttpResponseHandler","response = " + message + " rid: " + rid);

            // These run for every response, error or success, so the controls and loaders for this
            // rid are released even when an error is shown below.
            ViewController.getViewController().enableButtons(rid);
            ViewController.getViewController().disableLoaders(rid);
            WelcomeViewActivity.sCanSignIn = true;

            if (code != 0) {
                JSONObject errorData = message.optJSONObject("data");
                // Missing data or a missing status both give "0", which is then looked up like any
                // other status.
                String status = String.valueOf(errorData != null ? errorData.optInt("status") : 0);
                String msg = validator.getExceptionInfo(status);

                ViewController.getViewController().stopLoaderGameView();

                // Without message text nothing below runs, so code 5 then causes no reconnect and
                // a login rid causes no logout.
                if (msg != null && rid != RIdValues.VIDEO_URL && rid != RIdValues.GET_FREE_BETS) {
                    // Codes 5, 6, 7 and 1002 show no generic toast; 1008 is not in this list, so
                    // it shows both the toast and the warning dialog.
                    if(code != 5
                            && code != 6
                            && code != 7
                            && code != 1002) {

                        System.out.println("CODE is : " + code);
                        ViewController.getViewController().showErrorMsg(msg);
                    }

                    if(code == 5) {
                        NetworkController.getNetworkController().reconnectToSocket();
                    } else if(code == 1002 || code == 1008 ) {
                        // The dialog text is looked up by the response code itself, while msg
                        // above came from data.status.
                        String strCode = validator.getExceptionInfo(String.valueOf(code));
                        ViewController.getViewController().showWarningDialog(strCode);
                        WelcomeViewActivity.sCanSignIn = true;
                    }

                    // USER_LOGIN_RID and other rids get no logout here; only the op login variant
                    // also calls checkClicking.
                    if(rid == RIdValues.USER_AUTO_LOGIN_RID) {
                        DataController.getInstance().initLogOutFirstTime();

                    } else if(rid == RIdValues.USER_LOGIN_OP_RID) {
                        DataController.getInstance().initLogOutFirstTime();
                        ViewController.getViewController().checkClicking();
                    }
                }
            }
            else {
                String err = null;
                String data = message.optString("data","null");

                // For these rids err stays null, so their payload is dispatched with no
                // embedded-error check.
                if (rid != RIdValues.VIDEO_URL && rid != RIdValues.GET_MAX_BET && rid != RIdValues.GET_MAX_SINGLE_BET) {

                    if (JSONUtils.isJSONObjectValid(data)) {
                        err = validator.validateBasaltResponseCode(data);

                        // getErrorCode is read right after validateBasaltResponseCode, so it
                        // reflects this payload.
                        if(rid == RIdValues.REGISTRATION_SHORT_RID && validator.getErrorCode().equals("1118")) {
                           err = DataController.getResources().getString(R.string.duplicate_email_address);
                        }

                    }
                }

                // For READ_USER_MESSAGE a validation error is dropped silently, though its data is
                // still dispatched below.
                if (err != null && rid != RIdValues.READ_USER_MESSAGE) {
                    if(rid == RIdValues.RESET_PASSWORD_RID) {
                        err = DataController.getResources().getString(R.string.invalid_email_address);
                    }else if(rid == RIdValues.PLACE_QUICK_BET_RID) {
                        BetSlipController.sIsBetBlocked = false;
                    }
                    ViewController.getViewController().showErrorMsg(err);
                    ViewController.getViewController().stopLoaderGameView();
                }

                // Dispatch runs even after an error was shown: rid 0 holds pushed updates, lower
                // rids go to account handlers, and rids from GAME_CALLS_START_INDEX go to
                // velderio handlers.
                if (rid == 0) {
                    updater.parseData(data);
                }
                else if (rid < RIdValues.GAME_CALLS_START_INDEX) {
                    receiver.onReceive(data, rid);
                }
                else {
                    receiver.onReceiveVelderioResponse(data, rid, ridString);
                }
            }
        } catch (OutOfMemoryError e) {
            ViewController.getViewController().showErrorMsg("OutOfMemoryError!!!!");
        }

    }


    public boolean isJSONValid(String test) {
        return JSONUtils.isJSONValid(test);
    }

    public void parseOnError(String data, int callId) {
        // In the background every call id is ignored, so isConnected is not cleared and no
        // reconnect starts.
        if(Foreground.get().isForeground()) {
            // Call ids 0 and 2 reconnect the socket, 1 and 2 mark the connection lost, 4 shows a
            // generic error, and any other id does nothing.
            switch (callId) {
                case 0:
                    NetworkController.getNetworkController().reconnectToSocket();
                    break;
                case 1:
                    NetworkController.isConnected = false;
                    if (data != null && data.contains("java.net.UnknownHostException")) {
                        ViewController.getViewController().showUnknownHostToast();
                    }
                    break;
                case 2:
                    NetworkController.isConnected = false;
                    if (Foreground.get().isForeground()) {
                        ViewController.getViewController().showNoInternetToast();
                        NetworkController.getNetworkController().reconnectToSocket();
                    }
                    break;
                case 4:
                    ViewController.getViewController().showUnknownException();
                    break;
            }
        }
    }

}
