/*
 * Tests PinActivity's form checks and where it goes after saving, then GarteLorPasswordActivity's
 * voice capture, saving and lock switch. fill types all three fields and presses next, so each
 * call is one full submit. After a valid form, the path PinActivity takes depends on the
 * "changepasswordActivity" pref and on the network.
 */
package app.gartelor.voicelockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.gartelor.voicelockscreen.PinOrPasswordActivities.GarteLorPasswordActivity;
import app.gartelor.voicelockscreen.PinOrPasswordActivities.PinActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Jobs 8 and 9: setting or changing the PIN, then the voice password. */
public class PasswordSetupTest extends AppTest {
    void fill(PinActivity pin, String password, String again, String mail) {
        ((EditText) pin.findViewById(R.id.editTextEnterPassword)).setText(password);
        ((EditText) pin.findViewById(R.id.editTextReEnterPassword)).setText(again);
        ((EditText) pin.findViewById(R.id.editTextEnterEmail)).setText(mail);
        // AppTest.click idles the looper, so any message the submit posts is in place when the
        // test checks.
        click(pin, R.id.buttonNext);
    }

    @Test
    public void eachInvalidFormSaysWhatIsWrong() {
        PinActivity pin = start(PinActivity.class);
        // Each submit fixes one fault at a time. First a PIN shorter than four digits, which is
        // reported even when both fields match. Then a mismatch, then an empty mail, then a
        // malformed mail. The message shown names the first fault found.
        fill(pin, "12", "", "");
        assertTrue(shows(pin, R.string.Please_enter_four_digits_pin));
        fill(pin, "123", "123", "me@mail.example");
        assertTrue(shows(pin, R.string.Please_enter_four_digits_pin));
        fill(pin, "1234", "5678", "me@mail.example");
        assertTrue(shows(pin, R.string.please_enter_corect_password));
        fill(pin, "1234", "1234", "");
        assertTrue(shows(pin, R.string.Please_enter_mail_id));
        fill(pin, "1234", "1234", "mail.example");
        assertTrue(shows(pin, R.string.Please_enter_correct_mailid));
        // None of the invalid submits saved a PIN, and the screen stayed open.
        assertNull(save().getString("enterpassword", null));
        assertFalse(pin.isFinishing());

        // Cancel clears the form fields instead of closing the screen.
        click(pin, R.id.buttonCancel);
        assertEquals("", ((EditText) pin.findViewById(R.id.editTextEnterPassword)).getText().toString());
        assertEquals("", ((EditText) pin.findViewById(R.id.editTextEnterEmail)).getText().toString());
    }

    @Test
    public void firstPinLeadsOnToTheVoicePassword() {
        PinActivity pin = start(PinActivity.class);
        fill(pin, "1234", "1234", "me@mail.example");
        // A valid first PIN saves both the PIN and the mail, closes PinActivity and opens the
        // voice password screen.
        assertEquals("1234", save().getString("enterpassword", null));
        assertEquals("me@mail.example", save().getString("mailid", null));
        assertTrue(pin.isFinishing());

        GarteLorPasswordActivity voice = next(GarteLorPasswordActivity.class);
        // OK before any phrase is heard only shows the tap-the-mic hint.
        click(voice, R.id.buttonOk);
        assertTrue(shows(voice, R.string.Click_on_Mic_to_Speak));
        assertFalse(voice.isFinishing());

        click(voice, R.id.buttonVoiceListener);
        // The heard phrase goes into the text field. OK then saves that field as the voice
        // password, starts the lock service and closes.
        speak(voice, "open sesame");
        assertEquals("open sesame", ((EditText) voice.findViewById(R.id.editTextVoiceText)).getText().toString());
        click(voice, R.id.buttonOk);
        assertEquals("open sesame", save().getString("voicepassword", null));
        assertLockService(shadowOf(app()).getNextStartedService());
        assertTrue(voice.isFinishing());
    }

    @Test
    public void changedPinJustCloses() {
        // With the change flag set, a valid PIN is saved and the screen closes without opening the
        // voice step.
        save().edit().putString("changepasswordActivity", "yes").commit();
        PinActivity pin = start(PinActivity.class);
        fill(pin, "4321", "4321", "me@mail.example");
        assertEquals("4321", save().getString("enterpassword", null));
        assertTrue(pin.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void offlinePinSaysSoAndClosesAfterThreeSeconds() {
        // Offline, the PIN is still saved and the network message shows.
        goOffline();
        PinActivity pin = start(PinActivity.class);
        fill(pin, "1234", "1234", "me@mail.example");
        assertEquals("1234", save().getString("enterpassword", null));
        assertTrue(shows(pin, R.string.Network_is_not_available_you_cant_configure__Voice_Password));
        assertFalse(pin.isFinishing());
        // Three seconds of looper time run the delayed finish, and no further screen is opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(pin.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void checkboxSwitchesTheServiceAndInfoExplains() {
        GarteLorPasswordActivity voice = start(GarteLorPasswordActivity.class);
        CheckBox enable = (CheckBox) voice.findViewById(R.id.radioButtonVoiceDisableOrNot);
        // setChecked fires the change listener directly, with no click, so the pref and the
        // service follow at once.
        enable.setChecked(true);
        assertEquals("enable", save().getString("enableordisable", null));
        assertLockService(shadowOf(app()).getNextStartedService());
        enable.setChecked(false);
        assertEquals("disable", save().getString("enableordisable", null));
        assertLockService(shadowOf(app()).getNextStoppedService());

        // The info button shows a dialog whose standard message view holds the explanation string.
        click(voice, R.id.informationOfVoiceScreen);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals(voice.getString(R.string.voice_lock_password_is_less_secure_than_pin_or_password),
                ((TextView) info.findViewById(android.R.id.message)).getText().toString());
    }
}
