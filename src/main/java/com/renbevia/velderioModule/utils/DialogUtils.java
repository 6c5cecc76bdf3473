/*
 * Builds and shows the app's modal dialogs for errors, successes, warnings, sign-in prompts,
 * payment codes, cash-outs, counter offers and document types. Most methods follow one pattern: an
 * anonymous SimpleDialog.Builder subclass overrides onBuild to set a layout, fill its texts and
 * attach button listeners, and the builder is wrapped in a DialogFragment that is added to a
 * FragmentManager. Button handlers dismiss the dialog and then call into the ViewController,
 * NetworkController or DataController singletons, sometimes writing their static flags. Several
 * methods show nothing unless Foreground reports the app as visible.
 */
package com.renbevia.velderioModule.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.BetEventsActivity;
import com.renbevia.velderioModule.activities.MyBetsActivityTabs;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.interfaces.OnDocumentTypeDialogClickListener;
import com.renbevia.velderioModule.interfaces.OnOkClickListener;
import com.renbevia.velderioModule.interfaces.QuickBetModeInterface;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.sjl.foreground.Foreground;

/**
 * Only static methods. The one mutable field read across calls is the shake animation, which
 * showPaymentCodeDialog replaces on every call.
 */
public class DialogUtils {

    public enum QuickBetDialogType {FROM_QUICK_BET_FRAGMENT, FROM_GAME_DEFAULT_FRAGMENT, FROM_GAME_HORSE_FRAGMENT}


    private static String defaltStakeValue = "0.0";
    /**
     * showPaymentCodeDialog loads this from the passed activity, and its send listener reads it
     * later. Because the field is static, a newer call replaces the animation that an older dialog
     * still on screen would replay.
     */
    private static Animation shakeAnimation;

    /**
     * Does nothing unless Foreground reports the app in the foreground. Closing the dialog turns
     * quick-bet mode off, both in DataController and through dialogInterface, so dialogInterface
     * must be non-null by the time the button is tapped.
     */
    public static void showErrorDialogForQuickBet(final FragmentManager fm, final String msg, final boolean checkClicking, final QuickBetModeInterface dialogInterface) {
        if (Foreground.get().isForeground()) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
                @Override
                protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                    // The views exist only after setContentView inside onBuild, so every lookup
                    // and listener is set up here rather than in the outer method.
                    final Dialog dialog = super.onBuild(context, defStyleAttr);
                    // Outside taps are ignored, so closing the dialog by tapping outside cannot
                    // skip the quick-bet reset in the button handler.
                    dialog.canceledOnTouchOutside(false);
                    // -1 and -2 are ViewGroup.LayoutParams.MATCH_PARENT and WRAP_CONTENT: the
                    // dialog takes the full width, and its height fits the content.
                    dialog.layoutParams(-1, -2);
                    dialog.setContentView(R.layout.error_popup);
                    TextView msgTextView = (TextView) dialog.findViewById(R.id.error_msg);
                    msgTextView.setText(msg);
                    final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                    btnTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removing the listener first means a second tap while the dialog is
                            // closing does nothing, so the reset and checkClicking run at most
                            // once from this button.
                            btnTextView.setOnClickListener(null);
                            // The flag is cleared before the callback, so anything the callback
                            // reads from DataController already sees quick bet as off.
                            DataController.isQuickBetChecked = false;
                            dialogInterface.onQuickBetModeChange(false);
                            dialog.dismiss();
                            // checkClicking runs only when the caller asked for it, and only after
                            // the dialog has been dismissed.
                            if (checkClicking) {
                                ViewController.getViewController().checkClicking();
                            }
                        }
                    });
                    return dialog;
                }
            };

            // show commits with a regular transaction, so this call must come before the host
            // saves its state. fm is used here without a null check.
            final DialogFragment fragment = DialogFragment.newInstance(builder);
            fragment.show(fm, null);
        }
    }

    /**
     * Unlike the activity overload further down, this one does not check Foreground and does not
     * disable outside taps. After the button is tapped, a pending registration success sends the
     * user to login before the optional checkClicking.
     */
    public static void showSuccessDialog(final FragmentManager fm, final String msg, final boolean checkClicking) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                final Dialog dialog = super.onBuild(context, defStyleAttr);
                dialog.layoutParams(-1, -2);
                dialog.setContentView(R.layout.success_popup);
                TextView msgTextView = (TextView) dialog.findViewById(R.id.info_msg);
                msgTextView.setText(msg);
                final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                btnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                        // When ViewController reports a finished registration, the navigation runs
                        // and the flag is then reset, so a later success dialog does not navigate
                        // again.
                        if (ViewController.getViewController().isRegistrationSuccess()) {
                            ViewController.getViewController().goToLogin();
                            ViewController.getViewController().finishRegistrationActivity();
                            ViewController.getViewController().setRegistrationSuccess(false);
                        }
                        if (checkClicking) {
                            ViewController.getViewController().checkClicking();
                        }
                    }
                });
                return dialog;
            }
        };

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        // A null fm skips showing without an error. commitAllowingStateLoss does not throw if the
        // host has already saved its state, but the dialog may then not reappear after a state
        // restore.
        if (fm != null) {
            fm.beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Same as the fragment-manager showSuccessDialog, plus a call to onOkClickListener.onOK()
     * right after dismissal. onOkClickListener must be non-null.
     */
    public static void showSuccessDialogWithListener(final FragmentManager fm, final String msg, final boolean checkClicking, final OnOkClickListener onOkClickListener) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                final Dialog dialog = super.onBuild(context, defStyleAttr);
                dialog.layoutParams(-1, -2);
                dialog.setContentView(R.layout.success_popup);
                TextView msgTextView = (TextView) dialog.findViewById(R.id.info_msg);
                msgTextView.setText(msg);
                final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                btnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                        // The caller's callback runs before goToLogin and
                        // finishRegistrationActivity below, so its work comes before that
                        // navigation.
                        onOkClickListener.onOK();
                        if (ViewController.getViewController().isRegistrationSuccess()) {
                            ViewController.getViewController().goToLogin();
                            ViewController.getViewController().finishRegistrationActivity();
                            ViewController.getViewController().setRegistrationSuccess(false);
                        }

                        if (checkClicking) {
                            ViewController.getViewController().checkClicking();
                        }
                    }
                });
                return dialog;
            }
        };

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        if (fm != null) {
            fm.beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Shows msg with one button, which dismisses the dialog and opens account verification. A null
     * fm skips showing.
     */
    public static void showOver18Dialog(final FragmentManager fm, final String msg, final boolean checkClicking) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                final Dialog dialog = super.onBuild(context, defStyleAttr);
                dialog.layoutParams(-1, -2);
                dialog.setContentView(R.layout.over_18_popup);
                TextView msgTextView = (TextView) dialog.findViewById(R.id.info_msg);
                msgTextView.setText(msg);
                final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                btnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                        // Unlike the other single-button dialogs here, this button leads to
                        // startAccountVerificationActivity every time it is tapped.
                        ViewController.getViewController().startAccountVerificationActivity();
                    }
                });
                return dialog;
            }
        };

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        if (fm != null) {
            fm.beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Shows a title, a message and a code field with two buttons. Close leaves registration for
     * the welcome screen. Verify does the same and also sends the typed code to NetworkController.
     */
    public static void showVerifyMessage(final FragmentManager fm, final String msg, final boolean checkClicking, final String title) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                final Dialog dialog = super.onBuild(context, defStyleAttr);
                dialog.layoutParams(-1, -2);
                dialog.setContentView(R.layout.verify_popup);

                TextView titleText = (TextView) dialog.findViewById(R.id.title_text);
                titleText.setText(title);

                TextView msgTextView = (TextView) dialog.findViewById(R.id.info_msg);
                msgTextView.setText(msg);
                final TextView closeBtnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                final TextView verifyBtnTextView = (TextView) dialog.findViewById(R.id.verify_btn);
                final EditText codeEditText = (EditText) dialog.findViewById(R.id.v_code);
                closeBtnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeBtnTextView.setOnClickListener(null);
                        dialog.dismiss();
                        // finishRegistrationGoToWelcome runs before the optional checkClicking.
                        ViewController.getViewController().finishRegistrationGoToWelcome();
                        if (checkClicking) {
                            ViewController.getViewController().checkClicking();
                        }
                    }
                });
                verifyBtnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is read when the button is tapped, so it holds whatever the
                        // user typed last.
                        String code = codeEditText.getText().toString();
                        // An empty field leaves the dialog open and the listener attached, so the
                        // user can type and tap again. For example, "" does nothing, while "1234"
                        // proceeds.
                        if (!code.isEmpty()) {
                            // finishRegistrationGoToWelcome is called before the network request,
                            // and the dialog is dismissed last. Unlike the close button, this
                            // listener is not cleared before dismissal.
                            ViewController.getViewController().finishRegistrationGoToWelcome();
                            NetworkController.getNetworkController().verifyRegisteredUser(code);
                            dialog.dismiss();
                        }
                    }
                });

                return dialog;
            }
        };

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        if (fm != null) {
            fm.beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Activity overload. It shows nothing when the app is not in the foreground, and it also skips
     * a null or finishing activity. Outside taps are disabled, and the button only dismisses and
     * optionally calls checkClicking.
     */
    public static void showSuccessDialog(final FragmentActivity activity, final String msg, final boolean checkClicking) {
        if (Foreground.get().isForeground()) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
                @Override
                protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                    final Dialog dialog = super.onBuild(context, defStyleAttr);
                    dialog.canceledOnTouchOutside(false);
                    dialog.layoutParams(-1, -2);
                    dialog.setContentView(R.layout.success_popup);
                    TextView msgTextView = (TextView) dialog.findViewById(R.id.info_msg);
                    msgTextView.setText(msg);
                    final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                    btnTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnTextView.setOnClickListener(null);
                            dialog.dismiss();
                            if (checkClicking) {
                                ViewController.getViewController().checkClicking();
                            }
                        }
                    });
                    return dialog;
                }
            };

            final DialogFragment fragment = DialogFragment.newInstance(builder);
            // isFinishing keeps the fragment from being added to an activity that is already
            // closing.
            if (activity != null && !activity.isFinishing()) {
                activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Confirms a placed bet with a title from resources and two buttons. Both handlers end by
     * calling closeBetSlip, so the bet slip closes whichever button the user taps.
     */
    public static void showBetSuccessDialog(final FragmentManager fm, final String msg, final boolean checkClicking) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                final Dialog dialog = super.onBuild(context, defStyleAttr);
                dialog.layoutParams(-1, -2);
                dialog.setContentView(R.layout.success_bet_dialog);
                TextView msgTextView = (TextView) dialog.findViewById(R.id.info_msg);
                TextView title = (TextView) dialog.findViewById(R.id.title_text);
                // The title comes from a string resource, so only the message changes with msg.
                title.setText(R.string.success_fun);
                msgTextView.setText(msg);
                final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                final TextView myBetsTextView = (TextView) dialog.findViewById(R.id.my_bets_btn);
                myBetsTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myBetsTextView.setOnClickListener(null);
                        dialog.dismiss();
                        // Bet history opens before the slip is closed. This path does not call
                        // checkClicking.
                        ViewController.getViewController().openBetHistoryActivity();
                        ViewController.getViewController().closeBetSlip();
                    }
                });
                btnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                        if (checkClicking) {
                            ViewController.getViewController().checkClicking();
                        }
                        // On this path, closeBetSlip runs after the optional checkClicking.
                        ViewController.getViewController().closeBetSlip();
                    }
                });
                return dialog;
            }
        };

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        if (fm != null) {
            fm.beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Fixed message from R.string.super_bet_under_review. The super_bet_dialog layout is shared
     * with the counter-offer, low-stake and super bet message dialogs, which differ mainly in the
     * text set into info_msg.
     */
    public static void showSuperBetUnderReviewDialog(final FragmentManager fm) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                final Dialog dialog = super.onBuild(context, defStyleAttr);
                dialog.layoutParams(-1, -2);
                dialog.setContentView(R.layout.super_bet_dialog);
                TextView msgTextView = (TextView) dialog.findViewById(R.id.info_msg);
                msgTextView.setText(R.string.super_bet_under_review);
                final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                btnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });
                return dialog;
            }
        };

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        if (fm != null) {
            fm.beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Like showBetSuccessDialog, but with the unknown_bet_dialog layout and without a title or a
     * closeBetSlip call. My bets opens bet history; the other button dismisses and optionally
     * calls checkClicking.
     */
    public static void showBetStatusUnknownDialog(final FragmentManager fm, final String msg, final boolean checkClicking) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                final Dialog dialog = super.onBuild(context, defStyleAttr);
                dialog.layoutParams(-1, -2);
                dialog.setContentView(R.layout.unknown_bet_dialog);
                TextView msgTextView = (TextView) dialog.findViewById(R.id.info_msg);
                msgTextView.setText(msg);
                final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                final TextView myBetsTextView = (TextView) dialog.findViewById(R.id.my_bets_btn);
                myBetsTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myBetsTextView.setOnClickListener(null);
                        dialog.dismiss();
                        ViewController.getViewController().openBetHistoryActivity();
                    }
                });
                btnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                        if (checkClicking) {
                            ViewController.getViewController().checkClicking();
                        }
                    }
                });
                return dialog;
            }
        };

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        if (fm != null) {
            fm.beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * The parameter named fm is the activity, and its support FragmentManager hosts the dialog.
     * Only OK proceeds, calling confirm(true) on the withdraw fragment returned by ViewController.
     * Cancel only dismisses.
     */
    public static void showPaymentVerificationDialog(final FragmentActivity fm, final String msg) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                final Dialog dialog = super.onBuild(context, defStyleAttr);
                dialog.layoutParams(-1, -2);
                dialog.setContentView(R.layout.payment_verification_dialog);

                TextView msgTextView = (TextView) dialog.findViewById(R.id.verification_code_text);
                msgTextView.setText(msg);

                final TextView ok = (TextView) dialog.findViewById(R.id.dialog_ok);
                final TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ok.setOnClickListener(null);
                        dialog.dismiss();
                        // getWithdrawFragment() is dereferenced directly, so ViewController must
                        // return a non-null withdraw fragment whenever OK can be tapped.
                        ViewController.getViewController().getWithdrawFragment().confirm(true);
                    }
                });
                return dialog;
            }
        };

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        if (fm != null) {
            fm.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Asks for a verification code and sends it, together with callUrl and paymentSystemId,
     * through NetworkController. An empty field shakes instead of sending.
     */
    public static void showPaymentCodeDialog(final FragmentActivity fm, final String msg, final String callUrl, final String paymentSystemId, boolean checkClicking) {
        // The shake animation is loaded from fm, the activity, on every call. It is stored in the
        // static field so that the send listener can replay it.
        shakeAnimation = AnimationUtils.loadAnimation(fm, R.anim.anim_shake);
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                final Dialog dialog = super.onBuild(context, defStyleAttr);
                dialog.layoutParams(-1, -2);
                dialog.setContentView(R.layout.payment_code_dialog);

                TextView msgTextView = (TextView) dialog.findViewById(R.id.verification_code_text);
                msgTextView.setText(msg);
                // This is the library's EditText widget, hence the full class name. Its text is
                // what the send button passes to sendPaymentVerificationCode.
                final com.rey.material.widget.EditText stakeAmountEditText = (com.rey.material.widget.EditText) dialog.findViewById(R.id.verification_code_et);
                final TextView send = (TextView) dialog.findViewById(R.id.dialog_send);
                final TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // length() counts characters, so any non-empty text is sent, spaces
                        // included. For example, length 0 shakes the field and keeps the dialog
                        // open with the listener attached, while length 4 clears the listener,
                        // dismisses the dialog and sends the text.
                        if (stakeAmountEditText.length() != 0) {
                            send.setOnClickListener(null);
                            dialog.dismiss();
                            NetworkController.getNetworkController().sendPaymentVerificationCode(callUrl, stakeAmountEditText.getText().toString(), paymentSystemId);
                        } else {
                            stakeAmountEditText.startAnimation(shakeAnimation);
                        }
                    }
                });

                return dialog;
            }
        };

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        if (fm != null) {
            fm.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * A null context makes the call a no-op. The toast is centred with zero x and y offsets and
     * uses the short duration.
     */
    public static void showToast(final Context applicationContext, final String msg) {
        if (applicationContext != null) {
            Toast toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Same foreground, null and finishing checks as the activity showSuccessDialog, but with the
     * error_popup layout. Unlike showErrorDialogForQuickBet, it leaves quick-bet state untouched.
     */
    public static void showErrorDialog(final FragmentActivity activity, final String msg, final boolean checkClicking) {
        if (Foreground.get().isForeground()) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
                @Override
                protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                    final Dialog dialog = super.onBuild(context, defStyleAttr);
                    dialog.canceledOnTouchOutside(false);
                    dialog.layoutParams(-1, -2);
                    dialog.setContentView(R.layout.error_popup);
                    TextView msgTextView = (TextView) dialog.findViewById(R.id.error_msg);
                    msgTextView.setText(msg);
                    final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                    btnTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnTextView.setOnClickListener(null);
                            dialog.dismiss();
                            if (checkClicking) {
                                ViewController.getViewController().checkClicking();
                            }
                        }
                    });
                    return dialog;
                }
            };

            final DialogFragment fragment = DialogFragment.newInstance(builder);
            if (activity != null && !activity.isFinishing()) {
                activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Uses a plain platform AlertDialog, not a DialogFragment, and shows it at once on the given
     * context. setCancelable(false) stops back presses and outside taps from closing it. That
     * leaves the OK button, whose listener is empty, as the way out, because the platform
     * dismisses the dialog after a button click.
     */
    public static void showNoInternetMsg(Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.check_internet)
                .setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                    }
                }).setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Shows a CustomDialogClass built with the caller's interface and disables outside taps. A
     * back key press dismisses it and then calls its quickBetChecker().
     */
    public static void showQuickBetDialog(Context activity,
                                          final QuickBetModeInterface dialogInterface) {
        final CustomDialogClass cdd = new CustomDialogClass(activity, dialogInterface);
        cdd.setCanceledOnTouchOutside(false);
        cdd.show();
        // The key listener is attached after show(), so it handles key events that arrive while
        // the dialog is visible.
        cdd.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key is acted on. quickBetChecker runs after dismiss, so the dialog
                // is already closed when it runs.
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    cdd.quickBetChecker();
                }
                // Returning false leaves the key event unconsumed, so the dialog's default
                // handling of it still takes place.
                return false;
            }
        });
    }

    /**
     * Delegates to ViewController; no view is touched here directly.
     */
    public static void closeKeyboard() {
        ViewController.getViewController().closeKeyboard();
    }

    /**
     * Warning layout with one button. When checkClicking is true, checkClicking runs after
     * dismissal. A null fm skips showing.
     */
    public static void showWarningDialog(final FragmentManager fm, final String msg, final boolean checkClicking) {

        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                final Dialog dialog = super.onBuild(context, defStyleAttr);
                dialog.layoutParams(-1, -2);
                dialog.setContentView(R.layout.warning_popup);
                TextView msgTextView = (TextView) dialog.findViewById(R.id.error_msg);
                msgTextView.setText(msg);
                final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                btnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                        if (checkClicking) {
                            ViewController.getViewController().checkClicking();
                        }
                    }
                });
                return dialog;
            }
        };

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        if (fm != null) {
            fm.beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Two-argument form without the checkClicking step. fm is dereferenced without a null check,
     * so callers must pass a non-null manager.
     */
    public static void showWarningDialog(final FragmentManager fm, final String msg) {

        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                final Dialog dialog = super.onBuild(context, defStyleAttr);
                dialog.layoutParams(-1, -2);
                dialog.setContentView(R.layout.warning_popup);
                TextView msgTextView = (TextView) dialog.findViewById(R.id.error_msg);
                msgTextView.setText(msg);
                final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                btnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });
                return dialog;
            }
        };

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        fm.beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    /**
     * Builds the SimpleDialog directly with SimpleDialogLight instead of calling super.onBuild, so
     * no width or height is set and the dialog_failure layout supplies the look. The message goes
     * into the view with id android.R.id.title. A null hostActivity skips showing.
     */
    public static void showFaulureDialog(final FragmentActivity hostActivity, final String message) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected Dialog onBuild(Context context, int defStyle) {
                final Dialog dialog = new SimpleDialog(context, R.style.SimpleDialogLight);
                dialog.setContentView(R.layout.dialog_failure);
                // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the soft keyboard hidden when the dialog
                // window takes focus.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                ((TextView) dialog.findViewById(android.R.id.title)).setText(message);
                dialog.findViewById(R.id.dialog_positive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // v is the tapped button itself, so clearing its listener gives the same
                        // once-only effect as in the handlers that use named views.
                        v.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });
                return dialog;
            }
        };

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        if (hostActivity != null) {
            hostActivity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Asks the user to sign in before betting. The negative button only dismisses. The positive
     * button marks the login as being for a bet and starts that login flow. Both may call
     * checkClicking.
     */
    public static void showSignInDialog(final FragmentManager fm, final String msg, final boolean checkClicking) {

        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                final Dialog dialog = super.onBuild(context, defStyleAttr);
                dialog.canceledOnTouchOutside(false);
                // Same sizing as the -1, -2 used elsewhere in this class, written with the named
                // constants.
                dialog.layoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(R.layout.sign_in_popup);
                TextView msgTextView = (TextView) dialog.findViewById(R.id.error_msg);
                msgTextView.setText(msg);
                final TextView negativeBtnTextView = (TextView) dialog.findViewById(R.id.negative_btn);
                final TextView positiveBtnTextView = (TextView) dialog.findViewById(R.id.positive_btn);
                negativeBtnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeBtnTextView.setOnClickListener(null);
                        dialog.dismiss();
                        if (checkClicking) {
                            ViewController.getViewController().checkClicking();
                        }
                    }
                });
                positiveBtnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Here dismissal comes before the listener is cleared, and both happen
                        // before the navigation, so the dialog is already closing when
                        // goToLoginForBet starts.
                        dialog.dismiss();
                        positiveBtnTextView.setOnClickListener(null);
                        // The static flag is set before goToLoginForBet, so the login flow can
                        // read it as soon as it starts.
                        DataController.loginForPlaceBet = true;
                        ViewController.getViewController().goToLoginForBet();
                        if (checkClicking) {
                            ViewController.getViewController().checkClicking();
                        }
                    }
                });
                return dialog;
            }
        };

        // show uses a normal commit. Calling this after the host has saved its state throws
        // IllegalStateException, and fm must be non-null.
        final DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(fm, null);
    }

    /**
     * hostActivity is dereferenced without a check and show commits normally, so the activity must
     * be non-null and the call must come before its state is saved. Cancel dismisses; save goes to
     * login and then dismisses.
     */
    public static void showSignInDialog(final FragmentActivity hostActivity, final String message) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            protected Dialog onBuild(Context context, int defStyle) {
                final Dialog dialog = new SimpleDialog(context, R.style.SimpleDialogLight);
                dialog.setContentView(R.layout.dialog_signin);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                ((TextView) dialog.findViewById(android.R.id.title)).setText(message);
                dialog.findViewById(R.id.dialog_quickbet_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.dialog_quickbet_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setOnClickListener(null);
                        // On this path, goToLogin runs before the dialog is dismissed.
                        ViewController.getViewController().goToLogin();
                        dialog.dismiss();
                    }
                });
                return dialog;
            }
        };

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(hostActivity.getSupportFragmentManager(), null);
    }

    /**
     * Shows the bet id, time and amount with currency. On OK it records which screen started the
     * cash-out, requests the cash-out through NetworkController and starts that screen's loading
     * state.
     */
    public static void showCashoutDialog(final FragmentActivity fragmentActivity, final String betID, final String betTime, final String amountValue, final boolean isCashOutFromDetails) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                final Dialog dialog = super.onBuild(context, defStyleAttr);
                dialog.layoutParams(-1, -2);
                dialog.setContentView(R.layout.cashout_info_dialog);
                TextView betIDTextView = (TextView) dialog.findViewById(R.id.bet_id_value);
                TextView betITimeTextView = (TextView) dialog.findViewById(R.id.bet_time_value);
                TextView amountTextView = (TextView) dialog.findViewById(R.id.amount_value);

                betIDTextView.setText(betID);
                betITimeTextView.setText(betTime);
                // The amount is shown as the raw string, a space and the profile's currency name:
                // "12.50" with currency name "EUR" shows "12.50 EUR". The profile chain must be
                // non-null while the dialog is built.
                amountTextView.setText(amountValue + " " + DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName());

                final TextView ok = (TextView) dialog.findViewById(R.id.cash_out_ok);
                final TextView cancel = (TextView) dialog.findViewById(R.id.cash_out_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ok.setOnClickListener(null);
                        dialog.dismiss();
                        // The static flag is written before the request, so it already holds this
                        // dialog's origin when getBetCashout runs.
                        ViewController.isCashOutFromDetails = isCashOutFromDetails;
                        // Double.valueOf parses amountValue here, so it must be a plain number
                        // such as "12.50", which is sent as 12.5. A value like "12,50" throws
                        // NumberFormatException inside the click handler.
                        NetworkController.getNetworkController().getBetCashout(betID, Double.valueOf(amountValue));
                        // The origin decides which screen shows loading. From details, it is the
                        // BetEventsActivity held by ViewController, with the result of its get()
                        // cast to that type. Otherwise it is the MyBetsActivityTabs instance.
                        if (isCashOutFromDetails) {
                            ((BetEventsActivity) ViewController.getViewController().getBetEventsActvity().get()).startLoad();
                        } else {
                            ViewController.getViewController().getMyBetsActivityTabs().startLoad();
                        }
                    }
                });
                return dialog;
            }
        };

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            fragmentActivity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Shown only in the foreground, with outside taps disabled. The price is followed by the
     * profile's currency name, and the button opens MyBetsActivityTabs before dismissing.
     */
    public static void showCashoutSuccessDialog(final FragmentActivity fragmentActivity, final String price) {
        if (Foreground.get().isForeground()) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
                @Override
                protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                    final Dialog dialog = super.onBuild(context, defStyleAttr);
                    dialog.canceledOnTouchOutside(false);
                    dialog.layoutParams(-1, -2);
                    dialog.setContentView(R.layout.cashout_success_popup);
                    TextView priceTextView = (TextView) dialog.findViewById(R.id.cashout_price);
                    priceTextView.setText(price + " " + DataController.getInstance().getProfileData().getUserProfileGlobal().getCurrencyName());
                    final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                    btnTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The activity is captured from the outer call. This handler exists
                            // only if the dialog was added, which required the activity to be
                            // non-null and not finishing.
                            fragmentActivity.startActivity(new Intent(fragmentActivity, MyBetsActivityTabs.class));
                            btnTextView.setOnClickListener(null);
                            dialog.dismiss();
                        }
                    });
                    return dialog;
                }
            };

            final DialogFragment fragment = DialogFragment.newInstance(builder);
            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Shown only in the foreground, with no variable text: the layout supplies the whole message,
     * and the button only dismisses.
     */
    public static void showAutoCashOutSuccess(final FragmentActivity fragmentActivity) {
        if (Foreground.get().isForeground()) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
                @Override
                protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                    final Dialog dialog = super.onBuild(context, defStyleAttr);
                    dialog.canceledOnTouchOutside(false);
                    dialog.layoutParams(-1, -2);
                    dialog.setContentView(R.layout.auto_cashout_success_popup);
                    final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                    btnTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnTextView.setOnClickListener(null);
                            dialog.dismiss();
                        }
                    });
                    return dialog;
                }
            };

            final DialogFragment fragment = DialogFragment.newInstance(builder);
            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Reuses auto_cashout_success_popup but overwrites its cash_out_text view with
     * R.string.cancel_cash_out_success. Shown only in the foreground and only for a non-null,
     * non-finishing activity.
     */
    public static void cashOutCancelSuccessDialog(final FragmentActivity fragmentActivity) {
        if (Foreground.get().isForeground()) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
                @Override
                protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                    final Dialog dialog = super.onBuild(context, defStyleAttr);
                    dialog.canceledOnTouchOutside(false);
                    dialog.layoutParams(-1, -2);
                    dialog.setContentView(R.layout.auto_cashout_success_popup);
                    TextView priceTextView = (TextView) dialog.findViewById(R.id.cash_out_text);
                    // fragmentActivity is read inside onBuild. It is non-null here, because the
                    // fragment is added only after that check passes.
                    priceTextView.setText(fragmentActivity.getString(R.string.cancel_cash_out_success));
                    final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                    btnTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnTextView.setOnClickListener(null);
                            dialog.dismiss();
                        }
                    });
                    return dialog;
                }
            };

            final DialogFragment fragment = DialogFragment.newInstance(builder);
            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                fragmentActivity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Shows the superBet text in super_bet_dialog, only in the foreground and only for a non-null,
     * non-finishing activity. Outside taps are disabled, and the button only dismisses.
     */
    public static void showSuperBetMessageDialog(final FragmentActivity activity, final String superBet) {
        if (Foreground.get().isForeground()) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
                @Override
                protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                    final Dialog dialog = super.onBuild(context, defStyleAttr);
                    dialog.canceledOnTouchOutside(false);
                    dialog.layoutParams(-1, -2);
                    dialog.setContentView(R.layout.super_bet_dialog);
                    TextView msgTextView = (TextView) dialog.findViewById(R.id.info_msg);
                    msgTextView.setText(superBet);
                    final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                    btnTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnTextView.setOnClickListener(null);
                            dialog.dismiss();
                        }
                    });
                    return dialog;
                }
            };

            final DialogFragment fragment = DialogFragment.newInstance(builder);
            if (activity != null && !activity.isFinishing()) {
                activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Fixed counter_offer_under_review message in super_bet_dialog. A null fm skips showing.
     */
    public static void showCounterOfferIsUnderReviewDialog(final FragmentManager fm) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                final Dialog dialog = super.onBuild(context, defStyleAttr);
                dialog.layoutParams(-1, -2);
                dialog.setContentView(R.layout.super_bet_dialog);
                TextView msgTextView = (TextView) dialog.findViewById(R.id.info_msg);
                msgTextView.setText(R.string.counter_offer_under_review);
                final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                btnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });
                return dialog;
            }
        };

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        if (fm != null) {
            fm.beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Shows the counter-offer text with accept and cancel buttons. Each button sends the matching
     * decision for id through NetworkController before dismissing. id is captured by both
     * listeners even though it is not declared final, which compiles only while it stays
     * effectively final; reassigning it in this method would break compilation.
     */
    public static void showNewOfferDialog(final FragmentActivity activity, final String newOffer, String id) {
        if (Foreground.get().isForeground()) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
                @Override
                protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                    final Dialog dialog = super.onBuild(context, defStyleAttr);
                    dialog.canceledOnTouchOutside(false);
                    dialog.layoutParams(-1, -2);
                    dialog.setContentView(R.layout.dialog_new_offer);
                    TextView msgTextView = (TextView) dialog.findViewById(R.id.info_msg);
                    msgTextView.setText(newOffer);

                    final TextView cancel = (TextView) dialog.findViewById(R.id.cancel_btn);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel sends false, meaning decline. The request goes out before the
                            // listener is cleared and the dialog is dismissed.
                            NetworkController.getNetworkController().acceptOrdeclineCounterOffer(id, false);
                            cancel.setOnClickListener(null);
                            dialog.dismiss();
                        }
                    });
                    final TextView accept = (TextView) dialog.findViewById(R.id.accept_btn);
                    accept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Accept sends true, in the same order as cancel: request first, then
                            // listener cleared, then dismissal.
                            NetworkController.getNetworkController().acceptOrdeclineCounterOffer(id, true);
                            accept.setOnClickListener(null);
                            dialog.dismiss();
                        }
                    });
                    return dialog;
                }
            };

            final DialogFragment fragment = DialogFragment.newInstance(builder);
            if (activity != null && !activity.isFinishing()) {
                activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Fixed low_stake_for_counter_offer message in super_bet_dialog with one button that only
     * dismisses. A null fm skips showing.
     */
    public static void showLowStakeForCounterOfferDialog(final FragmentManager fm) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.MessageDialogStyle) {
            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) { // We set a custom view to this dialog builder.
                final Dialog dialog = super.onBuild(context, defStyleAttr);
                dialog.layoutParams(-1, -2);
                dialog.setContentView(R.layout.super_bet_dialog);
                TextView msgTextView = (TextView) dialog.findViewById(R.id.info_msg);
                msgTextView.setText(R.string.low_stake_for_counter_offer);
                final TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
                btnTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnTextView.setOnClickListener(null);
                        dialog.dismiss();
                    }
                });
                return dialog;
            }
        };

        final DialogFragment fragment = DialogFragment.newInstance(builder);
        if (fm != null) {
            fm.beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /**
     * Shows a single-choice list of document types with selectedItem pre-selected. OK passes the
     * chosen index to the listener; Cancel falls through to the default handling.
     */
    public static void documentTypeDialog(final Context context, final FragmentManager fragmentManager,
                                          final OnDocumentTypeDialogClickListener onDocumentTypeDialogClickListener, int selectedItem) {
        Dialog.Builder filterBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                // getSelectedIndex gives the position in document_type_array chosen in the list.
                // With selectedItem 1 and no change by the user, OK reports 1.
                onDocumentTypeDialogClickListener.onDocumentTypeClick(getSelectedIndex());
                // The fragment is dismissed explicitly, after the listener has been notified.
                fragment.dismiss();
            }

            @Override
            protected Dialog onBuild(Context context, int defStyleAttr) {
                Dialog dialog = super.onBuild(context, defStyleAttr);
                // getDimension returns a float pixel size for the current screen density, and the
                // cast drops the fraction. The width is therefore fixed while the height wraps the
                // content.
                dialog.layoutParams((int) context.getResources().getDimension(R.dimen._320dp), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.backgroundColor(ContextCompat.getColor(context, R.color.white_color));
                dialog.actionTextColor(ContextCompat.getColor(context, R.color.section_child));
                dialog.titleColor(ContextCompat.getColor(context, R.color.main_view_background));
                dialog.positiveActionTextColor(ContextCompat.getColor(context, R.color.money_and_live_score_color));
                dialog.negativeActionTextColor(ContextCompat.getColor(context, R.color.accent));

                return dialog;
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                // Adds nothing to the default negative action.
                super.onNegativeActionClicked(fragment);
            }

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Adds nothing to the default dismiss handling.
                super.onDismiss(dialog);
            }
        };

        ((SimpleDialog.Builder) filterBuilder).items(context.getResources().getStringArray(R.array.document_type_array), selectedItem)
                .title(context.getString(R.string.document_type_dialog_title))
                .positiveAction(context.getString(R.string.ok))
                .negativeAction(context.getString(R.string.cancel));

        // The list, title and action labels are set on the builder before newInstance wraps it.
        // The cast is needed because filterBuilder is declared as Dialog.Builder. show commits
        // normally, so this must run before the host saves its state.
        DialogFragment.newInstance(filterBuilder).show(fragmentManager, null);
    }
}
