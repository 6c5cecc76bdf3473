/*
 * Routes each raw socket message and socket error to UI feedback, a reconnect or the message
 * receivers. The constructor gathers the MessageReceiver, Update parser and ResponseCodeValidator
 * once. parseOnMessage reads the envelope's code, rid and data and first re-enables the buttons
 * and hides the loaders tied to that rid. It then either reports a non-zero code or validates the
 * data and dispatches it. parseOnError reacts to transport failures by call id, and only while the
 * app is in the foreground.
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

import org.json.JSONException;
import org.json.JSONObject;

public class SocketResponseHandler {

    private MessageReceiver messageReceiver;
    private Update updater;
    private ResponseCodeValidator validator;

    /**
     * The validator is the only collaborator obtained with the Context.
     */
    public SocketResponseHandler(Context context) {
        messageReceiver = MessageReceiver.getInstance();
        updater = Update.getUpdateParser();
        validator = ResponseCodeValidator.getInstance(context);
    }

    public void parseOnMessage(String message) {
        try {
            JSONObject jobj = new JSONObject(message);
            // A missing code or rid reads as -1, so a message without a code takes the error
            // branch below.
            int code = jobj.optInt("code", -1);
            int rid = jobj.optInt("rid", -1);
            // The rid is also kept as a string, with "-999" when it is absent, for velderio
            // handlers that need the raw id.
            String ridString = jobj.optString("rid", "-999");

            LogUtils.v("SocketResponseHandler", "response = " + message);
            // Buttons and loaders for this rid are reset before any branching, so the UI is
            // released whether the response succeeded or failed.
            ViewController.getViewController().enableButtons(rid);

            ViewController.getViewController().disableLoaders(rid);
            WelcomeViewActivity.sCanSignIn = true;

            // A non-zero code never reaches the receivers; the response only turns into UI
            // feedback or a reconnect.
            if (code != 0) {
                String msg = validator.getSwarmCodeinfo(String.valueOf(code));

                ViewController.getViewController().stopLoaderGameView();


                // Nothing is shown when the validator has no message for the code, or when the rid
                // is the video URL or free-bet request.
                if (msg != null && rid != RIdValues.VIDEO_URL && rid != RIdValues.GET_FREE_BETS) {

                    // Codes 5, 6, 7 and 12 skip the generic error: 5 reconnects the socket, 12
                    // shows a dialog chosen from data.status, and 6 and 7 show nothing here.
                    if (code != 5 && code != 6 && code != 12 && code != 7) {
                        ViewController.getViewController().showErrorMsg(msg);
                    }

                    if (code == 5) {
                        NetworkController.getNetworkController().reconnectToSocket();
                    } else if(code == 12){
                        // For code 12, "2413" on site 325 opens the verification dialog. "1023",
                        // or "2413" on another site, shows the email-activation text. Any other
                        // non-empty status shows the code's message, and an empty or absent status
                        // shows nothing. Data that is not valid JSON shows the code's message.
                        String data = jobj.optString("data", "null");
                        if (isJSONValid(data)) {
                            JSONObject dataObj = new JSONObject(data);
                            String status = dataObj.optString ("status", null);

                            if (status != null && !status.isEmpty ()) {
                                if (status.equals ("2413") && DataController.getInstance ().getAppConfig ().getMain ().getSiteId () == 325) {
                                    ViewController.getViewController().showVerificationDialog();
                                } else if (status.equals ("1023") || status.equals ("2413")) {
                                    msg = DataController.getResources().getString(R.string.activate_profile_from_email_code_description);
                                    ViewController.getViewController().showWarningDialog(msg);
                                } else {
                                    ViewController.getViewController().showWarningDialog(msg);
                                }
                            }
                        } else {
                            ViewController.getViewController().showWarningDialog(msg);
                        }
                        WelcomeViewActivity.sCanSignIn = true;
                    }

                    // A failed auto-login or restore-login resets the logout state. A failed
                    // manual login also resets it and calls checkClicking; other rids skip this.
                    if(rid != RIdValues.USER_AUTO_LOGIN_RID && rid != RIdValues.RESTOR_AUTO_LOGIN_RID){
                        if(rid == RIdValues.USER_LOGIN_RID){
                            DataController.getInstance().initLogOutFirstTime();
                            ViewController.getViewController().checkClicking();
                        }
                    }else{
                        DataController.getInstance().initLogOutFirstTime();
                    }


                }

            } else {
                String errorMsg = null;
                String data = jobj.optString("data", "null");
                // A success envelope can still carry an error inside data. The validator checks
                // the data unless the rid is the video URL or a max-bet request, or the data is
                // not a JSON object.
                if (rid != RIdValues.VIDEO_URL &&
                        rid != RIdValues.GET_MAX_BET &&
                        rid != RIdValues.GET_MAX_SINGLE_BET && JSONUtils.isJSONObjectValid(data)) {

                    errorMsg = validator.validateBasaltResponseCode(data);
                    // Error code 1118 on a short registration for site 325 is reported as a
                    // duplicate email address.
                    if (rid == RIdValues.REGISTRATION_SHORT_RID && validator.getErrorCode().equals ("1118") && DataController.getInstance ().getAppConfig ().getMain ().getSiteId () == 325) {
                        errorMsg = DataController.getResources ().getString (R.string.duplicate_email_address);
                    }
                }

                // Inner errors are shown for every rid except message reads and cash-out cancels,
                // yet the data is still dispatched below either way.
                if (errorMsg != null && rid != RIdValues.READ_USER_MESSAGE && rid != RIdValues.CANCEL_CASH_OUT) {

                    if(rid == RIdValues.RESET_PASSWORD_RID){ // in case of forget password
                        errorMsg = DataController.getResources().getString(R.string.invalid_email_address);
                    }else if(rid == RIdValues.PLACE_QUICK_BET_RID){ // in case of place bet request
                        // Clears the bet-slip block so that a rejected quick bet can be placed
                        // again.
                        BetSlipController.sIsBetBlocked = false;
                    }
                    ViewController.getViewController().showErrorMsg(errorMsg);
                    ViewController.getViewController().stopLoaderGameView();
                }

                // Rid 0 carries subscription updates. Rids below 30 go to the general receiver,
                // and the rest go to the velderio receiver with the raw rid string.
                if (rid == 0) {
                    updater.parseData(data);
                } else {
                    if (rid < RIdValues.GAME_CALLS_START_INDEX) {

                        messageReceiver.onReceive(data, rid);
                    } else {
                        messageReceiver.onReceiveVelderioResponse(data, rid, ridString);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e){
            ViewController.getViewController().showErrorMsg("OutOfMemoryError!!!!");
        }
    }

    public boolean isJSONValid (String test) {
        return JSONUtils.isJSONValid (test);
    }

    /**
     * Does nothing while the app is in the background. Call id 0 reconnects, and 1 marks the
     * socket disconnected and shows a toast only for an UnknownHostException. Id 2 marks it
     * disconnected, shows the no-internet toast and reconnects, and 4 shows a generic error; other
     * ids, such as 3, are ignored.
     */
    public void parseOnError(String data, int callId) {

        if(Foreground.get().isForeground()) {
            switch (callId) {
                case 0: {
                    NetworkController.getNetworkController().reconnectToSocket();
                }
                break;
                case 1: {
                    NetworkController.isConnected = false;
                    if (data != null && data.contains("java.net.UnknownHostException")) {
                        ViewController.getViewController().showUnknownHostToast();
                    }
                }
                break;

                case 2: {
                    NetworkController.isConnected = false;
                    if(Foreground.get().isForeground()) {
                        ViewController.getViewController().showNoInternetToast();
                        NetworkController.getNetworkController().reconnectToSocket();
                    }
                }
                break;
                case 4:
                    ViewController.getViewController().showUnknownException();
                    break;
                default:
                    break;
            }
        }
    }
}
