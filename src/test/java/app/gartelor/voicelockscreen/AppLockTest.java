/*
 * Robolectric tests that drive AppGarteLorActivity, AppPinLockActivity and ForgotPasswordActivity
 * through clicks, spoken phrases and typed text, using the AppTest helpers. Each test first seeds
 * the "save" prefs with setPasswords, or leaves them empty. It then checks which screen was
 * started next, which toast or text appeared, and whether the screen finished.
 */
package app.gartelor.voicelockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import app.gartelor.voicelockscreen.activity.ForgotPasswordActivity;
import app.gartelor.voicelockscreen.activity.MainActivity;
import app.gartelor.voicelockscreen.applockactivity.AppGarteLorActivity;
import app.gartelor.voicelockscreen.applockactivity.AppPinLockActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 to 6: the app's voice lock, its PIN lock and the forgot-password screen. */
public class AppLockTest extends AppTest {
    @Test
    public void noVoicePasswordGoesStraightToMain() {
        // With no voice password stored, the lock finishes at once, and the next started activity
        // must be MainActivity.
        assertTrue(start(AppGarteLorActivity.class).isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void offlineFallsBackToThePinLock() {
        setPasswords("1234", "me@mail.example", "open sesame");
        // goOffline clears the active network, which sends the voice lock to the PIN lock instead
        // of listening.
        goOffline();
        assertTrue(start(AppGarteLorActivity.class).isFinishing());
        next(AppPinLockActivity.class);
    }

    @Test
    public void voicePasswordInAnyCaseOpensMainAndAnotherPhraseShowsRed() {
        setPasswords("1234", "me@mail.example", "open sesame");
        AppGarteLorActivity lock = start(AppGarteLorActivity.class);
        // The wrong phrase comes first, so the same lock instance then shows that a right phrase
        // still works after a failure.
        speakWrongPhrase(lock);

        click(lock, R.id.buttonBroadCastIntentButton);
        // The stored "open sesame" against the heard "Open SESAME" still unlocks, so the match
        // ignores case.
        speak(lock, "Open SESAME");
        assertTrue(lock.isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void missingRecognizerShowsTapTheMike() {
        setPasswords("1234", "me@mail.example", "open sesame");
        AppGarteLorActivity lock = start(AppGarteLorActivity.class);
        // checkActivities(true) makes startActivity fail for intents that no activity resolves.
        // The recognizer request then has no handler, and the lock must show the tap-the-mike
        // text.
        shadowOf(app()).checkActivities(true);
        click(lock, R.id.buttonBroadCastIntentButton);
        assertTrue(shows(lock, R.string.tap_the_mike));
    }

    @Test
    public void pinLockChecksTheStoredPinAndOffersForgotPassword() {
        setPasswords("1234", "me@mail.example", "open sesame");
        click(start(AppGarteLorActivity.class), R.id.textViewEnterpin);
        AppPinLockActivity pinLock = next(AppPinLockActivity.class);
        // A PIN lock opened from the voice lock carries "no" in its openintent extra.
        assertEquals("no", pinLock.getIntent().getStringExtra("openintent"));

        ((EditText) pinLock.findViewById(R.id.editTextPin)).setText("9999");
        click(pinLock, R.id.buttonUnlock);
        assertEquals(pinLock.getString(R.string.please_enter_corect_password), ShadowToast.getTextOfLatestToast());
        // A wrong PIN shows the error toast and leaves the lock open.
        assertFalse(pinLock.isFinishing());

        click(pinLock, R.id.textViewForgotPassword);
        // Forgot password does not close the PIN lock, so the same screen is used below for the
        // right PIN.
        next(ForgotPasswordActivity.class);

        ((EditText) pinLock.findViewById(R.id.editTextPin)).setText("1234");
        click(pinLock, R.id.buttonUnlock);
        assertTrue(pinLock.isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void forgotPasswordTellsThePinForTheStoredMailOnly() {
        setPasswords("1234", "me@mail.example", "open sesame");
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        EditText mail = (EditText) forgot.findViewById(R.id.editTextEntermailInForgotPAssword);

        // A mail other than the stored one gets a toast, and the screen stays open.
        mail.setText("other@mail.example");
        click(forgot, R.id.buttonokinbroadcastrecivers);
        assertEquals(forgot.getString(R.string.Wrong_mail_enter_corect_one), ShadowToast.getTextOfLatestToast());
        assertFalse(forgot.isFinishing());

        mail.setText("me@mail.example");
        click(forgot, R.id.buttonokinbroadcastrecivers);
        // The toast is the prefix string followed directly by the stored PIN, here prefix +
        // "1234".
        assertEquals(forgot.getString(R.string.u_r_password_is) + "1234", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());
        assertTrue(forgot.isFinishing());

        // A fresh instance checks that cancel finishes without any mail typed.
        ForgotPasswordActivity cancelled = start(ForgotPasswordActivity.class);
        click(cancelled, R.id.buttoncancelinbroadcastrecivers);
        assertTrue(cancelled.isFinishing());
    }
}
