/*
 * Lets the user set a spoken lock phrase and switch the voice lock on or off. The mic button
 * launches the platform speech recognizer, and onActivityResult writes its first match into the
 * text field. OK then stores the field's text under "voicepassword" in the "save" preferences,
 * starts ScreenOffOnService and closes the screen. The checkbox mirrors the "enableordisable"
 * value in the same preferences file and starts or stops that service as it toggles. A banner ad
 * and an interstitial ad are loaded in onCreate; the interstitial is shown only after a successful
 * save, and only if it has finished loading.
 */
package app.gartelor.voicelockscreen.PinOrPasswordActivities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.gartelor.voicelockscreen.R;
import app.gartelor.voicelockscreen.servicess.ScreenOffOnService;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Locale;

public class GarteLorPasswordActivity extends AppCompatActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
     /**
      * Walks every network the connectivity manager lists and returns true if any WIFI or MOBILE
      * entry is connected; type names are compared case-insensitively, and other types never
      * count. For example, a single connected "wifi" entry gives true, while a list with only
      * disconnected entries gives false.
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
     * Interstitial created and loaded in onCreate and reloaded after every close, so that a later
     * successful save can show a fresh ad.
     */
    InterstitialAd mInterstitial;
    public static final String bannerIDFB = "YOUR_FB_BANNER_PLACEMENT_ID";
    @Override
    public   void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setvoicepasswordactivity);

        // Banner setup sits inside a try block, so any exception while building, attaching or
        // loading it leaves the screen working without a banner.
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
        // The listener is attached after loadAd; only onAdClosed does any work.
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

                // A shown interstitial cannot be shown again, so a new request is made after each
                // close; this lets the next isLoaded check succeed once loading is complete.
                AdRequest areq = new AdRequest.Builder().build();
                mInterstitial.loadAd(areq);
            }
        });

        Button okButtonVoice=(Button)findViewById(R.id.buttonOk);
        ImageView speechButton=(ImageView)findViewById(R.id.buttonVoiceListener);
        ImageView informationButton=(ImageView)findViewById(R.id.informationOfVoiceScreen);
        informationButton.setOnClickListener(new InformationClickListener());
        CheckBox radioButtonVoice=(CheckBox)findViewById(R.id.radioButtonVoiceDisableOrNot);
        // The checkbox starts checked only when the stored value is exactly "enable"; the default
        // "no" and the value "disable" both leave it unchecked.
        SharedPreferences savesForReadingCheckVoiceActivation=getSharedPreferences("save", MODE_PRIVATE);
        String readCheckVoiceActivation=savesForReadingCheckVoiceActivation.getString("enableordisable","no");
        if(readCheckVoiceActivation.equals("enable")){
            radioButtonVoice.setChecked(true);
        }
        // The listener is attached only after the saved state has been restored, so restoring it
        // does not fire onCheckedChanged and rewrite the preference or restart the service.
        radioButtonVoice.setOnCheckedChangeListener(this);

        okButtonVoice.setOnClickListener(this);
        speechButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // Both the OK button and the mic button use this handler; the text field and the editor
        // are fetched again on every click.
        EditText voicePassword=(EditText)findViewById(R.id.editTextVoiceText);
        SharedPreferences sharedPreferences=getSharedPreferences("save", MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        String password=voicePassword.getText().toString();
        switch (view.getId()){
            case R.id.buttonOk:
                // An empty field means nothing was recognized or typed, so nothing is stored and
                // the service is not started. A phrase made only of spaces is not empty and is
                // saved as it stands.
                if(password.equals("")){
                    Snackbar.make(view, R.string.Click_on_Mic_to_Speak, Snackbar.LENGTH_SHORT).show();
                }
               else {
                    editor.putString("voicepassword", password);
                    // commit writes synchronously, so the new phrase is on disk before the service
                    // is started and the activity finishes.
                    editor.commit();
                       startService(new Intent(this, ScreenOffOnService.class));

                    // finish only schedules the close, so the ad check below still runs; if the
                    // interstitial has not loaded yet, the screen simply closes.
                    finish();


                    if (mInterstitial.isLoaded())
                        mInterstitial.show();


                }

                break;
            case R.id.buttonVoiceListener:
                speechToText();
                break;
        }
    }
    /**
     * Requests free-form recognition in the device's default locale with a spoken prompt; request
     * code 100 is what onActivityResult matches to accept the answer.
     */
    public void speechToText(){

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,

                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());

        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,  getString(R.string.speak_now));

        try

        {

            // If no installed app can handle the recognition intent, this call throws and a toast
            // is shown instead.
            startActivityForResult(intent, 100);

        } catch
                (Exception exception)

        {

            Toast.makeText(this,

                    getString(R.string.tap_the_mike),

                    Toast.LENGTH_SHORT).show();

        }

    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled recognition, or a result without data, leaves the text field unchanged.
        if(requestCode==100 && resultCode==RESULT_OK && intent!=null)
        {

            ArrayList<String> strlist = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            EditText password = (EditText) findViewById(R.id.editTextVoiceText);
            // Only the first entry of the result list is used; the whole list is logged for
            // inspection.
            password.setText(strlist.get(0));
            Log.d("List", "" + strlist);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedPreferences savewithcheck=getSharedPreferences("save", MODE_PRIVATE);
        SharedPreferences.Editor editwithcheck=savewithcheck.edit();
        if(isChecked){

            editwithcheck.putString("enableordisable","enable");
            editwithcheck.commit();
            startService(new Intent(this, ScreenOffOnService.class));

        }else {
            editwithcheck.putString("enableordisable","disable");
            editwithcheck.commit();
            stopService(new Intent(this,ScreenOffOnService.class));

        }
    }

    /**
     * Opens a dialog that warns the voice lock is weaker than a PIN or password; it is bound to
     * the information icon in onCreate.
     */
    class InformationClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            AlertDialog.Builder informationDialogBox=new AlertDialog.Builder(GarteLorPasswordActivity.this);
            informationDialogBox.setTitle(getString(R.string.app_name));
            informationDialogBox.setMessage(getString(R.string.voice_lock_password_is_less_secure_than_pin_or_password));
            informationDialogBox.setPositiveButton(getString(R.string.Ok),new OkClickListener());
            AlertDialog showDialog=informationDialogBox.create();
            showDialog.show();

        }

        /**
         * Does nothing on OK; AlertDialog dismisses itself when one of its buttons is pressed.
         */
        class OkClickListener implements DialogInterface.OnClickListener {

            @Override

            public void onClick(DialogInterface dialog, int which) {

            }
        }
    }
}
