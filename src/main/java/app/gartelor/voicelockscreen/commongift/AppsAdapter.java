/*
 * RecyclerView adapter over a list of AppInfoModel rows. Each row is inflated from
 * more_install_row, filled with its icon, name and detail, and opens the app's store page when
 * tapped. Binding also calls the AppInstallListiner with the row's name and package. The listener
 * therefore runs each time a row scrolls into view or is rebound, possibly many times for the same
 * app.
 */
package app.gartelor.voicelockscreen.commongift;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.gartelor.voicelockscreen.R;

import java.util.ArrayList;

/**
 * Shows the more apps rows. Binding a row hands its app to the listener, so every rebind checks
 * the app again; tapping a row opens the app's store page.
 */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {
    Context context;
    ArrayList<AppInfoModel> applist;
    AppInstallListiner appInstallListiner;

    public AppsAdapter(Context context, ArrayList<AppInfoModel> applist, AppInstallListiner appInstallListiner) {
        this.context = context;
        // The list is kept as the caller's reference, so later changes to it appear only after the
        // adapter is notified.
        this.applist = applist;
        this.appInstallListiner = appInstallListiner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.more_install_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppInfoModel appInfoModel = applist.get(position);
        holder.icon.setImageResource(appInfoModel.getIcon());
        holder.appname.setText(appInfoModel.getAppname());
        holder.detail.setText(appInfoModel.getDetail());
        // A new listener is set on every bind, so a recycled row opens the app at its current
        // position, not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null package puts the text "null" into the link.
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + appInfoModel.getPackage())));
            }
        });
        // Runs after the views are filled and on every bind, so the listener gets repeat calls for
        // the same package.
        appInstallListiner.appInstall(appInfoModel.getAppname(), appInfoModel.getPackage());
    }

    @Override
    public int getItemCount() {
        return applist.size();
    }

    /**
     * Caches the three row views so that findViewById runs once per inflated row, not on every
     * bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView appname;
        TextView detail;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.appIcon);
            appname = (TextView) itemView.findViewById(R.id.appName);
            detail = (TextView) itemView.findViewById(R.id.appDetail);
        }
    }
}
