/*
 * Tests MainActivity: which buttons show with or without stored passwords, and what the change
 * buttons open. It also covers how the power image and the toggle switch ScreenOffOnService and
 * the "enableordisable" pref, and what the drawer's first three items do. Views are found by id on
 * a started screen and clicked through AppTest.click. Results are read from the prefs, the app's
 * started and stopped intents, and drawable shadows.
 */
package app.gartelor.voicelockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.gartelor.voicelockscreen.PinOrPasswordActivities.GarteLorPasswordActivity;
import app.gartelor.voicelockscreen.PinOrPasswordActivities.PinActivity;
import app.gartelor.voicelockscreen.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Jobs 7, 10 and 11: the main screen, the lock on/off switches and the drawer. */
public class MainScreenTest extends AppTest {
    int image(MainActivity main, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so an image can
        // be compared with R.drawable ids.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void withoutPasswordOnlySetPasswordShows() {
        ActivityController<MainActivity> screen = startController(MainActivity.class);
        MainActivity main = screen.get();
        assertTrue(main.findViewById(R.id.buttonSetPassword).isShown());
        assertFalse(main.findViewById(R.id.buttonChangePassword).isShown());
        assertFalse(main.findViewById(R.id.buttonChangeVoicePassword).isShown());
        // INVISIBLE rather than GONE, so the power image keeps its place in the layout while
        // hidden.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.onoffImageView).getVisibility());
        click(main, R.id.buttonSetPassword);
        next(PinActivity.class);

        setPasswords("1234", "me@mail.example", "open sesame");
        // Pausing, stopping and resuming makes the screen update after the passwords are saved,
        // and the power image then shows.
        screen.pause().stop().resume();
        assertTrue(main.findViewById(R.id.onoffImageView).isShown());
    }

    @Test
    public void withPasswordChangePinAndVoiceShow() {
        setPasswords("1234", "me@mail.example", "open sesame");
        MainActivity main = start(MainActivity.class);
        assertFalse(main.findViewById(R.id.buttonSetPassword).isShown());
        click(main, R.id.buttonChangePassword);
        // Change password writes "yes" to "changepasswordActivity" before opening PinActivity;
        // PasswordSetupTest shows that this flag makes PinActivity just close after saving.
        assertEquals("yes", save().getString("changepasswordActivity", null));
        next(PinActivity.class);

        click(main, R.id.buttonChangeVoicePassword);
        next(GarteLorPasswordActivity.class);
        goOffline();
        // Offline, the same button shows the network message and starts nothing.
        click(main, R.id.buttonChangeVoicePassword);
        assertTrue(shows(main, R.string.Network_is_not_available_you_cant_configure__Voice_Password));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void powerImageSwitchesTheLockService() {
        setPasswords("1234", "me@mail.example", "open sesame");
        MainActivity main = start(MainActivity.class);
        // With passwords set, the screen starts green, meaning on.
        assertEquals(R.drawable.powerbutton_green, image(main, R.id.onoffImageView));

        // One click turns the image red, writes "disable" and stops the lock service.
        click(main, R.id.onoffImageView);
        assertEquals(R.drawable.powerbutton_red, image(main, R.id.onoffImageView));
        assertEquals("disable", save().getString("enableordisable", null));
        assertLockService(shadowOf(app()).getNextStoppedService());

        // The toggle then switches it back on: its image becomes on, the pref reads "enable" and
        // the service is started.
        click(main, R.id.toggleonoff);
        assertEquals(R.drawable.on, image(main, R.id.toggleonoff));
        assertEquals("enable", save().getString("enableordisable", null));
        assertLockService(shadowOf(app()).getNextStartedService());
    }

    @Test
    public void switchingOnWithoutPasswordAsksForOne() {
        MainActivity main = start(MainActivity.class);
        // Without passwords, neither click reaches "enable": both leave "disable" and no service
        // is started.
        click(main, R.id.toggleonoff);
        assertEquals("disable", save().getString("enableordisable", null));
        click(main, R.id.toggleonoff);
        assertEquals("disable", save().getString("enableordisable", null));
        assertNull(shadowOf(app()).getNextStartedService());
        assertEquals(R.drawable.powerbutton_red, image(main, R.id.onoffImageView));
        // A 500 ms vibration and the Configure_Password text ask the user to set a password first.
        assertEquals(500, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(shows(main, R.string.Configure_Password));
    }

    @Test
    public void drawerHomeClosesShareAndRateOpenTheStoreLink() {
        MainActivity main = start(MainActivity.class);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        ListView items = (ListView) main.findViewById(R.id.left_drawer);
        String link = "https://play.google.com/store/apps/details?id=app.gartelor.voicelockscreen";

        // Opened without animation, so isDrawerOpen is true at once.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // performItemClick runs the list's item listener with the view, position and id; position
        // 0 is home.
        items.performItemClick(items.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // a frame: the closing slide has ended by now
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Home only closes the drawer and starts no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());

        items.performItemClick(items.getChildAt(1), 1, 1);
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share is wrapped in a chooser. The real intent sits in EXTRA_INTENT, and its text is the
        // app name, a newline, then the link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.app_name) + "\n" + link, share.getStringExtra(Intent.EXTRA_TEXT));

        items.performItemClick(items.getChildAt(2), 2, 2);
        // Rate opens the same store link with ACTION_VIEW.
        Intent rate = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(link, rate.getDataString());
    }
}
