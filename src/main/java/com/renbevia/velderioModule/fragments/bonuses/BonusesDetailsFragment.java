/*
 * Fills a details screen for one bonus from the shared app data and wires its claim, deposit and
 * cancel buttons. onCreateView registers the fragment with ViewController, then init binds the
 * views and reads an int from the fragment arguments. That int is used as a position in the bonus
 * list, both by drawInfoView to fill the texts and by onClick to pick the bonus to claim or
 * cancel. The bonus's acceptance type decides which buttons stay visible.
 */
package com.renbevia.velderioModule.fragments.bonuses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.DepositWithdrawActivityTabs;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;
import com.renbevia.velderioModule.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BonusesDetailsFragment extends Fragment implements View.OnClickListener {

    private DataController dataController = DataController.getInstance();
    private ViewController viewController;
    private Context context;
    private List<BonuseItem> bonusesList;
    private TextView tvRemaining;
    private TextView tvWageringReq;
    private TextView tvMinDeposit;
    private TextView tvMaxDeposit;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private TextView tvAmount;
    private TextView tvTitle;
    private TextView tvStatus;
    private TextView tvWagered;
    private TextView tvTimeToWager;
    private TextView tvDescription;
    private Button btnClaim;
    private Button btnDeposit;
    private Button btnCancel;
    /**
     * Read from the fragment arguments and used only as an index into bonusesList, not compared
     * with any bonus's getId().
     */
    private int bonusId;

    public BonusesDetailsFragment() {
    }

    public static Fragment newInstance() {
        BonusesDetailsFragment fragment = new BonusesDetailsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonuses_details, container, false);
        viewController = ViewController.getViewController();
        viewController.setBonusesDetailsFragment(this);
        context = container.getContext();
        init(view);

        return view;
    }

    private void init(View view) {
        // Binding only happens while the fragment is attached, since the argument key below is
        // read through the context.
        if (isAdded()) {
            tvTitle = (TextView) view.findViewById(R.id.tv_bonus_details_title);
            tvStatus = (TextView) view.findViewById(R.id.tv_bonus_details_status_value);
            tvWagered = (TextView) view.findViewById(R.id.tv_bonus_details_wagered_value);
            tvRemaining = (TextView) view.findViewById(R.id.tv_bonus_details_remaining_value);
            tvTimeToWager = (TextView) view.findViewById(R.id.tv_bonus_details_time_to_wager_value);
            tvWageringReq = (TextView) view.findViewById(R.id.tv_bonus_details_wagering_req_value);
            tvMinDeposit = (TextView) view.findViewById(R.id.tv_bonus_details_min_deposit_value);
            tvMaxDeposit = (TextView) view.findViewById(R.id.tv_bonus_details_max_deposit);
            tvStartDate = (TextView) view.findViewById(R.id.tv_bonus_details_starting_date_value);
            tvEndDate = (TextView) view.findViewById(R.id.tv_bonus_details_ending_date_value);
            tvAmount = (TextView) view.findViewById(R.id.tv_bonus_details_amount_value);
            tvDescription = (TextView) view.findViewById(R.id.tv_bonus_details_description);
            btnClaim = (Button) view.findViewById(R.id.bonus_details_claim);
            btnDeposit = (Button) view.findViewById(R.id.bonus_details_btn_deposit);
            btnCancel = (Button) view.findViewById(R.id.bonus_details_cancel_btn);

            btnClaim.setOnClickListener(this);
            btnDeposit.setOnClickListener(this);
            btnCancel.setOnClickListener(this);

            // The fragment must be given arguments before it is shown. The key is the text of the
            // bonus_details_id string resource, and a missing key makes getInt return 0, which
            // selects the first bonus.
            bonusId = getArguments().getInt(context.getString(R.string.bonus_details_id));
            drawInfoView(bonusId);
        }
    }

    /**
     * Rereads the list from DataController on each call, so the screen shows the current app data.
     * positionOfDetail must lie within the list's range. Texts are built by concatenation: an
     * amount of 50 gives "50 USD" and a wagering factor of 30 gives "x30". Only the views set here
     * get values.
     */
    public void drawInfoView(int positionOfDetail) {
        bonusesList = dataController.getAppData().getBonusesList();
        if (bonusesList != null && bonusesList.size() > 0) {
            tvAmount.setText(bonusesList.get(positionOfDetail).getAmount() + " USD");
            tvTitle.setText(bonusesList.get(positionOfDetail).getName());
            tvTimeToWager.setText(bonusesList.get(positionOfDetail).getExpirationDays() + " " + context.getString(R.string.days));
            tvWageringReq.setText("x" + bonusesList.get(positionOfDetail).getWageringFactor());
            tvStartDate.setText(convertLongToDate(bonusesList.get(positionOfDetail).getStartDate()));
            tvEndDate.setText(convertLongToDate(bonusesList.get(positionOfDetail).getEndDate()));
            tvDescription.setText(bonusesList.get(positionOfDetail).getDescription());
            setAcceptesType(bonusesList.get(positionOfDetail).getAcceptanceType());
        }
    }

    private String setStatusOfBonus(int status) {
        String statusText = "";
        switch (status) {
            case 0:
                statusText = context.getString(R.string.added);
                break;
            case 1:
                statusText = context.getString(R.string.used);
                statusText.toLowerCase();
                String s1 = statusText.substring(0, 1).toUpperCase() + statusText.substring(1);
                break;
            case 2:
                statusText = context.getString(R.string.activated);
                break;
            case 3:
                statusText = context.getString(R.string.accepted);
                break;
            case 4:
                statusText = context.getString(R.string.paid);
                break;
            case 5:
                statusText = context.getString(R.string.not_paid);
                break;
        }
        return statusText;
    }

    /**
     * A value of 1 hides claim and shows cancel and deposit. A value of 2 hides all three buttons.
     * Any other value leaves the visibility from the inflated layout.
     */
    private void setAcceptesType(Integer acceptesType) {
        switch (acceptesType) {
            case 1:
                btnClaim.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
                btnDeposit.setVisibility(View.VISIBLE);
                break;
            case 2:
                btnDeposit.setVisibility(View.GONE);
                btnClaim.setVisibility(View.GONE);
                btnCancel.setVisibility(View.GONE);
                break;
        }
    }

    // dateInt holds seconds since the epoch
    private String convertLongToDate(Integer dateInt) {
        // Null or zero input returns null, and TextView shows that as empty text.
        String finalDate = null;

        if (dateInt != null && dateInt != 0) {
            // Widening to long before the multiply keeps seconds times 1000 from overflowing int.
            // For example, 1,700,000,000 s becomes 1,700,000,000,000 ms, far above the int maximum
            // of about 2.1 billion.
            long dateInMillis = dateInt;
            String inputPattern = "EEE MMM d HH:mm:ss zzz yyyy";
            String outputPattern = "dd.MM.yy";
            // Date.toString() always uses English names
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.US);
            // The output uses the default locale, but the pattern has only numeric fields:
            // two-digit day, month and year separated by dots.
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            Date date;
            try {
                // The date is rendered by Date.toString in the default time zone, then parsed back
                // with the matching input pattern before reformatting. A parse failure prints the
                // stack trace and returns null.
                date = inputFormat.parse(new Date(1000 * dateInMillis).toString());
                finalDate = outputFormat.format(date);
                LogUtils.i("HK_LOG", "Converted Date Today:" + finalDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return finalDate;
    }

    /**
     * Claim and cancel use the list from the last drawInfoView call and the same argument
     * position. Deposit needs no list entry.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.bonus_details_claim)
            NetworkController.getNetworkController().claimBonus(bonusesList.get(bonusId).getId());
        else if (viewId == R.id.bonus_details_btn_deposit)
            startActivity(new Intent(context, DepositWithdrawActivityTabs.class));
        else if (viewId == R.id.bonus_details_cancel_btn)
            NetworkController.getNetworkController().cancelBonus(bonusesList.get(bonusId).getId());
    }
}
