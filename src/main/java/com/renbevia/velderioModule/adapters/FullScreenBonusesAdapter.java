/*
 * Pages through bonus items in a ViewPager, inflating one details layout per page and filling it
 * from the BonuseItem at that position. The text-view fields hold only the views of the most
 * recently built page, because each instantiateItem call reassigns them. Resources and the
 * currency name come from DataController.
 */
package com.renbevia.velderioModule.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;

import java.util.List;

public class FullScreenBonusesAdapter extends PagerAdapter {

    private Activity activity;
    private TextView bonusTitleView;
    private TextView bonusAvailableTime;
    private TextView bonusAmountView;
    private TextView bonusRemaining;
    private TextView bonusStatus;
    private TextView bonusTimeToWager;
    private TextView bonusWageringReq;
    private TextView bonusWagered;
    private TextView bonusDescription;
    private Resources resources;
    private List<BonuseItem> freeBetItemList;
    private LayoutInflater inflater;


    public FullScreenBonusesAdapter(Activity activity, List<BonuseItem> freeBetItems) {
        this.activity = activity;
        this.freeBetItemList = freeBetItems;
        resources = DataController.getResources();
    }

    @Override
    public int getCount() {
        return freeBetItemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity. The cast means each page's root view must be a
        // LinearLayout, and destroyItem relies on the same cast.
        return (view == (LinearLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again for every page.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.bonus_details_layout, container,
                false);



        bonusTitleView = (TextView) viewLayout.findViewById(R.id.bonus_title_text);
        bonusAvailableTime = (TextView) viewLayout.findViewById(R.id.bonus_data_text);
        bonusStatus = viewLayout.findViewById(R.id.bonus_status_value);
        bonusWagered = viewLayout.findViewById(R.id.bonus_wagered_value);
        bonusRemaining = viewLayout.findViewById(R.id.bonus_remaining_value);
        bonusTimeToWager = viewLayout.findViewById(R.id.bonus_time_to_wager_value);
        bonusWageringReq = viewLayout.findViewById(R.id.bonus_wagering_req_value);
        bonusAmountView = viewLayout.findViewById(R.id.bonus_amount_value);
        bonusDescription = viewLayout.findViewById(R.id.bonus_description_value);

        BonuseItem currentItem = freeBetItemList.get(position);

        bonusTitleView.setText(freeBetItemList.get(position).getName());
        // The day count is followed directly by the bonus_days string; the code adds no separator.
        bonusTimeToWager.setText(currentItem.getExpirationDays() + resources.getString(R.string.bonus_days));
        // A wagering factor of "0" leaves the requirement field with its layout's default text.
        // Any other value, such as "3", shows as "x3".
        if (!currentItem.getWageringFactor().equals("0")) {
            bonusWageringReq.setText("x" + currentItem.getWageringFactor());
        }
        // The amount and the currency name are joined with a single space, so an amount of "50"
        // gives "50 " followed by the name.
        bonusAmountView.setText(currentItem.getAmount() + " " + DataController.getInstance().getCurrencyName());
        bonusDescription.setText(currentItem.getDescription());


        ((ViewPager) container).addView(viewLayout);

        // The returned view is the object that the ViewPager later passes to isViewFromObject and
        // destroyItem.
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);

    }
}
