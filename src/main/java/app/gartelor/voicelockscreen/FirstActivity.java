/*
 * Shows a first-run screen with two buttons. One opens WebViewActivity and the other goes on to
 * SplashActivity, and each finishes this screen. A private preferences flag is set to true on the
 * first launch, and it makes every later launch jump straight to SplashActivity. The flag is
 * written before any button is pressed, so opening the screen once is enough to skip it
 * afterwards.
 */
package app.gartelor.voicelockscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.gartelor.voicelockscreen.PinOrPasswordActivities.WebViewActivity;
import app.gartelor.voicelockscreen.activity.SplashActivity;

public class FirstActivity extends Activity
{
    Button Accept_btn;
    Button Start_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        Accept_btn= (Button)findViewById(R.id.accept_priv_btn);
        Accept_btn.setOnClickListener(new AcceptButtonListener());
        Start_btn=(Button)findViewById(R.id.button_continuetoapp);
        Start_btn.setOnClickListener(new StartButtonListener());
        // Listeners are attached before this check, so the layout and buttons are set up even on
        // launches where the activity finishes at once.
        SharedPreferences preferences = getSharedPreferences("ActivityPREF", Activity. MODE_PRIVATE);
        boolean hasExecutedOnce = preferences.getBoolean("activity_executed", false);
        if (hasExecutedOnce) {
            // Subsequent launches skip this screen.
            startActivity(new Intent(this, SplashActivity.class));
            this.finish();
        }
        else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("activity_executed", true);
            // commit writes synchronously, so the flag is already stored when onCreate returns,
            // even if the process dies soon after.
            editor.commit();
        }
    }
    class AcceptButtonListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            Intent intent= new Intent(getApplicationContext(), WebViewActivity.class);
            startActivity(intent);
            finish();
        }
    }
    class StartButtonListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Intent i= new Intent(getApplicationContext(), SplashActivity.class);
            startActivity(i);
            finish();
        }
    }

}
