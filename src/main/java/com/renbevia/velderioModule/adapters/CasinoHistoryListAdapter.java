/*
 * Turns each casino balance-history entry into one row of the list, reusing RowsAdapter's row
 * recycling and formatting the entry's date and both money values for display.
 */
package com.renbevia.velderioModule.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.History;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.utils.DateUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;

import java.util.List;

/**
 * Rows of the casino balance history: date, operation, amount and the balance after it.
 */
public class CasinoHistoryListAdapter extends RowsAdapter<History> {

    /**
     * RowsAdapter keeps this exact list rather than a copy, so entries added to it show once the
     * adapter is notified.
     */
    public CasinoHistoryListAdapter(List<History> historyList, Context context) {
        super(historyList, context, R.layout.item_casino_history);
    }

    @Override
    void fillRow(View convertView, History history) {
        // The date goes in through a static setter and is read back by a getter that takes no
        // argument, so these two calls must stay together and in this order for each row.
        DateUtils.setDataTime(history.getDateTime());
        ((TextView) convertView.findViewById(R.id.casino_history_date)).setText(DateUtils.getFormattedDateFull());
        ((TextView) convertView.findViewById(R.id.casino_history_operation)).setText(history.getOperationName());
        ((TextView) convertView.findViewById(R.id.casino_history_amount)).setText(UtilsDevice.balanceWithFormat(history.getAmount()));
        ((TextView) convertView.findViewById(R.id.casino_history_balance)).setText(UtilsDevice.balanceWithFormat(history.getBalance()));
    }
}
