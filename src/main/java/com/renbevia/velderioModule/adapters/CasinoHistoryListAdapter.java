package com.renbevia.velderioModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.History;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.utils.DateUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;

import java.util.List;

/**
 * Rows of the casino balance history: date, operation, amount and the balance after it.
 */
public class CasinoHistoryListAdapter extends BaseAdapter {

    private final List<History> historyList;
    private final LayoutInflater inflater;

    public CasinoHistoryListAdapter(List<History> historyList, Context context) {
        this.historyList = historyList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public History getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_casino_history, parent, false);
        }
        History history = historyList.get(position);
        DateUtils.setDataTime(history.getDateTime());
        ((TextView) convertView.findViewById(R.id.casino_history_date)).setText(DateUtils.getFormattedDateFull());
        ((TextView) convertView.findViewById(R.id.casino_history_operation)).setText(history.getOperationName());
        ((TextView) convertView.findViewById(R.id.casino_history_amount)).setText(UtilsDevice.balanceWithFormat(history.getAmount()));
        ((TextView) convertView.findViewById(R.id.casino_history_balance)).setText(UtilsDevice.balanceWithFormat(history.getBalance()));
        return convertView;
    }
}
