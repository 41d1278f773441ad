/*
 * Checks the coin rewards for installing listed apps, the ad removal screen that shows the coins,
 * and the billing exception. install registers a bare package with Robolectric's package manager.
 * gift reads the APPGIFT preferences, which hold the coin total and one key for each app that has
 * paid. MoreInstallActivity recounts whenever it resumes, so after each change the tests pause and
 * resume the controller and then call idle. Within the first test each step builds on the coins
 * left by the previous one.
 */
package app.gartelor.voicelockscreen.commongift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.gartelor.voicelockscreen.AppTest;
import app.gartelor.voicelockscreen.R;
import app.gartelor.voicelockscreen.commongift.purchaseLib.IabException;
import app.gartelor.voicelockscreen.commongift.purchaseLib.IabResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 15 to 17: coins for installs, the ad removal screen, the billing error. */
public class CoinGiftTest extends AppTest {
    /**
     * Only packageName is set, which is enough for the package manager to report the app as
     * installed.
     */
    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    SharedPreferences gift() {
        return app().getSharedPreferences(Constants.APPGIFT, 0);
    }

    @Test
    public void installedAppsPayOnceUpToFortyFiveAndRemovedOnesPayBack() {
        install("com.whatsapp");
        ActivityController<MoreInstallActivity> controller = Robolectric.buildActivity(MoreInstallActivity.class).setup();
        RecyclerView rows = (RecyclerView) controller.get().findViewById(R.id.recycler_view);
        // The list always has five rows, even though only one of its apps is installed.
        assertEquals(5, rows.getChildCount());
        assertEquals("Whatsapp", ((TextView) rows.getChildAt(0).findViewById(R.id.appName)).getText().toString());
        // One installed app pays 15 coins.
        assertEquals(15, gift().getInt(Constants.PREF_COINVALUE, 0));

        // A resume with nothing changed must not pay again, so the total stays at 15.
        controller.pause().resume();
        idle();
        assertEquals(15, gift().getInt(Constants.PREF_COINVALUE, 0));

        install("com.MA.Screen.Recorder");
        install("com.parval.screenrecording");
        install("com.geminiapps.screenrecoder");
        controller.pause().resume();
        idle();
        // Four installed apps at 15 each would make 60, but the total stops at 45, and a toast
        // reports the limit.
        assertEquals(45, gift().getInt(Constants.PREF_COINVALUE, 0));
        assertEquals("limit exceed", ShadowToast.getTextOfLatestToast());

        // Whatsapp gone: its 15 coins go back, which frees the slot that now pays screenrecoder.
        shadowOf(app().getPackageManager()).removePackage("com.whatsapp");
        controller.pause().resume();
        idle();
        // Per-app keys use the shown name, such as Whatsapp, not the package name; 45 - 15 + 15
        // leaves the total at 45.
        assertFalse(gift().contains("Whatsapp"));
        assertTrue(gift().contains("screenrecoder"));
        assertEquals(45, gift().getInt(Constants.PREF_COINVALUE, 0));
    }

    @Test
    public void rowOpensTheStorePageAndBackGoesToAdRemoval() {
        MoreInstallActivity more = start(MoreInstallActivity.class);
        RecyclerView rows = (RecyclerView) more.findViewById(R.id.recycler_view);
        // The fifth row, at index 4, is the app whose store page is checked below.
        rows.getChildAt(4).performClick();
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.mobzapp.recme.free", store.getDataString());

        // Back starts AdRemovalActivity with FLAG_ACTIVITY_CLEAR_TOP, which reuses an existing
        // instance on the stack instead of adding another.
        more.onBackPressed();
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertEquals(AdRemovalActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void adRemovalShowsTheCoinsAndOpensTheInstallList() {
        // commit writes synchronously, so the value is stored before the activity reads it in
        // onCreate.
        gift().edit().putInt(Constants.PREF_COINVALUE, 30).commit();
        AdRemovalActivity adRemoval = start(AdRemovalActivity.class);
        assertEquals("30 Coins", ((TextView) adRemoval.findViewById(R.id.textViewCoins)).getText().toString());
        click(adRemoval, R.id.buttonMoreInstall);
        next(MoreInstallActivity.class);
    }

    @Test
    public void billingErrorCarriesItsResultAndMessage() {
        IabResult result = new IabResult(6, "Error refreshing inventory");
        IabException error = new IabException(result);
        assertSame(result, error.getResult());
        assertEquals("Error refreshing inventory", error.getMessage());
        // The three-argument constructor keeps the given message unchanged; the cause is not
        // checked.
        assertEquals("Purchase failed", new IabException(6, "Purchase failed", new RuntimeException()).getMessage());
    }
}
