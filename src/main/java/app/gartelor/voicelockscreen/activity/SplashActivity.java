/*
 * Shows the splash layout for about two seconds on a background thread, then finishes itself and
 * opens AppGarteLorActivity. If the thread is interrupted during the sleep, neither step runs and
 * the splash stays on screen.
 */
package app.gartelor.voicelockscreen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.gartelor.voicelockscreen.R;
import app.gartelor.voicelockscreen.applockactivity.AppGarteLorActivity;

public class SplashActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashactivity);
        SplashDelayThread splashDelayThread = new SplashDelayThread();
        splashDelayThread.start();
    }

    class SplashDelayThread extends Thread
    {
        @Override
        public void run()
        {
            try
            {
                Thread.sleep(2000);
                // Both finish and startActivity are called from the worker thread after the sleep,
                // not from the UI thread.
                finish();
                Intent intent = new Intent(SplashActivity.this, AppGarteLorActivity.class);
                startActivity(intent);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }


}
