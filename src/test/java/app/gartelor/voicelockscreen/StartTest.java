/*
 * Drives the app from the home screen in Robolectric and follows each screen it opens.
 * sendLauncherIntent finds the launcher activity through the manifest and builds it. Each test
 * then clicks a button and uses the next helper from AppTest to check which activity was started.
 * The first launch stores a flag in ActivityPREF, so a second launch finishes at once and moves on
 * to the splash screen.
 */
package app.gartelor.voicelockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import app.gartelor.voicelockscreen.PinOrPasswordActivities.WebViewActivity;
import app.gartelor.voicelockscreen.activity.SplashActivity;
import app.gartelor.voicelockscreen.applockactivity.AppGarteLorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 1 to 3: launch, privacy page, splash. StartTest#launch is also the README's start command. */
public class StartTest extends AppTest {
    /** Sends the launcher intent as the home screen does: resolved from the manifest, not named. */
    Activity sendLauncherIntent() throws Exception {
        // setPackage limits the query to this app, so every match is one of its own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        // Takes the first match if the manifest has several, and throws if it declares none.
        ResolveInfo found = app().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Names the resolved component so that the built activity gets the intent the home screen
        // would send.
        launcher.setClassName(found.activityInfo.packageName, found.activityInfo.name);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> screen = Class.forName(found.activityInfo.name).asSubclass(Activity.class);
        // setup() runs the lifecycle through create, start and resume, so the views exist and are
        // shown.
        return Robolectric.buildActivity(screen, launcher).setup().get();
    }

    @Test
    public void launch() throws Exception {
        Activity first = sendLauncherIntent();
        assertEquals(FirstActivity.class, first.getClass());
        assertTrue(first.findViewById(R.id.accept_priv_btn).isShown());
        assertTrue(first.findViewById(R.id.button_continuetoapp).isShown());
        // This flag is what makes the next launch behave differently.
        assertTrue(app().getSharedPreferences("ActivityPREF", 0).getBoolean("activity_executed", false));

        // With activity_executed already true, FirstActivity finishes immediately and starts the
        // splash screen.
        Activity again = sendLauncherIntent();
        assertTrue(again.isFinishing());
        next(SplashActivity.class);
    }

    @Test
    public void privacyPageLoadsThePolicyAndKeepsLinksInside() throws Exception {
        click(sendLauncherIntent(), R.id.accept_priv_btn);
        WebViewActivity page = next(WebViewActivity.class);
        WebView webView = (WebView) page.findViewById(R.id.webView1);
        assertEquals("http://www.sampleapps.example/", shadowOf(webView).getLastLoadedUrl());

        // Returning true means the client handled the link itself, and the next assertion shows it
        // was loaded in the same WebView.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://www.sampleapps.example/terms"));
        assertEquals("http://www.sampleapps.example/terms", shadowOf(webView).getLastLoadedUrl());

        click(page, R.id.btn_ok_web);
        assertTrue(page.isFinishing());
        next(FirstActivity.class);
    }

    @Test
    public void splashOpensTheAppLockAfterTwoSeconds() throws Exception {
        click(sendLauncherIntent(), R.id.button_continuetoapp);
        SplashActivity splash = next(SplashActivity.class);
        long started = System.currentTimeMillis();
        // Polls in 50 ms steps for up to 10 seconds of real time until the splash screen has
        // started an activity.
        while (shadowOf(app()).peekNextStartedActivity() == null && System.currentTimeMillis() - started < 10000) {
            Thread.sleep(50);
        }
        // A lower bound of 1900 ms leaves 100 ms of timing slack below the two second delay.
        assertTrue(System.currentTimeMillis() - started >= 1900);
        assertTrue(splash.isFinishing());
        next(AppGarteLorActivity.class);
    }
}
