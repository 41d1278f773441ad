/*
 * Base activity that wraps a subclass's layout in a navigation drawer screen with a toolbar, a
 * service on/off toggle and a three-item drawer list. setContentView builds the wrapper and starts
 * loading an interstitial ad. navDrawerOnCreate must run after it, because it looks up views
 * inside that wrapper and creates the drawer toggle that onPostCreate syncs. onOffService keeps
 * the toggle image, the static MainActivity.isChecked flag and the "enableordisable" value in the
 * "save" preferences together, and starts or stops ScreenOffOnService. Drawer taps reach
 * showFragment, where only the share and rate entries act, each showing the interstitial if one is
 * ready.
 */
package app.gartelor.voicelockscreen.navigationdrawer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.gartelor.voicelockscreen.R;
import app.gartelor.voicelockscreen.activity.MainActivity;
import app.gartelor.voicelockscreen.servicess.ScreenOffOnService;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This Activity used to display slide panel of navigation drawer
 */
public class NavDrawerMainActivity extends AppCompatActivity {

    /**
     * Map keys shared by the rows built in navDrawerOnCreate and the from array given to
     * SimpleAdapter.
     */
    private final String COUNT = "count";
    private final String TITLE = "title";
    private final String ICON = "icon";

    String[] mCount = new String[]{"", "", "", "", "", "", "", "", "", ""};

    int[] mItemIcons = new int[]{R.drawable.home, R.drawable.share,R.drawable.star};


    /**
     * Last drawer position recorded by highlightSelectedItem, restored when the checked position
     * is above 3.
     */
    int mPosition = -1;


    String mTitle = "";
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;

    private ActionBarDrawerToggle mDrawerToggle;

    private List<HashMap<String, String>> mList;

    private SimpleAdapter mAdapter;

    public static String[] mItemTitles;


    private LinearLayout mDrawer;
    private LinearLayout mDrawerListLayout;
    Toolbar toolbar;
    TextView toolbartitle;
    boolean isMoreAppsFragmentShowing = false;
    ImageView toggleonoff;
    /**
     * Created anew on every setContentView call and reused by showFragment.
     */
    InterstitialAd mInterstitial;
    public static String TAG = "ViewPagerAct";

    /**
     * Inflates nav_activity_main, places the given layout inside its content_frame, and only then
     * passes the combined view to super, so the drawer, toolbar and toggle views exist for
     * navDrawerOnCreate.
     */
    @Override
    public void setContentView(int layoutResID) {

        // wrap the activity layout inside the navigation drawer layout
        LinearLayout fullView = (LinearLayout) getLayoutInflater().inflate(R.layout.nav_activity_main, null);
        FrameLayout activityContainer = (FrameLayout) fullView.findViewById(R.id.content_frame);
        getLayoutInflater().inflate(layoutResID, activityContainer, true);


        // Create the interstitial.
        mInterstitial = new InterstitialAd(getApplicationContext());
        mInterstitial.setAdUnitId(getResources().getString(R.string.publisher));

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        mInterstitial.loadAd(adRequest);

        // Set the AdListener.
        mInterstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            // Loads a fresh ad after each one is closed, so isLoaded can turn true again for later
            // share or rate taps.
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitial.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

        });

        super.setContentView(fullView);

    }

    /**
     * This method is used to on /offby switch by user with remember of choice
     */
    public void onOffService(View v, boolean check) {
        // The same "save" file that navDrawerOnCreate reads to set the toggle's starting image.
        SharedPreferences sp = getSharedPreferences("save", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // Turning off always succeeds: it records "disable" with commit, which writes
        // synchronously, and stops the service.
        if (check == false) {
            ed.putString("enableordisable", "disable");
            ed.commit();
            Intent serviceintent = new Intent(this, ScreenOffOnService.class);
            stopService(serviceintent);
        }
        else {
            // A voicepassword of "1", also the default when unset, means no password is recorded.
            // The service is not started; instead the toggle image and flag go back to off, the
            // phone vibrates 500 ms and a snackbar asks for a password.
            if (sp.getString("voicepassword", "1").equals("1")){      //Checking the password record //
                toggleonoff.setImageResource(R.drawable.off);
                MainActivity.isChecked = false;
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                Snackbar.make(v,getResources().getString(R.string.Configure_Password), Snackbar.LENGTH_SHORT).show();
            }
            else {

                // With a password recorded, "enable" is saved and the service is started.
                ed.putString("enableordisable", "enable");
                ed.commit();
                Intent serviceintent = new Intent(this, ScreenOffOnService.class);
                startService(serviceintent);
            }
        }

    }

    /**
     * This method is used to create everything like toggleoninoff switch,side panel buttons and
     * with out password direct to on/off switch showing warning message
     */
    protected void navDrawerOnCreate() {
        // mItemTitles and mItemIcons are read by the same index below, so they must keep the same
        // length. A longer mItemTitles throws ArrayIndexOutOfBoundsException.
        mItemTitles = new String[]{getResources().getString(R.string.nav_home), getResources().getString(R.string.nav_share),
               getResources().getString(R.string.nav_rating)};

        mTitle = (String) getTitle();
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        // onOffService uses this view, so the toggle cannot be driven before navDrawerOnCreate has
        // run.
        toggleonoff = (ImageView) findViewById(R.id.toggleonoff);

        /**
         * This click listener used while user click on switch onoff of voiceservice oparetion
         */
        toggleonoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and image flip first; onOffService may then put them back to off when
                // no password is set.
                if (MainActivity.isChecked) {
                    toggleonoff.setImageResource(R.drawable.off);
                    MainActivity.isChecked = false;
                } else {
                    toggleonoff.setImageResource(R.drawable.on);
                    MainActivity.isChecked = true;
                }
                onOffService(toggleonoff, MainActivity.isChecked);
            }
        });
        /**
         * This methode used to show current status of voiceservice on, off condition
         */
        SharedPreferences sp = getSharedPreferences("save", MODE_PRIVATE);
        // An unset value defaults to "enable", so a first launch shows the toggle as on. Any other
        // value leaves both the layout's image and MainActivity.isChecked untouched.
        String enable = sp.getString("enableordisable", "enable");
        if (enable.equals("enable")) {
            toggleonoff.setImageResource(R.drawable.on);
            MainActivity.isChecked = true;
        }
        mDrawer = (LinearLayout) findViewById(R.id.main_parent_view);

        mDrawerListLayout = (LinearLayout) findViewById(R.id.drawer);

        toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);

        toolbartitle = (TextView) findViewById(R.id.titletool);
        mList = new ArrayList<>();


        // Each row maps TITLE and ICON; the icon is a resource id stored as a String, which
        // SimpleAdapter parses back into an image resource. COUNT is never put, so the count view
        // is bound to an empty string.
        for (int i = 0; i < mItemTitles.length; i++) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put(TITLE, mItemTitles[i]);
            hm.put(ICON, Integer.toString(mItemIcons[i]));
            mList.add(hm);

        }
        String[] from = {ICON, TITLE, COUNT};
        int[] to = {R.id.flag, R.id.country, R.id.count};

        mAdapter = new SimpleAdapter(this, mList, R.layout.nav_drawer_layout, from, to);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Closing the drawer records or restores the checked item, and both callbacks invalidate
        // the menu so onPrepareOptionsMenu re-runs.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                highlightSelectedItem();

                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawer) {
                supportInvalidateOptionsMenu();
            }

        };
        Log.d("TAG", mDrawerToggle + " NavDrawerOnCreate: " + mDrawerLayout);
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // With three titles every position goes to showFragment, where position 0 matches
                // no case and the tap only closes the drawer.
                if(position<5) {
                    showFragment(position);
                }
                else {
                    Toast.makeText(getApplicationContext(), mItemTitles[position], Toast.LENGTH_LONG).show();
                }

                // Closes the panel by its drawer view (R.id.drawer), which is also the view
                // onPrepareOptionsMenu checks.
                mDrawerLayout.closeDrawer(mDrawerListLayout);
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mDrawerList.setAdapter(mAdapter);


    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // mDrawerToggle is created in navDrawerOnCreate, so a subclass must call that from its
        // onCreate before this runs.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Every menu item is hidden while the drawer panel is open and shown again once it closes.
        boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerListLayout);

        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem menuItem = menu.getItem(i);
            menuItem.setVisible(!drawerOpen);
        }

        return super.onPrepareOptionsMenu(menu);
    }



    public void showFragment(int position) {

        // Case 1 sends the app name and its store link through a share chooser; case 2 opens the
        // store listing for this package. Each starts its activity first and then shows the
        // interstitial only if it has loaded.
        switch (position) {
            case 1: {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/*");
                i.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" +getPackageName());
                startActivity(Intent.createChooser(i, "share"));
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                break;
            }
            case 2: {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                }
                break;
            }


        }
    }


    public void highlightSelectedItem() {
        // ListView returns INVALID_POSITION (-1) when nothing is checked or no single choice mode
        // is set, and that value is then stored in mPosition.
        int selectedItem = mDrawerList.getCheckedItemPosition();
        if (selectedItem > 3) {
            mDrawerList.setItemChecked(mPosition, true);
        } else
            mPosition = selectedItem;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Five display names paired by index with the five developer-page links in urls, so both
     * arrays must keep the same order and length.
     */
    public static final String[] titles = new String[] {
            "Northwind Labs",
            "Jane Doe",
            "Bluefield Studio",
            "Oakridge Games",
            "Maple Works"
    };

    public static final String[] urls = new String[] {
            "https://play.google.com/store/apps/developer?id=Northwind+Labs",
            "https://play.google.com/store/apps/developer?id=Jane+Doe",
            "https://play.google.com/store/apps/developer?id=Bluefield+Studio",
            "https://play.google.com/store/apps/developer?id=Oakridge+Games",
            "https://play.google.com/store/apps/developer?id=Maple+Works"
    };
}
