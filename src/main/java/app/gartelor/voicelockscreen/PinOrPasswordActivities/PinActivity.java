/*
 * Collects a PIN, its re-entry and an email address, checks them, and stores them in the "save"
 * preferences used by the voice screen. On success with a network, it opens
 * GarteLorPasswordActivity unless "changepasswordActivity" holds something other than "no", then
 * finishes and shows the interstitial if it has loaded. With no network the values are still
 * stored, a snackbar explains the problem, and FinishRunnable closes the screen three seconds
 * later. Cancel only clears the three fields.
 */
package app.gartelor.voicelockscreen.PinOrPasswordActivities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.gartelor.voicelockscreen.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinActivity extends AppCompatActivity implements View.OnClickListener {
    String TAG = "PinActivity";
    /**
     * Returns true if any listed network of type WIFI or MOBILE is connected; any other type is
     * ignored.
     */
    public static boolean haveNetworkConnection(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI")) if (ni.isConnected())
                haveConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }
    /**
     * Interstitial loaded in onCreate and reloaded after every close; it is shown by either
     * closing path, the online branch of onClick or FinishRunnable.
     */
    InterstitialAd mInterstitial;

    public static final String interstitialIDFB = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    private LinearLayout adView;
    private RelativeLayout nativeAdContainer;

    @Override
    public   void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setpasswordactivity);
        // Any exception during banner setup is caught, so the screen still works without a banner.
        try{
            AdView adview = new AdView(getApplicationContext());
            adview.setAdSize(AdSize.SMART_BANNER);
            adview.setAdUnitId(this.getResources().getString(R.string.bannerid));
            ((RelativeLayout) findViewById(R.id.adview)).setVisibility(RelativeLayout.VISIBLE);
            ((RelativeLayout) findViewById(R.id.adview)).addView(adview);
            AdRequest adRequest = new AdRequest.Builder().build();
            adview.loadAd(adRequest);
        }catch(Exception e){

        }


        mInterstitial = new InterstitialAd(getApplicationContext());
        mInterstitial.setAdUnitId(this.getResources().getString(R.string.publisher));
        AdRequest areq = new AdRequest.Builder().build();
        mInterstitial.loadAd(areq);
        mInterstitial.setAdListener(new AdListener() {
            @Override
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

            @Override
            public void onAdClosed() {

                // A shown interstitial cannot be reused, so a fresh request is made after each
                // close.
                AdRequest areq = new AdRequest.Builder().build();
                mInterstitial.loadAd(areq);
            }
        });
        Button nextButton=(Button)findViewById(R.id.buttonNext);
        Button cancelButton=(Button)findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        EditText enterPassword=(EditText)findViewById(R.id.editTextEnterPassword);
        EditText reEnterPassword=(EditText)findViewById(R.id.editTextReEnterPassword);
        EditText enterMail=(EditText)findViewById(R.id.editTextEnterEmail);
        // Accepts any text with at least one character before an "@" and at least one after it.
        // For example, "a@b" matches, while "@b" and "a@" do not.
        Pattern emailPattern=Pattern.compile("^(.+)@(.+)$");
        String password=enterPassword.getText().toString();
        String repassword=reEnterPassword.getText().toString();
        String mailid=enterMail.getText().toString();
        Matcher matcher=emailPattern.matcher(mailid);
        SharedPreferences sharedPreferences=getSharedPreferences("save", MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        switch (view.getId()){
            case R.id.buttonNext:
                Log.d("NextButton", "if working");
                // All the rules must hold together: the PIN is at least four characters of any
                // kind, the re-entry is non-empty and equal to it, and the email is non-empty and
                // matches the pattern. For example, "1234" and "1234" with "a@b" pass, while
                // "1234" and "1235" fail.
                if(password.length()>=4 && !(repassword.equals(""))&&(password.equals(repassword))&&!(mailid.equals(""))&&matcher.matches()){
                    Log.d("NextButton", "if inside working");
                    // Values are committed before the network check, so they stay saved even when
                    // the offline branch closes the screen.
                    editor.putString("enterpassword", password);
                    editor.putString("checkfontactivity", "true");
                    editor.putString("mailid", mailid);
                    editor.commit();
                    if(isOnline()) {
                        // "changepasswordActivity" defaults to "no", so first-time setup goes on
                        // to the voice screen; any other stored value skips it and just closes
                        // this screen.
                        String changePasswordActivity = sharedPreferences.getString("changepasswordActivity", "no");
                        if (changePasswordActivity.equals("no")) {
                            Intent intent = new Intent(this, GarteLorPasswordActivity.class);
                            startActivity(intent);
                        }
                        //call finish
                        finish();
                        //show interstitial ad here


                        if (mInterstitial.isLoaded())
                            mInterstitial.show();


                    }else{
                        Snackbar.make(view, getResources().getString(R.string.Network_is_not_available_you_cant_configure__Voice_Password), Snackbar.LENGTH_LONG).show();
                        // The three-second delay leaves the long snackbar visible before
                        // FinishRunnable closes the screen.
                        new Handler().postDelayed(new FinishRunnable(), 3000);
                    }

                }
                else {
                    Log.d("NextButton", "else working");
                    // The checks follow the same order as the combined condition, so only the
                    // first failing rule is reported. For example, "12" with an empty email field
                    // shows only the four-digit message.
                    if(password.length()<4){
                        Snackbar.make(view, R.string.Please_enter_four_digits_pin, Snackbar.LENGTH_SHORT).show();

                    }
                    else if (password.equals("")){
                        Snackbar.make(view, R.string.Please_enter_pin, Snackbar.LENGTH_SHORT).show();

                    }
                    else if (repassword.equals("")){
                        Snackbar.make(view, R.string.Please_reenter_pin, Snackbar.LENGTH_SHORT).show();

                    }
                    else if(!(password.equals(repassword))){
                        Snackbar.make(view, R.string.please_enter_corect_password, Snackbar.LENGTH_SHORT).show();
                    }
                    else if(mailid.equals("")){

                        Snackbar.make(view, R.string.Please_enter_mail_id, Snackbar.LENGTH_SHORT).show();

                    }
                    else if(!matcher.matches()){
                        Snackbar.make(view, R.string.Please_enter_correct_mailid, Snackbar.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.buttonCancel:
                // Clearing the fields stores nothing and keeps the activity open.
                enterPassword.setText("");
                reEnterPassword.setText("");
                enterMail.setText("");
                break;
        }

    }


    /**
     * Posted through a Handler on the main thread from the offline branch; it closes the screen
     * and shows the interstitial if loaded, just as the online path does.
     */
    class FinishRunnable implements Runnable {

        @Override
        public void run() {
            finish();



            if (mInterstitial.isLoaded())
                mInterstitial.show();


        }
    }
    /**
     * Looks only at the active network, unlike haveNetworkConnection; with no active network,
     * netInfo is null and the result is false.
     */
    public boolean isOnline(){
        ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }
}
