/*
 * Checks a typed PIN against the one saved under "enterpassword" in the "save" prefs. On a match
 * it starts ScreenOffOnService and closes, so the next screen-off opens the voice lock again. A
 * wrong PIN only shows a toast and leaves the form open. Forgot password opens
 * ForgotPasswordActivity for a result with request code 200. enteredStoredPin is static so that
 * AppPinLockActivity, which inflates the same layout, uses the same check.
 */
package app.gartelor.voicelockscreen.LockScreenActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.gartelor.voicelockscreen.R;
import app.gartelor.voicelockscreen.activity.ForgotPasswordActivity;
import app.gartelor.voicelockscreen.servicess.ScreenOffOnService;

/**
 * The lock screen's PIN way in, opened by the voice lock screen's "enter pin".
 */
public class PinLockScreenActivity extends Activity implements View.OnClickListener
{
    // Set while the voice lock screen is left on purpose, so it does not bring itself back.
    public static boolean pinBypassed = false;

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
                if (enteredStoredPin(this))
                {
                    // If the service is not running, this creates it and registers its screen-off
                    // receiver. If it is already running, Android only delivers another start
                    // command.
                    startService(new Intent(PinLockScreenActivity.this, ScreenOffOnService.class));
                    finish();
                }
                else
                {
                    Toast.makeText(this, R.string.please_enter_corect_password, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textViewForgotPassword:
                startActivityForResult(new Intent(PinLockScreenActivity.this, ForgotPasswordActivity.class), 200);
                break;
        }
    }

    /** Whether the PIN typed on the pinlockscreen layout is the one PinActivity stored. */
    public static boolean enteredStoredPin(Activity activity)
    {
        // Reads editTextPin from whichever activity is passed, so the caller must have inflated a
        // layout that holds that id.
        EditText pin = (EditText) activity.findViewById(R.id.editTextPin);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("save", Context.MODE_PRIVATE);
        // equals is called on the typed text, so a missing stored PIN (null) never matches, even
        // for an empty field. A typed "1234" against a stored "1234" gives true.
        return pin.getText().toString().equals(sharedPreferences.getString("enterpassword", null));
    }

    /**
     * Back does nothing here, so Back cannot dismiss this screen before the right PIN is typed.
     */
    @Override
    public void onBackPressed()
    {
    }
}
