/*
 * Shows a one-column list of five other apps and credits coins for installing them, keeping all
 * reward state in the Constants.APPGIFT preferences. onCreate builds the AppInfoModel list, reads
 * the current coin balance and hands the list to AppsAdapter, with the activity itself as its
 * AppInstallListiner. Each appInstall callback asks the package manager whether the package is
 * present, then adds or takes back 15 coins and moves the PREF_MORECOUNTER tally in step. It marks
 * a rewarded app by storing its app name as a key. Pressing back goes to AdRemovalActivity.
 */
package app.gartelor.voicelockscreen.commongift;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import app.gartelor.voicelockscreen.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * This activity used to adding the more apps install to get coinpoints
 */
public class MoreInstallActivity extends AppCompatActivity implements AppInstallListiner {
    /**
     * Rows shown by the adapter, filled once in onCreate; appInfoModel is only a scratch reference
     * reused while each row is built.
     */
    ArrayList<AppInfoModel> applist = new ArrayList<>();
    String msg = "Get 15 Coins by install this app";
    AppInfoModel appInfoModel;
    public Map packagenames;
    /**
     * Coins granted or taken back per app, and also the step added to or removed from the install
     * counter.
     */
    int moreapp_point = 15;

    //* Application total Coins will get only by installing more apps *//
    int total_moreapp_point = 45;


    /**
     * Preferences file holding the coin balance, the install counter and one entry per rewarded
     * app name.
     */
    private SharedPreferences sp;

    String pref_appname;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    /**
     * Cached balance; appInstall rereads it from sp before each change, so a value read in
     * onCreate is never written back.
     */
    int coin;

    RecyclerView.LayoutManager recyclerViewLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_install);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        appInfoModel = new AppInfoModel();
        appInfoModel.setIcon(R.drawable.icon128);
        appInfoModel.setAppname("Whatsapp");
        appInfoModel.setDetail(msg);
        appInfoModel.setPackage("com.whatsapp");
        applist.add(appInfoModel);

        appInfoModel = new AppInfoModel();
        appInfoModel.setIcon(R.drawable.icon128);
        appInfoModel.setAppname("Recorder");
        appInfoModel.setDetail(msg);
        appInfoModel.setPackage("com.MA.Screen.Recorder");
        applist.add(appInfoModel);

        appInfoModel = new AppInfoModel();
        appInfoModel.setIcon(R.drawable.icon128);
        appInfoModel.setAppname("screenrecording");
        appInfoModel.setDetail(msg);
        appInfoModel.setPackage("com.parval.screenrecording");
        applist.add(appInfoModel);

        appInfoModel = new AppInfoModel();
        appInfoModel.setIcon(R.drawable.icon128);
        appInfoModel.setAppname("screenrecoder");
        appInfoModel.setDetail(msg);
        appInfoModel.setPackage("com.geminiapps.screenrecoder");
        applist.add(appInfoModel);


        appInfoModel = new AppInfoModel();
        appInfoModel.setIcon(R.drawable.icon128);
        appInfoModel.setAppname("recme");
        appInfoModel.setDetail(msg);
        appInfoModel.setPackage("com.mobzapp.recme.free");
        applist.add(appInfoModel);


        sp = this.getSharedPreferences(Constants.APPGIFT, MODE_PRIVATE);
        coin = sp.getInt(Constants.PREF_COINVALUE, 0);


        // A span count of 1 lays the rows out as a single column.
        recyclerViewLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        // Passing the activity as the listener routes the adapter's install events back to
        // appInstall.
        adapter = new AppsAdapter(this, applist, this);
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row each time the activity comes back to the foreground, for instance on
        // returning from another app.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appInstall(String appName, String packageName) {
        // An empty string means this app name has no reward entry yet; a stored value is the
        // package name written below.
        pref_appname = sp.getString(appName, "");
        // With no counter saved the default is 15, not 0. Traced from that default: 15 → 30 → 45 →
        // 60 over three rewarded installs. A fourth then fails the <= 45 test and shows "limit
        // exceed", capping this screen at 45 coins.
        int moreCounter = sp.getInt(Constants.PREF_MORECOUNTER, moreapp_point);
        if (appInstalledOrNot(packageName)) {

            // An installed app that already has its key earns nothing, so calling this again for
            // the same row cannot pay twice.
            if (pref_appname.equals("")) {
                coin = sp.getInt(Constants.PREF_COINVALUE, 0);


                if (moreCounter <= total_moreapp_point) {
                    // The name key, balance and counter go through one editor and one apply, so
                    // they are saved together.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(appName, packageName);
                    editor.putInt(Constants.PREF_COINVALUE, coin + moreapp_point);
                    editor.putInt(Constants.PREF_MORECOUNTER, moreCounter + moreapp_point);
                    editor.apply();
                } else {
                    Toast.makeText(this, "limit exceed", Toast.LENGTH_SHORT).show();
                }

            }


        } else {
            // When the app is absent, only a previously rewarded one is reversed: its key is
            // removed and 15 is subtracted from both balance and counter, so a reinstall can earn
            // the coins again.
            if (sp.contains(appName)) {
                coin = sp.getInt(Constants.PREF_COINVALUE, 0);
                SharedPreferences.Editor editor = sp.edit();
                editor.remove(appName);
                editor.putInt(Constants.PREF_COINVALUE, coin - moreapp_point);
                editor.putInt(Constants.PREF_MORECOUNTER, moreCounter - moreapp_point);
                editor.apply();
            }

        }


    }

    /**
     * check the package is install or not
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = getPackageManager();

        try {
            // Throws NameNotFoundException when no package by this name is installed; the returned
            // info is ignored and only whether the call succeeds matters.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, since super is not called; FLAG_ACTIVITY_CLEAR_TOP
        // clears the activities above an existing AdRemovalActivity in the task.
        startActivity(new Intent(this, AdRemovalActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
