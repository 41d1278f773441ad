/*
 * Registers the receiver in onCreate and unregisters it in onDestroy, so the voice lock opens on
 * screen-off only between those two calls. Repeated startService calls do not register it twice,
 * because onCreate runs once for each service instance.
 */
package app.gartelor.voicelockscreen.servicess;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.gartelor.voicelockscreen.LockScreenActivities.GarteLorScreenActivity;

/**
 * While running, opens the voice lock screen each time the screen goes off. ACTION_SCREEN_OFF is
 * only delivered to receivers registered at run time, so the service holds the receiver.
 */
public class ScreenOffOnService extends Service
{
    BroadcastReceiver screenOffReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Intent lockScreen = new Intent(context, GarteLorScreenActivity.class);
            // The receiver's context is not an activity, and starting an activity from such a
            // context without NEW_TASK throws.
            lockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockScreen);
        }
    };

    @Override
    public void onCreate()
    {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy()
    {
        // Unregistering first stops any further screen-off launches. Leaving the receiver
        // registered after destruction would leak it.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding gives no interface; the service is driven through startService and stopService.
        return null;
    }
}
