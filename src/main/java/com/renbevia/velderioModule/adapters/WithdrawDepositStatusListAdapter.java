/*
 * Shows withdraw and deposit status requests as RecyclerView rows. Each row is inflated from the
 * withdraw_status_item layout, and onBindViewHolder fills in the payment system, status name, id,
 * amount, currency and formatted date, then recolors or rewrites the status label according to the
 * request's status type. The adapter holds the list by reference, the setter can swap it, and
 * getItemCount reports zero while it is null. Taps on a row's top view and on its cancel button
 * go, with the adapter position, to one listener registered on the adapter, and nothing happens
 * while no listener is set.
 */
package com.renbevia.velderioModule.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.WithdrawDepositStatusRequest;
import com.renbevia.velderioModule.entities.WithdrawStatusTypes;
import com.renbevia.velderioModule.utils.DateUtils;
import com.rey.material.widget.TextView;

import java.util.List;

public class WithdrawDepositStatusListAdapter extends RecyclerView.Adapter<WithdrawDepositStatusListAdapter.ItemHolder> {

    /**
     * Used to resolve the id format string, the fallback payment label and the status colors
     * during binding.
     */
    private Context mContext;
    /**
     * Singleton lookup made once; every row shows the same currency name taken from it.
     */
    private DataController dataController;
    /**
     * Held by reference rather than copied, so changes the caller makes to this list appear the
     * next time rows are bound.
     */
    private List<WithdrawDepositStatusRequest> withdrawDepositStatusRequestList;

    /**
     * Replaces the backing list without notifying the RecyclerView, so the caller has to trigger a
     * refresh afterwards.
     */
    public void setWithdrawDepositStatusRequestList(List<WithdrawDepositStatusRequest> withdrawDepositStatusRequestList) {
        this.withdrawDepositStatusRequestList = withdrawDepositStatusRequestList;
    }

    public List<WithdrawDepositStatusRequest> getWithdrawDepositStatusRequestList() {
        return withdrawDepositStatusRequestList;
    }

    public WithdrawDepositStatusListAdapter(Context context, List<WithdrawDepositStatusRequest> withdrawStatusesRequest) {
        mContext = context;
        dataController = DataController.getInstance();
        this.withdrawDepositStatusRequestList = withdrawStatusesRequest;
    }

    private ItemHolder itemHolder;

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // while the RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.withdraw_status_item, parent, false);
        return new ItemHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        WithdrawDepositStatusRequest currentWithdrawStatusRequest = withdrawDepositStatusRequestList.get(position);
        // DateUtils receives the raw date first and is then asked for the full formatted form, so
        // these two calls must stay in this order; the result is stored on the request and shown
        // in the date field below.
        DateUtils.setDataTime(currentWithdrawStatusRequest.getDate());
        currentWithdrawStatusRequest.setDateFormatter(DateUtils.getFormattedDateFull());
        holder.paymentSystemName.setText((String) currentWithdrawStatusRequest.getPaymentSystemName());
        holder.withdrawStatusName.setText(currentWithdrawStatusRequest.getName());
        // The withdraw_status_id resource is a format pattern, and the numeric id is substituted
        // into it as text.
        holder.withdrawStatusId.setText(String.format(mContext.getResources().getString(R.string.withdraw_status_id)
                , String.valueOf(currentWithdrawStatusRequest.getId())));
        // The amount is shown as its plain String.valueOf form, and the currency name is set in a
        // separate view.
        holder.withdrawStatusAmount.setText(String.valueOf(currentWithdrawStatusRequest.getAmount()));
        holder.withdrawStatusCurrency.setText(dataController.getCurrencyName());
        holder.withdrawStatusDate.setText(currentWithdrawStatusRequest.getDateFormatter());
        if (currentWithdrawStatusRequest != null) {
            // The status id is mapped to an enum: CANCELLED turns the label gold, REJECTED uses
            // lose_negative, PAID replaces the label text with the formatted date, and any other
            // type uses text_dark. Because holders are recycled, the default branch also resets a
            // color left by an earlier binding.
            WithdrawStatusTypes statusTypes = WithdrawStatusTypes.getTypeById(currentWithdrawStatusRequest.getStatus());
            switch (statusTypes) {
                case CANCELLED:
                    holder.withdrawStatusName.setTextColor(ContextCompat.getColor(mContext, R.color.gold));
                    break;
                case REJECTED:
                    holder.withdrawStatusName.setTextColor(ContextCompat.getColor(mContext, R.color.lose_negative));
                    break;
                case PAID:
                    holder.withdrawStatusName.setText(currentWithdrawStatusRequest.getDateFormatter());
                    break;
                default:
                    holder.withdrawStatusName.setTextColor(ContextCompat.getColor(mContext, R.color.text_dark));
                    break;
            }

            // A non-null, non-empty payment system name is kept; otherwise the
            // withdraw_status_view string replaces the text set at the top of this method.
            if ( (currentWithdrawStatusRequest.getPaymentSystemName() != null && !"".equals(currentWithdrawStatusRequest.getPaymentSystemName()))) {
                holder.paymentSystemName.setText((String) currentWithdrawStatusRequest.getPaymentSystemName());
            } else {
                holder.paymentSystemName.setText(mContext.getResources().getString(R.string.withdraw_status_view));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView draws nothing instead of calling
        // get.
        return withdrawDepositStatusRequestList == null ? 0 : withdrawDepositStatusRequestList.size();
    }

    /**
     * Caches the row's views and wires two click handlers; it is an inner class, so it can read
     * the adapter's listener field.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        /**
         * The listener is looked up through this reference at click time, so a listener set after
         * the holder was created still receives clicks.
         */
        private WithdrawDepositStatusListAdapter parent;
        private TextView clicableTopView;
        private android.widget.TextView paymentSystemName;
        private android.widget.TextView withdrawStatusName;
        private android.widget.TextView withdrawStatusId;
        private android.widget.TextView withdrawStatusAmount;
        private android.widget.TextView withdrawStatusCurrency;
        private android.widget.TextView withdrawStatusDate;
        private Button buttonCancel;
        private RelativeLayout withdrawStatusItemLayout;
        private RelativeLayout withdrawStatusCancel;

        public ItemHolder(View itemView, WithdrawDepositStatusListAdapter parent) {
            super(itemView);
            this.parent = parent;
            this.clicableTopView = (TextView) itemView.findViewById(R.id.withdraw_status_item_click_view);
            this.paymentSystemName = (android.widget.TextView) itemView.findViewById(R.id.payment_system_name);
            this.withdrawStatusName = (android.widget.TextView) itemView.findViewById(R.id.withdraw_status_name);
            this.withdrawStatusId = (android.widget.TextView) itemView.findViewById(R.id.withdraw_status_id);
            this.withdrawStatusAmount = (android.widget.TextView) itemView.findViewById(R.id.withdraw_status_amount);
            this.withdrawStatusCurrency = (android.widget.TextView) itemView.findViewById(R.id.withdraw_status_currency);
            this.withdrawStatusDate = (android.widget.TextView) itemView.findViewById(R.id.withdraw_status_date);
            this.withdrawStatusCancel = (RelativeLayout) itemView.findViewById(R.id.withdraw_status_cancel);
            this.withdrawStatusItemLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout4);
            this.buttonCancel = (Button) itemView.findViewById(R.id.button_cancel);

            // getAdapterPosition is read at click time rather than at bind time, so it follows
            // moves made since binding; RecyclerView returns NO_POSITION while a layout is
            // pending.
            this.clicableTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnWithdrawStatusAdapterClickListener listener = parent.getOnWithdrawStatusAdapterClickListener();
                    if (listener != null) {
                        onWithdrawStatusAdapterClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
            this.buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnWithdrawStatusAdapterClickListener listener = parent.getOnWithdrawStatusAdapterClickListener();
                    if (listener != null) {
                        onWithdrawStatusAdapterClickListener.onButtonCancel(v, getAdapterPosition());
                    }
                }
            });

        }
    }

    /**
     * One listener shared by every row; it starts as null until
     * setOnWithdrawStatusAdapterClickListener is called.
     */
    private OnWithdrawStatusAdapterClickListener onWithdrawStatusAdapterClickListener;

    public void setOnWithdrawStatusAdapterClickListener(OnWithdrawStatusAdapterClickListener listener) {
        this.onWithdrawStatusAdapterClickListener = listener;
    }

    public OnWithdrawStatusAdapterClickListener getOnWithdrawStatusAdapterClickListener() {
        return onWithdrawStatusAdapterClickListener;
    }

    /**
     * onItemClick is fired from the row's top view and onButtonCancel from its cancel button, and
     * both receive the clicked view and the adapter position.
     */
    public interface OnWithdrawStatusAdapterClickListener {
        void onItemClick(View view, int position);

        void onButtonCancel(View v, int adapterPosition);
    }
}
