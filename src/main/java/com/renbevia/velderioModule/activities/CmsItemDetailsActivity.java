/*
 * Picks the stored list for the item type and hands it to a pager that builds its pages on demand.
 * HELP and any type not named in the switch get the help list. The toolbar title is kept in step
 * with the selected page. The list is read once in onCreate, and the adapter reads that same
 * field, so the stored list must already hold an item at ITEM_POSITION when this screen opens.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.CmsItemTypes;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.PageChildren;
import com.renbevia.velderioModule.utils.UtilsDevice;

import java.util.List;

/**
 * Pages through the CMS items that CmsItemListAdapter stored in DataController for "ITEM_TYPE",
 * starting at "ITEM_POSITION"; each page shows an item's HTML content under its title in the
 * toolbar.
 */
public class CmsItemDetailsActivity extends AppCompatActivity {

    private List<PageChildren> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms_item_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));
        toolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // ITEM_TYPE must be present, because switching on a null enum throws. HELP and any other
        // type fall through to the help list.
        switch ((CmsItemTypes) getIntent().getSerializableExtra("ITEM_TYPE")) {
            case FAQ:
                items = DataController.getInstance().getFAQList();
                break;
            case RULES:
                items = DataController.getInstance().getRulesList();
                break;
            case COPYRIGHT:
                items = DataController.getInstance().getCopyrightList();
                break;
            default:
                items = DataController.getInstance().getHelpList();
                break;
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.cms_item_details_pager);
        viewPager.setAdapter(new ItemsAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getSupportActionBar().setTitle(items.get(position).getTitle());
            }
        });
        int position = getIntent().getIntExtra("ITEM_POSITION", 0);
        viewPager.setCurrentItem(position);
        // setCurrentItem fires no onPageSelected when the page is already current, as with
        // position 0, so the first title is set here directly.
        getSupportActionBar().setTitle(items.get(position).getTitle());

        ViewController.getViewController().setCmsItemDetailsActivity(this);
    }

    private class ItemsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, since instantiateItem returns the inflated view itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(CmsItemDetailsActivity.this).inflate(R.layout.cms_item_details_page, container, false);
            TextView content = (TextView) page.findViewById(R.id.cms_item_content);
            // The content is parsed as HTML, and LinkMovementMethod makes the links in it
            // tappable.
            content.setText(Html.fromHtml(items.get(position).getContent()));
            content.setMovementMethod(LinkMovementMethod.getInstance());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages that the pager drops are removed from the container and inflated again when
            // the user reaches them.
            container.removeView((View) object);
        }
    }
}
