/*
 * Tests the screen-off lock path. ScreenOffOnService receives ACTION_SCREEN_OFF,
 * GarteLorScreenActivity holds a wake lock, runs a clock and checks the voice, and
 * PinLockScreenActivity checks the PIN. lockedScreen builds that path end to end and returns the
 * controller, so a test can drive the screen's lifecycle itself. timeAt shifts the default time
 * zone so that getSystemDateTime, called under that zone, yields a chosen hour and minute.
 */
package app.gartelor.voicelockscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.gartelor.voicelockscreen.LockScreenActivities.GarteLorScreenActivity;
import app.gartelor.voicelockscreen.LockScreenActivities.PinLockScreenActivity;
import app.gartelor.voicelockscreen.activity.ForgotPasswordActivity;
import app.gartelor.voicelockscreen.servicess.ScreenOffOnService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Jobs 12 to 14: the lock service, the voice lock screen and its PIN way in. */
public class LockScreenTest extends AppTest {
    /** Turns the screen off with the lock service running, and starts the screen it opens. */
    ActivityController<GarteLorScreenActivity> lockedScreen() {
        // Seeded first, so the voice lock has a password to ask for when it opens.
        setPasswords("1234", "me@mail.example", "open sesame");
        // Create alone is enough, because the receiver is registered in onCreate.
        Robolectric.buildService(ScreenOffOnService.class).create();
        // Sent through the application so that the receiver the service registered gets it; idle
        // then delivers it.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        ActivityController<GarteLorScreenActivity> screen = nextController(GarteLorScreenActivity.class);
        // Opening the voice lock also stops the lock service, and the stop intent must name
        // ScreenOffOnService.
        assertLockService(shadowOf(app()).getNextStoppedService());
        return screen;
    }

    @Test
    public void screenOffOpensTheVoiceLockOnlyWhileTheServiceRuns() {
        ServiceController<ScreenOffOnService> service = Robolectric.buildService(ScreenOffOnService.class).create();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(GarteLorScreenActivity.class.getName(), opened.getComponent().getClassName());
        // The receiver starts the screen from a non-activity context, so the intent must carry
        // NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // After destroy the receiver is unregistered, so the second screen-off starts nothing and
        // getNextStartedActivity returns null.
        service.destroy();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void voiceLockShowsTheTimeAndOpensOnlyForThePassword() {
        ActivityController<GarteLorScreenActivity> locked = lockedScreen();
        GarteLorScreenActivity screen = locked.get();
        // The screen holds a wake lock while it is shown.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // One second of looper time lets the screen's clock update run before its texts are
        // compared with the current date and time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String[] now = GarteLorScreenActivity.getSystemDateTime();
        assertEquals(now[0], ((TextView) screen.findViewById(R.id.datetodisplay)).getText().toString());
        assertEquals(now[1], ((TextView) screen.findViewById(R.id.timetodisplay)).getText().toString());

        // Back is ignored, so the screen stays open.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        speakWrongPhrase(screen);

        click(screen, R.id.buttonBroadCastIntentButton);
        // The case differs from the stored "open sesame", and it still unlocks.
        speak(screen, "OPEN Sesame");
        assertTrue(screen.isFinishing());
        // Unlocking starts the lock service again, so the next screen-off locks.
        assertLockService(shadowOf(app()).getNextStartedService());

        // Once gone, the screen lets the display sleep and its clock stops.
        locked.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        TextView time = (TextView) screen.findViewById(R.id.timetodisplay);
        // The text is blanked and then two seconds pass. A clock still posting updates would fill
        // it again.
        time.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", time.getText().toString());
    }

    @Test
    public void pinLockScreenUnlocksOnlyWithTheStoredPin() {
        click(lockedScreen().get(), R.id.textViewEnterpin);
        PinLockScreenActivity pinLock = next(PinLockScreenActivity.class);
        // Back is ignored on the PIN screen.
        pinLock.onBackPressed();
        assertFalse(pinLock.isFinishing());

        ((EditText) pinLock.findViewById(R.id.editTextPin)).setText("9999");
        click(pinLock, R.id.buttonUnlock);
        assertEquals(pinLock.getString(R.string.please_enter_corect_password), ShadowToast.getTextOfLatestToast());
        assertFalse(pinLock.isFinishing());
        // A wrong PIN must not start the lock service.
        assertNull(shadowOf(app()).getNextStartedService());

        click(pinLock, R.id.textViewForgotPassword);
        // Forgot password is started for a result, so it is read from the activity's own
        // for-result list, not the app's list of started activities.
        assertEquals(ForgotPasswordActivity.class.getName(),
                shadowOf(pinLock).getNextStartedActivityForResult().intent.getComponent().getClassName());

        ((EditText) pinLock.findViewById(R.id.editTextPin)).setText("1234");
        click(pinLock, R.id.buttonUnlock);
        assertTrue(pinLock.isFinishing());
        // The right PIN finishes the screen and starts the lock service.
        assertLockService(shadowOf(app()).getNextStartedService());
    }

    /** The local time is set through the default time zone, half a minute past the given minute. */
    String timeAt(int hour, int minute) {
        TimeZone saved = TimeZone.getDefault();
        try {
            long now = System.currentTimeMillis();
            // The wanted local time of day in ms. 13:45 gives ((13*60+45)*60+30)*1000 = 49530000.
            // The extra 30 s keeps the call away from a minute boundary.
            long wanted = ((hour * 60L + minute) * 60 + 30) * 1000;
            // The offset from now's UTC time of day to the wanted time, folded into -12 h..+12 h
            // so it fits an int. With now at 10:00 UTC (36000000) and 13:45:30 wanted, this is
            // floorMod(49530000 - 36000000 + 43200000, 86400000) - 43200000 = 13530000, that is
            // +3h45m30s.
            long offset = Math.floorMod(wanted - now % 86400000L + 43200000L, 86400000L) - 43200000L;
            // SimpleTimeZone with no daylight rules, so the offset stays fixed.
            TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
            String[] dateTime = GarteLorScreenActivity.getSystemDateTime();
            Calendar c = Calendar.getInstance();
            // The date must read day, English month name and year joined by dashes, with no zero
            // padding on the day.
            assertEquals(c.get(Calendar.DATE) + "-" + c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH)
                    + "-" + c.get(Calendar.YEAR), dateTime[0]);
            return dateTime[1];
        } finally {
            // Restored in finally, so later tests keep the real zone even when an assertion fails.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void timeIsTwelveHourWithPaddedDigits() {
        // Checks twelve-hour text: 0:05 reads as 12 am, 12:07 as 12 pm, and hours and minutes
        // always have two digits, as in 01:45 pm.
        assertArrayEquals(new String[]{"12:05 am", "10:30 am", "12:07 pm", "01:45 pm", "11:59 pm"},
                new String[]{timeAt(0, 5), timeAt(10, 30), timeAt(12, 7), timeAt(13, 45), timeAt(23, 59)});
    }
}
