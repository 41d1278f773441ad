/*
 * Base class that runs each subclass under Robolectric and gives the tests shared helpers over the
 * app's "save" prefs, connectivity, the main looper and started intents. The acting helpers, click
 * and speak, idle the main looper afterwards so that posted work runs before the assertions. start
 * builds a fresh screen from an explicit intent. next takes the last activity intent the app
 * started, checks its class and builds that screen with the same intent, so its extras reach the
 * screen.
 */
package app.gartelor.voicelockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.gartelor.voicelockscreen.servicess.ScreenOffOnService;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

/** What the job tests share: the app, its prefs, the screen a screen opened, what a screen shows. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected SharedPreferences save() {
        return app().getSharedPreferences("save", Context.MODE_PRIVATE);
    }

    protected void setPasswords(String pin, String mail, String voice) {
        // commit writes synchronously, so a screen started right after sees the values. The keys
        // are the ones the app reads, such as "enterpassword" in PinLockScreenActivity.
        save().edit().putString("enterpassword", pin).putString("mailid", mail).putString("voicepassword", voice).commit();
    }

    protected void goOffline() {
        // A null active network makes the app's connectivity checks report no network.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static void idle() {
        // Runs everything queued on the main looper that is due now, including posted runnables.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes the activity intent the app started last, checks its screen and starts that screen. */
    protected <T extends Activity> T next(Class<T> screen) {
        return nextController(screen).get();
    }

    protected <T extends Activity> ActivityController<T> nextController(Class<T> screen) {
        // getNextStartedActivity consumes the intent, so each call moves on to the next one. If
        // nothing was started it returns null, and the next line fails.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the screen is fully shown
        // when it is returned.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Checks that a service intent the app sent names the lock service. */
    protected static void assertLockService(Intent sent) {
        assertEquals(ScreenOffOnService.class.getName(), sent.getComponent().getClassName());
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return startController(screen).get();
    }

    protected <T extends Activity> ActivityController<T> startController(Class<T> screen) {
        // An explicit intent with no extras, as if the screen were launched directly.
        return Robolectric.buildActivity(screen, new Intent(app(), screen)).setup();
    }

    protected void click(Activity activity, int id) {
        // performClick calls the listener synchronously, and idle then runs anything the listener
        // posted.
        activity.findViewById(id).performClick();
        idle();
    }

    /** Answers the speech recognizer that the activity opened with the phrase heard. */
    protected void speak(Activity activity, String phrase) {
        // The activity must already have started the speech recognizer for a result; this takes
        // that request and checks its action.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList(phrase)));
        // Delivers a one-item result list to the activity's onActivityResult, as if the recognizer
        // had heard the phrase.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, heard);
        idle();
    }

    /** Speaks a wrong phrase to a voice lock: it shows the phrase in red, vibrates and stays locked. */
    protected void speakWrongPhrase(Activity lock) {
        click(lock, R.id.buttonBroadCastIntentButton);
        speak(lock, "close sesame");
        TextView heard = (TextView) lock.findViewById(R.id.editTextVoice);
        assertEquals("close sesame", heard.getText().toString());
        assertEquals(Color.RED, heard.getCurrentTextColor());
        // The vibrator shadow records the last duration requested, and 800 ms is the one a failed
        // voice match asks for.
        assertEquals(800, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertFalse(lock.isFinishing());
    }

    /** Whether a shown view, a snackbar's among them, holds this text. */
    protected boolean shows(Activity activity, int stringId) {
        idle();
        // Searching from the decor view also reaches views added outside the content layout, such
        // as a snackbar.
        return holds(activity.getWindow().getDecorView(), activity.getString(stringId));
    }

    private static boolean holds(View view, String text) {
        // A view counts only when it is shown (it and all its ancestors visible) and its whole
        // text equals the string; partial matches do not count.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Searches depth first through every child and stops at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
