/*
 * Robolectric tests drive the login screen against a local API server. setUp fetches the server,
 * resets the app through AppHost, marks the walkthrough as shown, and builds the LoginActivity
 * every test works on. Tests type into the e-mail and password fields, tap, and then check the
 * next activity, the toasts, the stored login flag and the mails in the server's outbox. One
 * helper submits an address through the forgot-password dialog, and one test checks that a second
 * tap while the login request is pending sends nothing more.
 */
package com.fenraro.fenraro;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.fenraro.fenraro.data.PreferenceUtils;
import com.fenraro.fenraro.ui.hometabbed.TabbedHomeActivity;
import com.fenraro.fenraro.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import fenraroapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J3 log in, J4 guest, J5 forgot password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ApiServer api;
    /**
     * The activity every test types into and whose finishing state is asserted.
     */
    private Activity login;

    @Before
    public void setUp() {
        api = AppHost.api();
        AppHost.setUp();
        // Set before the activity is built, so LoginActivity is created with the walkthrough flag
        // already true.
        PreferenceUtils.setWalkthroughShown(true);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void loginOpensHome() {
        final View button = login.findViewById(R.id.login_btn);
        // The button stays disabled until both fields hold text; the e-mail alone is not enough.
        assertFalse(button.isEnabled());
        type(R.id.email_et, "standard@example.com");
        assertFalse(button.isEnabled());
        type(R.id.password_et, "standard");
        assertTrue(button.isEnabled());
        button.performClick();

        final Activity home = AppHost.follow("home");
        assertTrue(home instanceof TabbedHomeActivity);
        AppHost.waitUntil("home tabs", () -> home.findViewById(R.id.tab_container) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.perfetti_btn).getVisibility());
        // After home opens, the login screen must be finishing and the logged-in flag stored.
        assertTrue(login.isFinishing());
        assertTrue(PreferenceUtils.isUserLogged());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        type(R.id.email_et, "standard@example.com");
        type(R.id.password_et, "wrong");
        login.findViewById(R.id.login_btn).performClick();

        AppHost.waitUntil("error toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("The e-mail address or the password is not correct", ShadowToast.getTextOfLatestToast());
        // No activity started and the login screen still open: a wrong password keeps the user
        // here with the server's text.
        assertNull(AppHost.next());
        assertFalse(login.isFinishing());
    }

    @Test
    public void guestOpensHomeOnGuestAccount() {
        login.findViewById(R.id.guest_tv).performClick();

        final Activity home = AppHost.follow("home");
        assertTrue(home instanceof TabbedHomeActivity);
        AppHost.waitUntil("home tabs", () -> home.findViewById(R.id.tab_container) != null);
        assertTrue(App.getUser().isGuest());
        // the guest's permissions have no "chosen4ustd": no PERFETTI tab
        assertEquals(View.GONE, home.findViewById(R.id.perfetti_btn).getVisibility());
        // A guest account is loaded as the current user, but it is not stored as logged in.
        assertFalse(PreferenceUtils.isUserLogged());
    }

    @Test
    public void forgotPasswordSendsMailOrSaysNotRegistered() {
        recover("standard@example.com");
        assertEquals(login.getString(R.string.msg_password_recovery_sent), ShadowToast.getTextOfLatestToast());
        // The server records one mail addressed to the account; the unregistered address adds
        // none, so the outbox stays at one.
        assertEquals(1, api.outbox().size());
        assertTrue(api.outbox().get(0).contains("To: standard@example.com"));

        // Cleared so that the wait inside recover sees only the toast from the second request.
        ShadowToast.reset();
        recover("nobody@example.com");
        assertEquals(login.getString(R.string.error_email_not_registered), ShadowToast.getTextOfLatestToast());
        assertEquals(1, api.outbox().size());
    }

    @Test
    public void loginTappedAgainWhileWaitingIsSentOnce() throws Exception {
        type(R.id.email_et, "standard@example.com");
        type(R.id.password_et, "standard");
        final View button = login.findViewById(R.id.login_btn);
        // The second click comes while the first login is still pending, and exactly one
        // connection may be counted.
        assertEquals(1, AppHost.connectionsWhileSilent(api, () -> {
            AppHost.click(button);
            AppHost.idle(300);
            AppHost.click(button);
        }));
    }


    private void recover(String email) {
        login.findViewById(R.id.forgot_password_tv).performClick();
        AppHost.idle(50);
        // The DialogFragment from AppHost holds an AlertDialog, whose input is found by
        // android.R.id.edit.
        final AlertDialog dialog = (AlertDialog) AppHost.dialog((FragmentActivity) login).getDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(email);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil("message", () -> ShadowToast.getLatestToast() != null);
    }

    /**
     * setText alone is enough to update the login button's enabled state, as loginOpensHome
     * checks.
     */
    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }
}
