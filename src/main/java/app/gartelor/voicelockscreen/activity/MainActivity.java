/*
 * Main settings screen: it shows a banner, keeps an interstitial ad loaded, and offers buttons
 * that open PinActivity to set or change the PIN and GarteLorPasswordActivity to set the voice
 * password. A power image turns the lock service on or off. All state lives in the private "save"
 * preferences: "voicepassword" equal to its default "1" means no voice password yet, which hides
 * the power image and leaves only the set-password button, and "enableordisable" records whether
 * ScreenOffOnService should run. The static isChecked mirrors the power image colour;
 * PowerButtonListener flips it and then calls onOffService, which may revert it.
 */
package app.gartelor.voicelockscreen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.gartelor.voicelockscreen.PinOrPasswordActivities.PinActivity;
import app.gartelor.voicelockscreen.PinOrPasswordActivities.GarteLorPasswordActivity;
import app.gartelor.voicelockscreen.R;
import app.gartelor.voicelockscreen.navigationdrawer.NavDrawerMainActivity;
import app.gartelor.voicelockscreen.servicess.ScreenOffOnService;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends NavDrawerMainActivity
{
    InterstitialAd mInterstitial;
    Button toConfigureVoicePassword;
    Button toConfigurePassword;
    Button setPassword;
    ImageView imageView;
    /**
     * Static, so the value outlives a single instance; onCreate only ever sets it to true, and it
     * becomes false only through the listener or onOffService.
     */
    public static boolean isChecked = false;




    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }




    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Any failure while building the banner is swallowed, so the screen still opens without an
        // ad.
        try {
            AdView mAdView = new AdView(getApplicationContext());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.bannerid));
            ((RelativeLayout) findViewById(R.id.adview)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.adview)).addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        catch (Exception e)
        {

        }
        // Loaded once here; onAdClosed requests a fresh ad so the next isLoaded check can succeed.
        mInterstitial = new InterstitialAd(getApplicationContext());
// set the ad unit ID
        mInterstitial.setAdUnitId(getResources().getString(R.string.publisher));

// Load ads into Interstitial Ads
        mInterstitial.loadAd(new AdRequest.Builder().build());

        mInterstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {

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

            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        navDrawerOnCreate();
        toConfigurePassword=(Button) findViewById(R.id.buttonChangePassword);
        toConfigureVoicePassword=(Button) findViewById(R.id.buttonChangeVoicePassword);
        imageView=(ImageView)findViewById(R.id.onoffImageView);
        setPassword=(Button)findViewById(R.id.buttonSetPassword);
        final SharedPreferences sharedPreferences=getSharedPreferences("save", Context.MODE_PRIVATE);
        // The "1" default marks that no voice password is stored; the same sentinel is tested in
        // onResume, the set-password click and onOffService.
        String passwordInString=sharedPreferences.getString("voicepassword","1");
        if(passwordInString.equals("1"))
        {
            imageView.setVisibility(View.INVISIBLE);
        }
        else
        {
            // This branch does not make the power image visible; onResume, which runs right after
            // onCreate, does that.
            toConfigurePassword.setVisibility(View.VISIBLE);
            toConfigureVoicePassword.setVisibility(View.VISIBLE);
            setPassword.setVisibility(View.INVISIBLE);
        }

        toConfigurePassword.setOnClickListener(new ChangePasswordListener());
        toConfigureVoicePassword.setOnClickListener(new VoicePasswordListener());
        setPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Re-read on each click because a password may have been saved since onCreate;
                // once one exists the click does nothing.
                String passwordInString=sharedPreferences.getString("voicepassword","1");
                if(passwordInString.equals("1"))
                {
                    Intent startPinactivity = new Intent(MainActivity.this,PinActivity.class);
                    startActivity(startPinactivity);
                    if (mInterstitial.isLoaded())
                    {
                        mInterstitial.show();
                    }
                }
            }
        });
        imageView.setOnClickListener(new PowerButtonListener());
        // With no stored value this defaults to "enable", so a first run shows the green image and
        // isChecked true.
        String bootStart=sharedPreferences.getString("enableordisable","enable");
        if(bootStart.equals("enable"))
        {
            imageView.setImageResource(R.drawable.powerbutton_green);
            isChecked=true;
        }
    }

    /**
     * Re-applies the visibility rules when returning from the password screens, so a newly saved
     * voice password reveals the power image and change buttons without a restart; the image
     * colour is left alone.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        SharedPreferences sharedPreferences=getSharedPreferences("save", Context.MODE_PRIVATE);
        String passwordInString=sharedPreferences.getString("voicepassword","1");
        if(passwordInString.equals("1"))
        {
            imageView.setVisibility(View.INVISIBLE);
        }
        else
        {
            imageView.setVisibility(View.VISIBLE);
            toConfigurePassword.setVisibility(View.VISIBLE);
            toConfigureVoicePassword.setVisibility(View.VISIBLE);
            setPassword.setVisibility(View.INVISIBLE);
        }
    }





    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isOnline()
    {
        ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }




    /**
     * Commits "changepasswordActivity" = "yes" synchronously before starting PinActivity, so the
     * flag is already stored when that screen opens.
     */
    class ChangePasswordListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            SharedPreferences sharedPreferences = getSharedPreferences("save", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("changepasswordActivity", "yes");
            editor.commit();
            Intent startPinactivity = new Intent(MainActivity.this,PinActivity.class);
            startActivity(startPinactivity);
            if (mInterstitial.isLoaded())
            {
                mInterstitial.show();
            }
        }
    }



    /**
     * Voice password setup is allowed only while online; otherwise a snackbar explains why nothing
     * opened.
     */
    class VoicePasswordListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            if(isOnline())
            {
                Intent startGarteLorPasswordActivity = new Intent(MainActivity.this,GarteLorPasswordActivity.class);
                startActivity(startGarteLorPasswordActivity);
                if (mInterstitial.isLoaded())
                {
                    mInterstitial.show();
                }
            }
            else {
                Snackbar.make(v, getResources().getString(R.string.Network_is_not_available_you_cant_configure__Voice_Password), Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Flips the image and isChecked first, then lets onOffService persist the choice or undo it.
     */
    class PowerButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (isChecked)
            {
                imageView.setImageResource(R.drawable.powerbutton_red);
                isChecked = false;
            }
            else {
                imageView.setImageResource(R.drawable.powerbutton_green);
                isChecked = true;
            }
            onOffService(imageView, isChecked);
        }
    }

    /**
     * Turning off always stores "disable" and stops ScreenOffOnService. Turning on succeeds only
     * when a voice password exists; otherwise the image goes back to red. Example: red image with
     * "voicepassword" still "1", tap → listener sets green and true → this method sees "1" → red,
     * false, a 500 ms vibration and a "Configure Password" snackbar; nothing is written to
     * preferences.
     */
    @Override
    public void onOffService(View v, boolean on)
    {
        SharedPreferences sharedPreferences = getSharedPreferences("save", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if(!on)
        {
                editor.putString("enableordisable", "disable");
                editor.commit();
                Intent stopServiceIntent = new Intent(MainActivity.this,ScreenOffOnService.class);
                stopService(stopServiceIntent);

        }

        else
        {
            String passwordInString = sharedPreferences.getString("voicepassword", "1");
            if (passwordInString.equals("1"))
            {
                imageView.setImageResource(R.drawable.powerbutton_red);
                isChecked = false;
                Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(500);
                Snackbar.make(v,getResources().getString(R.string.Configure_Password), Snackbar.LENGTH_SHORT).show();

            } else
            {
                editor.putString("enableordisable", "enable");
                editor.commit();
                Intent startServiceIntent = new Intent(MainActivity.this,ScreenOffOnService.class);
                startService(startServiceIntent);
            }
        }
    }
}
