/*
 * Acts as the voice lock screen. On creation it stops ScreenOffOnService, wakes the screen,
 * disables the keyguard and starts a clock that refreshes once a second. Tapping the mic launches
 * the system speech recognizer. onActivityResult compares the first result, ignoring case, with
 * the saved voice password. On a match it restarts ScreenOffOnService, sets
 * PinLockScreenActivity.pinBypassed and finishes, showing an interstitial ad if one is loaded.
 * Tapping the PIN text hands over to PinLockScreenActivity instead. While neither path has
 * unlocked, onPause or onStop start a Timer that keeps re-launching this activity, and onResume
 * cancels it.
 */
package app.gartelor.voicelockscreen.LockScreenActivities;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.gartelor.voicelockscreen.R;
import app.gartelor.voicelockscreen.servicess.ScreenOffOnService;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class GarteLorScreenActivity extends Activity implements View.OnClickListener {


    public static String str1 = "No";
    Context context = this;
    ImageView micButton;
    TextView voiceTextView;
    Timer timer;
    BringToFrontTask bringToFrontTask;
    static boolean buttonClick;
    /**
     * Starts true. A mic tap sets it false, so leaving for the recognizer does not start the
     * re-launch timer in onPause; onStop then restores it to true.
     */
    boolean passwordClick = true;
    private static final String TAG = "GarteLorScreenActivity";
    int stopActivity = 0;
    InterstitialAd mInterstitial;
    /**
     * An instance field starting at 1 on every new instance of the activity.
     */
    int launchCount = 1;
    Handler handler = new Handler();
    /**
     * The clock refresh interval in milliseconds, used for the first post and for every re-post.
     */
    int delay = 1000;
    /**
     * Held from onCreate until onDestroy; it stays null when onCreate takes the finish branch.
     */
    PowerManager.WakeLock wl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broadcastintentactivity);
        // The ad is requested up front so it can already be loaded when a correct voice password
        // calls show().
        mInterstitial = new InterstitialAd(getApplicationContext());
        mInterstitial.setAdUnitId(getResources().getString(R.string.publisher));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitial.loadAd(adRequest);

        mInterstitial.setAdListener(new AdListener() {
            // Each close requests a fresh ad, since a loaded interstitial is shown only once.
            public void onAdClosed() {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitial.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }


        });

        // The service stays stopped while this screen is up and is started again only after a
        // correct voice password.
        stopService(new Intent(GarteLorScreenActivity.this, ScreenOffOnService.class));

        // launchCount starts at 1 for each new instance, so this test is false there and the else
        // branch runs.
        if (launchCount > 1) {
            PinLockScreenActivity.pinBypassed = true;
            finish();
        } else {
            launchCount++;

            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, and ON_AFTER_RELEASE keeps it
            // lit briefly after onDestroy releases the lock.
            wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "INFO");
            wl.acquire();

            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("name");
            lock.disableKeyguard();

            micButton = (ImageView) findViewById(R.id.buttonBroadCastIntentButton);
            TextView pinTextView = (TextView) findViewById(R.id.textViewEnterpin);
            pinTextView.setOnClickListener(this);

            ImageView appImage = (ImageView) findViewById(R.id.appImageIcon);
            appImage.setVisibility(View.GONE);
            micButton.setOnClickListener(this);
            voiceTextView = (TextView) findViewById(R.id.editTextVoice);
            // Refreshes the shown date and time every second.
            handler.postDelayed(new Runnable() {
                public void run() {
                    Log.e("func", "call");

                    String[] date_time = getSystemDateTime();

                    TextView textTime = (TextView) findViewById(R.id.timetodisplay);
                    TextView textDate = (TextView) findViewById(R.id.datetodisplay);

                    textDate.setText(date_time[0]);
                    textTime.setText(date_time[1]);


                    // Re-posting itself makes the refresh repeat until onDestroy removes all
                    // callbacks.
                    handler.postDelayed(this, delay);
                }
            }, delay);


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonBroadCastIntentButton: {
                // Clearing passwordClick keeps onPause from starting the re-launch timer while the
                // recognizer covers this screen.
                passwordClick = false;
                speechToText();
                break;
            }
            case R.id.textViewEnterpin: {
                Log.d("NOT", "Listenning");
                // Setting pinBypassed before leaving makes onPause skip the re-launch timer, so
                // the PIN screen can take over.
                PinLockScreenActivity.pinBypassed = true;
                Intent intent = new Intent(GarteLorScreenActivity.this, PinLockScreenActivity.class);
                startActivity(intent);
                finish();
            }

        }
    }

    /**
     * Uses request code 100, which onActivityResult checks. The device's default locale picks the
     * recognition language.
     */
    public void speechToText() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "speak now");

        try {
            startActivityForResult(intent, 100);

        } catch (Exception e) {
            // If no speech activity is installed, startActivityForResult throws, and a Snackbar on
            // the mic button tells the user instead.
            Snackbar.make(findViewById(R.id.buttonBroadCastIntentButton), getResources().getString(R.string.tap_the_mike), Snackbar.LENGTH_SHORT).show();


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 100 that carries data is checked. A cancelled
        // recognizer changes nothing.
        if (requestCode == 100 && resultCode == RESULT_OK && null != data) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            SharedPreferences preferences = getSharedPreferences("save", MODE_PRIVATE);

            // Only the first, highest-ranked alternative is compared, ignoring case. For example,
            // a saved "Open Sesame" matches a heard "open sesame". If no voicepassword is saved,
            // the default "ok" is compared. A mismatch shows the heard text in red and vibrates
            // for 800 ms.
            if (!preferences.getString("voicepassword", "ok").equalsIgnoreCase(result.get(0))) {
                voiceTextView.setText(result.get(0));

                voiceTextView.setTextColor(Color.RED);
                startVibrate();
            }
            if (preferences.getString("voicepassword", "ok").equalsIgnoreCase(result.get(0))) {

                Log.e("voice", "correct");
                startService(new Intent(GarteLorScreenActivity.this, ScreenOffOnService.class));
                PinLockScreenActivity.pinBypassed = true;

                // finish() only schedules the close, so the interstitial can still be started from
                // here afterwards.
                finish();

                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                 }

            } else {
                // A wrong phrase clears pinBypassed, so leaving the screen still triggers the
                // re-launch timer.
                PinLockScreenActivity.pinBypassed = false;
            }
        }
    }

    private void startVibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(800);
    }

    /**
     * Acts only when the keyguard is not showing. The PendingIntent for this activity uses
     * CLEAR_TOP and SINGLE_TOP, which bring the existing instance forward instead of stacking a
     * new one.
     */
    private void bringApplicationToFront() {
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (!keyguardManager.inKeyguardRestrictedInputMode()) {
            Log.d("TAG", "====Bringging Application to Front====");
            Intent notificationIntent = new Intent(this, GarteLorScreenActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent intentreps = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            try {

                intentreps.send();

            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs on the Timer's own thread, not on the main thread.
     */
    class BringToFrontTask extends TimerTask {
        public void run() {
            bringApplicationToFront();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Coming to the front ends the re-launch loop. cancel stops the Timer thread, and nulling
        // the field lets onPause or onStop schedule a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        stopActivity++;
    }

    @Override
    protected void onPause() {
        // Keeps bringing this screen back while it is left without unlocking.
        if (passwordClick) {
            if (!PinLockScreenActivity.pinBypassed) {
                // A non-null timer means the loop is already running, so a second one is not
                // started.
                if (timer != null) {
                } else {

                    bringToFrontTask = new BringToFrontTask();
                    timer = new Timer();
                    // With a 1 ms delay and a 1 ms period, bringApplicationToFront runs about a
                    // thousand times a second until onResume cancels the Timer.
                    timer.schedule(bringToFrontTask, 1, 1);
                }
            }
        }
        super.onPause();
    }

    @Override
    protected void onStop() {

        // Covers the mic path, where onPause skipped the timer. The flag is restored, and the loop
        // starts unless the voice or PIN path has set pinBypassed.
        if (!passwordClick) {
            passwordClick = true;
            if (!PinLockScreenActivity.pinBypassed) {
                if (timer != null) {
                } else {

                    bringToFrontTask = new BringToFrontTask();
                    timer = new Timer();
                    timer.schedule(bringToFrontTask, 1, 1);
                }
            }
        }
        // pinBypassed is reset after every stop, so a bypass lasts only for the one exit it was
        // set for.
        PinLockScreenActivity.pinBypassed = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the clock refresh and lets the screen sleep again.
        handler.removeCallbacksAndMessages(null);
        if (wl != null) {
            wl.release();
        }
        super.onDestroy();
    }

    /**
     * Left empty so the Back key cannot dismiss the lock screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Returns the date as day-month-year, with an unpadded day and the English month name. The
     * time is a 12-hour hh:mm with an am or pm suffix.
     */
    public static String[] getSystemDateTime() {
        String[] date_time = new String[2];

        final Calendar c = Calendar.getInstance();
        String month = c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH);

        String mydate = c.get(Calendar.DATE) + "-" + month + "-" + c.get(Calendar.YEAR);

        String time = "";

        // In the afternoon, 12 is subtracted from the hour. For example, 14:05 gives s1 "2", which
        // is padded to "02:05 pm".
        if (c.get(Calendar.HOUR_OF_DAY) >= 12) {
            String s1 = "" + (c.get(Calendar.HOUR_OF_DAY) - 12);
            String s2 = c.get(Calendar.MINUTE) + "";

            int count1 = s1.length();
            int count2 = s2.length();

            String hr_place = "";

            Log.d(TAG, "onResume1: " + count1);
            Log.d(TAG, "onResume2: " + count2);

            Log.d("digits Checking", "" + count1);
            if (count1 == 1) {
                hr_place = "0" + (c.get(Calendar.HOUR_OF_DAY) - 12);
            } else {
                hr_place = "" + (c.get(Calendar.HOUR_OF_DAY) - 12);
            }
            Log.d(TAG, "onResume3: " + hr_place);

            String min_place = "";

            // A minute below 10 has one digit and gets a leading zero, so 7 becomes "07".
            if (count2 == 1) {
                min_place = "0" + c.get(Calendar.MINUTE);
            } else {
                min_place = "" + c.get(Calendar.MINUTE);
            }


            time = hr_place + ":" + min_place + " " + "pm";

            // Noon gives hour 0 after subtraction, which would read "00", so it is written as 12
            // instead.
            if ((c.get(Calendar.HOUR_OF_DAY) - 12) == 0) {
                time = "12:" + min_place + " " + "pm";
            }

        } else {
            // In the morning the hour is used as is. For example, 9:30 gives "09:30 am".
            String s1 = c.get(Calendar.HOUR_OF_DAY) + "";
            String s2 = c.get(Calendar.MINUTE) + "";

            int count1 = s1.length();
            int count2 = s2.length();

            String hr_place = "";
            String min_place = "";

            if (count1 == 1) {
                hr_place = "0" + c.get(Calendar.HOUR_OF_DAY);
            } else {
                hr_place = "" + c.get(Calendar.HOUR_OF_DAY);
            }
            // Midnight, hour 0, is shown as 12, so 0:07 gives "12:07 am".
            if (c.get(Calendar.HOUR_OF_DAY) == 0) {
                hr_place = "12";
            }

            if (count2 == 1) {
                min_place = "0" + c.get(Calendar.MINUTE);
            } else {
                min_place = "" + c.get(Calendar.MINUTE);
            }

            time = hr_place + ":" + min_place + " " + "am";


        }


        date_time[0] = mydate;
        date_time[1] = time;

        return date_time;

    }
}
