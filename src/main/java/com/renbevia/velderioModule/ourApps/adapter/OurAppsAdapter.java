/*
 * Backs a RecyclerView that lists other apps from AppConfig entries. Each row shows the entry's
 * image, loaded through Picasso, and one button. The button launches the app when its package is
 * installed on the device; otherwise it hands the row position to
 * OurAppsActivity.downloadSelectedApplication. The list can be replaced with or without a redraw,
 * or appended to, and getItemCount treats a null list as empty. Install state is checked again on
 * every bind.
 */
package com.renbevia.velderioModule.ourApps.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.ourApps.activities.OurAppsActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public  class OurAppsAdapter extends RecyclerView.Adapter<OurAppsAdapter.MyViewHolder> {


    /**
     * Stores the reference each setter receives, so it may be the caller's own list;
     * addAppsItemList appends into it in place.
     */
    private List<AppConfig.AvailableAppsConfig> availableAppList;
    /**
     * Typed as OurAppsActivity rather than a plain Context because install clicks call its
     * downloadSelectedApplication.
     */
    private OurAppsActivity mContext;



    public class MyViewHolder extends RecyclerView.ViewHolder {
        public Button installOrOpen;
        public ImageView background;

        public MyViewHolder(View view) {
            super(view);
            installOrOpen = (Button) view.findViewById(R.id.install_or_open);
            background = (ImageView) view.findViewById(R.id.background);

        }
    }


    public OurAppsAdapter(OurAppsActivity ctx) {
        mContext = ctx;

    }

    /**
     * Swaps the list without notifyDataSetChanged, so visible rows keep the old data until the
     * caller refreshes the adapter.
     */
    public void setAppsList(List<AppConfig.AvailableAppsConfig> appsList) {
        availableAppList = appsList;
    }

    public void addAppsItemList(List<AppConfig.AvailableAppsConfig> availableAppsConfigList){
        // A null incoming list also resets to a fresh empty list, so passing null clears whatever
        // was shown.
        if (availableAppList == null || availableAppsConfigList == null){
            availableAppList = new ArrayList<>();
        }
        if(availableAppsConfigList != null){

            availableAppList.addAll(availableAppsConfigList);
        }
        notifyDataSetChanged();
    }

    public void setAppsItemList(List<AppConfig.AvailableAppsConfig> availableAppsConfigList){
        availableAppList = availableAppsConfigList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.our_apps_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // Queried through the package manager on every bind, so a row rebound after its app was
        // installed switches from the install button to the open button.
        boolean isAppInstalled = appInstalledOrNot(availableAppList.get(position).getPackageName());

        Picasso.with(mContext)
                .load(availableAppList.get(position).getImageUrl())
                .into(holder.background, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });



        if (isAppInstalled) {
            holder.installOrOpen.setText(R.string.open_our_apps_view);
            holder.installOrOpen.setBackgroundColor(mContext.getResources().getColor(R.color.open_button_background));

            holder.installOrOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time; getLaunchIntentForPackage returns
                    // null for a package with no launcher activity, so nothing starts then.
                    Intent LaunchIntent = mContext.getPackageManager()
                            .getLaunchIntentForPackage(availableAppList.get(position).getPackageName());
                    if (LaunchIntent != null) {
                        mContext.startActivity(LaunchIntent);
                    }
                }
            });
        } else {
            holder.installOrOpen.setText(R.string.install_our_apps_view);
            holder.installOrOpen.setBackgroundColor(mContext.getResources().getColor(R.color.accent));
            // The position travels in the button's tag and is read back on click instead of being
            // captured by the listener.
            holder.installOrOpen.setTag(Integer.valueOf(position));

            holder.installOrOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.downloadSelectedApplication((Integer) v.getTag());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return availableAppList == null?0:availableAppList.size();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package not on the device, so reaching the
     * next line means it is installed.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = mContext.getPackageManager();
        boolean installed = false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

}
