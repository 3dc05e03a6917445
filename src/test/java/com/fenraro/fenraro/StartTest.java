/*
 * Checks where SplashActivity sends the app after its version check against the ApiServer set up
 * for each test. splash() builds the splash, calls AppHost.next for the push service and returns
 * the activity. versionDialog waits for the splash's dialog fragment and returns its AlertDialog.
 * The server's setVersionLimits selects the case under test: with no call, the splash goes
 * straight on; one pair gives a warning dialog that can be closed; another pair gives a dialog
 * where either button ends the app.
 */
package com.fenraro.fenraro;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenraro.fenraro.data.PreferenceUtils;
import com.fenraro.fenraro.ui.login.LoginActivity;
import com.fenraro.fenraro.ui.splash.SplashActivity;
import com.fenraro.fenraro.ui.walkthrough.WalkthroughActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import fenraroapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J1: the splash's version check and where the app starts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ApiServer api;

    @Before
    public void setUp() {
        api = AppHost.api();
        AppHost.setUp();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static FragmentActivity splash() {
        return splash(Robolectric.buildActivity(SplashActivity.class).setup());
    }

    private static FragmentActivity splash(final ActivityController<SplashActivity> controller) {
        AppHost.next(); // runs the push registration service the splash started
        return controller.get();
    }

    private static AlertDialog versionDialog(final FragmentActivity splash) {
        // Waits until the splash shows a dialog fragment, because the version answer arrives after
        // setup.
        AppHost.waitUntil("version dialog", () -> AppHost.dialog(splash) != null);
        final DialogFragment fragment = AppHost.dialog(splash);
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void readyStartsTheWalkthroughFirstThenLogin() {
        splash();
        assertEquals(WalkthroughActivity.class, AppHost.follow("walkthrough").getClass());

        // Once the walkthrough is marked as shown, the next splash goes to login instead.
        PreferenceUtils.setWalkthroughShown(true);
        splash();
        assertEquals(LoginActivity.class, AppHost.follow("login").getClass());
    }

    @Test
    public void warningShowsItsDialogAndCloseGoesOn() {
        // These limits lead to the warning text, and the 9.0 and 9.0 pair below leads to the stop
        // text.
        api.setVersionLimits("0.1", "9.0");
        final FragmentActivity splash = splash();
        final AlertDialog dialog = versionDialog(splash);
        assertEquals(splash.getString(R.string.error_version_warning),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(WalkthroughActivity.class, AppHost.follow("walkthrough").getClass());
    }

    @Test
    public void stopBlocksTheAppOnBothButtons() {
        api.setVersionLimits("9.0", "9.0");
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            final ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
            final FragmentActivity splash = splash(controller);
            final AlertDialog dialog = versionDialog(splash);
            assertEquals(splash.getString(R.string.error_version_stop),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(button).performClick();
            // Idles long enough that a start coming later than the click would still show up in
            // the check below.
            AppHost.idle(3000);
            assertTrue(splash.isFinishing());
            assertNull("no app screen may open", AppHost.next());
            // Each pass destroys its splash, so the second button is tested on a new one.
            controller.pause().stop().destroy();
        }
    }
}
