/*
 * Shows the user's bonuses in a RecyclerView, one row per BonuseItem in the list given to the
 * constructor or to setData. getItemViewType returns 2 for every position, so every row is
 * inflated and bound as a wagering row showing name, factor, days to wager, amount and a date
 * range. setAcceptesType then picks which action buttons the row shows from the item's acceptance
 * type. Every click on a row or its buttons is forwarded, with the view and adapter position, to
 * the OnRVitemClickListener supplied by the caller.
 */
package com.renbevia.velderioModule.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;
import com.renbevia.velderioModule.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BonusesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<BonuseItem> bonusesData;
    private LayoutInflater inflater;

    private OnRVitemClickListener onRVitemClickListener;

    /**
     * One callback covers the row and all its buttons, so implementers tell the action apart by
     * the clicked view, for example by its id.
     */
    public interface OnRVitemClickListener {
        void onItemClicked(View view, int position);
    }

    public BonusesAdapter(Context context, List<BonuseItem> list, OnRVitemClickListener onRVitemClickListener) {
        this.context = context;
        bonusesData = list;
        inflater = LayoutInflater.from(context);
        this.onRVitemClickListener = onRVitemClickListener;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void setData(List<BonuseItem> newList) {
        bonusesData = null;
        bonusesData = newList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {

            case 1:
                View rowBonus = inflater.inflate(R.layout.layout_bonus_freebet, parent, false);
                holder = new ViewHolderFreeBet(rowBonus);
                break;
            case 2:
                View rowBonusDeposit = inflater.inflate(R.layout.layout_bonus_vegering, parent, false);
                holder = new ViewHolderwagering(rowBonusDeposit);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case 1:
                ViewHolderFreeBet viewHolderFreeBet = (ViewHolderFreeBet) holder;

                break;
            case 2:
                ViewHolderwagering viewHolderwagering = (ViewHolderwagering) holder;

                setTextToTextView(viewHolderwagering.tvWageringName, bonusesData.get(position).getName());
                // Example: factor 35 shows as "x35", expiration 7 shows as "7 " plus the localized
                // days string, and amount 50 shows as "50 USD".
                setTextToTextView(viewHolderwagering.tvWageringFactor, "x" + String.valueOf(bonusesData.get(position).getWageringFactor()));
                setTextToTextView(viewHolderwagering.tvWageringTimeToWager, bonusesData.get(position).getExpirationDays() + " " + context.getString(R.string.days));
                setTextToTextView(viewHolderwagering.tvWageringAmount, bonusesData.get(position).getAmount() + " USD");
                // Both ends go through convertLongToDate and read as "dd.MM.yy - dd.MM.yy". Start
                // and end are seconds, not milliseconds.
                setTextToTextView(viewHolderwagering.tvWageringDate, convertLongToDate(bonusesData.get(position).getStartDate()) + " - " + convertLongToDate(bonusesData.get(position).getEndDate()));

                // Runs on every bind, so a recycled holder gets its buttons set again from the
                // current item.
                setAcceptesType(bonusesData.get(position).getAcceptanceType(), holder);

                break;
        }
    }

    @Override
    public int getItemCount() {
        return bonusesData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 2, so onCreateViewHolder always takes the wagering branch
        // and onBindViewHolder always takes the case 2 path.
        return 2;
    }

    /**
     * Holds the wagering row's text views and its button bar. The holder is itself the click
     * listener for the row and for the claim, deposit and cancel buttons.
     */
    private class ViewHolderwagering extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvWageringName;
        TextView tvWageringFactor;
        TextView tvWageringTimeToWager;
        TextView tvWageringAmount;
        TextView tvWageringDate;

        LinearLayout llBtnLayout;
        TextView tvClaim;
        TextView tvDeposit;
        TextView tvCancel;

        public ViewHolderwagering(View itemView) {
            super(itemView);
            tvWageringName = itemView.findViewById(R.id.tv_bonus_vegering_name);
            tvWageringFactor = itemView.findViewById(R.id.tv_bonus_vagering_factor);
            tvWageringTimeToWager = itemView.findViewById(R.id.tv_bonus_vegering_time_to_wager);
            tvWageringAmount = itemView.findViewById(R.id.tv_bonus_vagering_amount);
            tvWageringDate = itemView.findViewById(R.id.tv_bonus_vagering_date);

            llBtnLayout = itemView.findViewById(R.id.ll_bonus_bottun_layout);
            tvClaim = itemView.findViewById(R.id.tv_bonus_claim);
            tvDeposit = itemView.findViewById(R.id.tv_bonus_deposit);
            tvCancel = itemView.findViewById(R.id.tv_bonus_cancel);
            itemView.setOnClickListener(this);
            tvClaim.setOnClickListener(this);
            tvDeposit.setOnClickListener(this);
            tvCancel.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is clicked
            // while being removed or before a pending layout update, and the listener then
            // receives -1.
            onRVitemClickListener.onItemClicked(v, getAdapterPosition());
        }
    }

    private class ViewHolderFreeBet extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvFreeBetName;

        public ViewHolderFreeBet(View itemView) {
            super(itemView);
            tvFreeBetName = itemView.findViewById(R.id.tv_free_bet_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onRVitemClickListener.onItemClicked(v, getAdapterPosition());
        }
    }

    /**
     * The null check lets a layout that lacks one of the looked-up ids leave that field null
     * without crashing the bind.
     */
    private void setTextToTextView(TextView tv, String data) {
        if (tv != null)
            tv.setText(data);
    }

    /**
     * Converts the int to text first, because TextView.setText(int) would treat the number as a
     * string resource id.
     */
    private void setTextToTextView(TextView tv, int data) {
        if (tv != null)
            tv.setText(String.valueOf(data));
    }

    /**
     * Casts to the wagering holder. Type 0 shows only Claim, and type 1 hides Claim and shows
     * Cancel and Deposit.
     */
    private void setAcceptesType(Integer acceptesType, RecyclerView.ViewHolder holder) {
        ViewHolderwagering viewHolderwagering = (ViewHolderwagering) holder;

        // Unboxing throws if acceptance type is null. Types 0, 1 and 2 set the buttons they show;
        // others keep whatever a recycled holder last had.
        switch (acceptesType) {
            case 0:
                viewHolderwagering.llBtnLayout.setVisibility(View.VISIBLE);
                viewHolderwagering.tvClaim.setVisibility(View.VISIBLE);
                viewHolderwagering.tvCancel.setVisibility(View.GONE);
                viewHolderwagering.tvDeposit.setVisibility(View.GONE);
                break;
            case 1:
                viewHolderwagering.llBtnLayout.setVisibility(View.VISIBLE);
                viewHolderwagering.tvClaim.setVisibility(View.GONE);
                viewHolderwagering.tvCancel.setVisibility(View.VISIBLE);
                viewHolderwagering.tvClaim.setTextColor(ContextCompat.getColor(context, R.color.text_cancel_color));
                viewHolderwagering.tvDeposit.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Case 2 hides the whole button row; case 1 makes it visible again.
                viewHolderwagering.llBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a timestamp in seconds into day.month.two-digit-year text in the device's default
     * locale and time zone. It returns null for null, for 0 and when parsing fails.
     */
    private String convertLongToDate(Integer date) {
        String finalDate = null;
        if (date != null && date != 0) {
            // value is in seconds
            long dv = Long.valueOf(date);
            String inputPattern = "EEE MMM d HH:mm:ss zzz yyyy";

            String outputPattern = "dd.MM.yy";

            // Date.toString() always uses English names
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.US);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            try {
                // dv is a long, so dv * 1000 cannot overflow: 2,000,000,000 seconds times 1000 is
                // far past the int limit of about 2.1 billion. The Date is rendered with toString,
                // parsed back with the matching US pattern and re-formatted. A ParseException is
                // only printed, leaving finalDate null.
                Date convertedDate = inputFormat.parse(new Date(dv * 1000).toString());
                finalDate = outputFormat.format(convertedDate);
                LogUtils.i("HK_LOG", "Converted Date Today:" + finalDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return finalDate;
    }
}
