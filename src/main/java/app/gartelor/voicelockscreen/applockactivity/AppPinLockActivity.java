/*
 * The same PIN form as the lock screen's, but a correct PIN opens MainActivity instead of starting
 * the lock service, then closes this screen. It inflates pinlockscreen and reuses
 * PinLockScreenActivity.enteredStoredPin, so both ways in compare against the same stored
 * "enterpassword" value. Back is not overridden here, unlike on the lock screen's PIN form.
 */
package app.gartelor.voicelockscreen.applockactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import app.gartelor.voicelockscreen.LockScreenActivities.PinLockScreenActivity;
import app.gartelor.voicelockscreen.R;
import app.gartelor.voicelockscreen.activity.ForgotPasswordActivity;
import app.gartelor.voicelockscreen.activity.MainActivity;

/**
 * The app's PIN way in: opened when offline, or by "enter pin" on the app's voice lock.
 */
public class AppPinLockActivity extends AppCompatActivity implements View.OnClickListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinlockscreen);
        findViewById(R.id.buttonUnlock).setOnClickListener(this);
        findViewById(R.id.textViewForgotPassword).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.buttonUnlock:
                // enteredStoredPin finds editTextPin in this activity, which works because this
                // screen inflates the same pinlockscreen layout.
                if (PinLockScreenActivity.enteredStoredPin(this))
                {
                    startActivity(new Intent(AppPinLockActivity.this, MainActivity.class));
                    // Finishing takes the lock off the back stack, so Back from MainActivity does
                    // not come back to it.
                    finish();
                }
                else
                {
                    Toast.makeText(this, R.string.please_enter_corect_password, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textViewForgotPassword:
                // Opened for a result with the same request code, 200, as on the lock screen's PIN
                // form.
                startActivityForResult(new Intent(AppPinLockActivity.this, ForgotPasswordActivity.class), 200);
                break;
        }
    }
}
