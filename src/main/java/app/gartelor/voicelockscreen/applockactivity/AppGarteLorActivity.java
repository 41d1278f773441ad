/*
 * Voice unlock screen. On start it reads the private "save" preferences and goes straight to
 * MainActivity when no voice password is set ("voicepassword" still "1"); with no active
 * connection it hands over to AppPinLockActivity instead. Otherwise tapping the mic launches the
 * speech recognizer with request code 100, and onActivityResult compares the first result with the
 * stored voice password. A match opens MainActivity; a miss shows the heard text in red and
 * vibrates. The "Enter PIN" text always switches to AppPinLockActivity with "openintent" = "no".
 */
package app.gartelor.voicelockscreen.applockactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.gartelor.voicelockscreen.R;
import app.gartelor.voicelockscreen.activity.MainActivity;

import java.util.ArrayList;
import java.util.Locale;

public class AppGarteLorActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Bound to this instance when it is constructed, and used for the preference reads.
     */
    Context context = AppGarteLorActivity.this;
    ImageView micButton;
    TextView voiceTextView;
    String answer="yes";




    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Walks every network entry and returns true if any entry typed WIFI or MOBILE is connected;
     * other types never count. This differs from isOnline, which looks only at the active network.
     */
    public static boolean haveNetworkConnection(Context context)
    {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = connectivityManager
                .getAllNetworkInfo();
        for (NetworkInfo networkInfo_is : networkInfo)
        {
            if (networkInfo_is.getTypeName().equalsIgnoreCase("WIFI"))
            {
                if (networkInfo_is.isConnected())
                {
                    haveConnectedWifi = true;
                }

            }
            if (networkInfo_is.getTypeName().equalsIgnoreCase("MOBILE"))
            {
                if (networkInfo_is.isConnected())
                {
                    haveConnectedMobile = true;
                }
            }
        }

        return haveConnectedWifi || haveConnectedMobile;

    }



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broadcastintentactivity);
        findViewById(R.id.timetodisplay).setVisibility(View.GONE);
        findViewById(R.id.datetodisplay).setVisibility(View.GONE);
        Log.d("Is working","XXXXXX");
        getSupportActionBar().hide();
        micButton = (ImageView) findViewById(R.id.buttonBroadCastIntentButton);
        TextView textView=(TextView)findViewById(R.id.textViewEnterpin);
        textView.setOnClickListener(this);
        micButton.setOnClickListener(this);
        voiceTextView=(TextView) findViewById(R.id.editTextVoice);
        SharedPreferences sharedPreferencesCheckingId = context.getSharedPreferences("save", Context.MODE_PRIVATE);
        String voicePassword=sharedPreferencesCheckingId.getString("voicepassword","1");
        // The voice-password check comes first, so a device with no voice password reaches
        // MainActivity even when offline.
        if(voicePassword.equals("1"))
        {
            Intent startMainActivity = new Intent(AppGarteLorActivity.this,MainActivity.class);
            startActivity(startMainActivity);
            finish();
        }
        else if(!isOnline())
        {
            // Voice recognition needs a network, fall back to the PIN lock
            Intent startAppPinLockActivity = new Intent(AppGarteLorActivity.this,AppPinLockActivity.class);
            startActivity(startAppPinLockActivity);
            finish();
        }

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.buttonBroadCastIntentButton:
                speechToText();
                break;
            case R.id.textViewEnterpin:
                Intent startAppPinLockActivity = new Intent(AppGarteLorActivity.this,AppPinLockActivity.class);
                startAppPinLockActivity.putExtra("openintent","no");
                startActivity(startAppPinLockActivity);
                finish();
                break;
        }

    }


    public void speechToText()
    {
        // Requests free-form recognition in the device's default locale with a "speak now" prompt;
        // the result arrives in onActivityResult under code 100.
        final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_now));
        try {
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            // Any failure to launch the recognizer, such as no app handling the intent, ends here
            // with a snackbar instead of a crash.
            Snackbar.make(findViewById(R.id.buttonBroadCastIntentButton),getResources().getString(R.string.tap_the_mike), Snackbar.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled recognition, other request codes and a null intent are ignored, and the screen
        // stays as it was.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null)
        {
            ArrayList<String> result = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            SharedPreferences sharedPreferences = context.getSharedPreferences("save", Context.MODE_PRIVATE);
            // The fallback here is "ok", not the "1" used elsewhere; onCreate has already ensured
            // a real value is normally stored.
            String voicepassword=sharedPreferences.getString("voicepassword","ok");

            // Only the first candidate is compared, ignoring case: stored "Open Sesame" and heard
            // "open sesame" match, while "open sesame please" fails and is shown in red with an
            // 800 ms vibration.
            if(!voicepassword.equalsIgnoreCase(result.get(0)))
            {
                voiceTextView.setText(result.get(0));
                voiceTextView.setTextColor(Color.RED);
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(800);
            }
            // The opposite test to the one above, so exactly one of the two branches runs for each
            // result.
            if(voicepassword.equalsIgnoreCase(result.get(0)))
            {
                Intent startMainActivity = new Intent(AppGarteLorActivity.this,MainActivity.class);
                startActivity(startMainActivity);
                finish();
            }




        }


    }
    /**
     * Checks only the active network, which onCreate uses to decide whether voice unlock is
     * offered.
     */
    public boolean isOnline()
    {
        ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }


}
