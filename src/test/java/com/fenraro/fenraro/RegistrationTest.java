/*
 * Exercises the registration form opened from the login screen, against a per-test API server.
 * setUp starts at LoginActivity, taps register, and takes the RegistrationActivity that follows.
 * It then waits until the form rows exist and no spinner covers the screen. Tests fill the form
 * through helpers that find rows by label prefix and pick answers from list dialogs. They check
 * the outcome: login and home on success, field errors on failure, no hidden answers sent, and a
 * single request for a double tap.
 */
package com.fenraro.fenraro;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenraro.fenraro.data.PreferenceUtils;
import com.fenraro.fenraro.ui.components.dialogs.VideoPromoDialog;
import com.fenraro.fenraro.ui.hometabbed.TabbedHomeActivity;
import com.fenraro.fenraro.ui.login.LoginActivity;
import com.fenraro.fenraro.ui.registration.RegistrationActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import fenraroapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6: the registration form from the login screen, its server errors, and the login after it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class RegistrationTest {

    /**
     * Stopped in tearDown after every test.
     */
    private ApiServer api;
    /**
     * Kept so the registration result can be delivered back to it.
     */
    private Activity login;
    private Activity reg;
    /**
     * The form's rows; `row` scans only its laid-out children.
     */
    private RecyclerView rv;

    @Before
    public void setUp() {
        api = AppHost.api();
        AppHost.setUp();
        // Set before LoginActivity is built, so the flag is already stored when it starts.
        PreferenceUtils.setWalkthroughShown(true);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_tv).performClick();
        reg = AppHost.follow("registration");
        assertTrue(reg instanceof RegistrationActivity);
        rv = reg.findViewById(R.id.rv);
        // The form is ready once the country row exists and the loading overlay is gone.
        AppHost.waitUntil("form", () -> row("Nazione") != null && !loading());
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void registerLogsInAndShowsPromoVideo() {
        choose("Nazione", "Italy");
        // Dependent rows appear only after their trigger answer. The buyer row needs "Sì" as
        // client, and the wholesaler name needs "Da un grossista".
        assertNull(row("Da chi acquisti"));
        choose("Sei già cliente", "Sì");
        assertNull(row("Nome del grossista"));
        choose("Da chi acquisti", "Da un grossista");
        text("Nome del grossista", "Grossista Sud");
        choose("What is your business?", "Bakery");
        fill("new@example.com");
        submit();

        AppHost.waitUntil("registered", reg::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        // Passes the registration's result intent to the login screen, which must then open home.
        shadowOf(login).receiveResult(reg.getIntent(), Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        final Activity home = AppHost.follow("home");
        assertTrue(home instanceof TabbedHomeActivity);
        AppHost.waitUntil("promo video dialog",
                () -> AppHost.dialog((FragmentActivity) home) instanceof VideoPromoDialog);
        assertEquals("new@example.com", App.getUser().getAccount().email);
        // The buyer type comes back from the account as "Wholesaler customer" for the answer "Da
        // un grossista".
        assertEquals("Wholesaler customer", App.getUser().getAccount().buyerType);
        assertEquals("Grossista Sud", App.getUser().getAccount().wholesalerName);
    }

    @Test
    public void formErrorsShownPerField() {
        submit();
        // Only the toast's first line is compared, since further lines may follow the generic
        // invalid-form message.
        assertEquals(reg.getString(R.string.error_form_invalid), ShadowToast.getTextOfLatestToast().split("\n")[0]);

        choose("Nazione", "Italy");
        choose("Sei già cliente", "No");
        choose("What is your business?", "Bar");
        fill("standard@example.com");
        // Remembers the last list dialog, so the wait below ends only when a different dialog, the
        // server error, appears.
        final android.app.Dialog choice = ShadowDialog.getLatestDialog();
        submit();

        AppHost.waitUntil("error dialog", () -> ShadowDialog.getLatestDialog() != choice);
        final TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Email: The e-mail address standard@example.com is already registered.",
                message.getText().toString().trim());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void answersHiddenAfterAFailedSubmitAreNotSent() {
        choose("Nazione", "Italy");
        choose("Sei già cliente", "Sì");
        choose("Da chi acquisti", "Da un grossista");
        text("Nome del grossista", "Grossista Sud");
        choose("What is your business?", "Bakery");
        fill("standard@example.com");
        final android.app.Dialog choice = ShadowDialog.getLatestDialog();
        submit();
        AppHost.waitUntil("error dialog", () -> ShadowDialog.getLatestDialog() != choice);
        // Dismissed so the next choice opens its own list dialog as the latest one.
        ShadowDialog.getLatestDialog().dismiss();

        // no longer a client: the buyer type and the wholesaler are hidden and not sent
        choose("Sei già cliente", "No");
        // Answering "No" removes the wholesaler row, so its typed value must not be sent either.
        assertNull(row("Nome del grossista"));
        text("Email", "new@example.com");
        submit();
        AppHost.waitUntil("registered", reg::isFinishing);
        // Logging in as the new account loads what the server stored for it.
        AppHost.login("new@example.com", "secret1");
        assertTrue(android.text.TextUtils.isEmpty(App.getUser().getAccount().wholesalerName));
        assertTrue(android.text.TextUtils.isEmpty(App.getUser().getAccount().buyerType));
    }

    @Test
    public void submitTappedAgainWhileWaitingIsSentOnce() throws Exception {
        choose("Nazione", "Italy");
        choose("Sei già cliente", "No");
        choose("What is your business?", "Bar");
        fill("new@example.com");
        // AppHost.connectionsWhileSilent counts connections to the server while the block runs.
        // Two taps 300 idles apart must open just one.
        assertEquals(1, AppHost.connectionsWhileSilent(api, () -> {
            submit();
            AppHost.idle(300);
            submit();
        }));
    }


    /**
     * Fills the fields common to every registration and ticks the consent box; the password is the
     * one later used to log in.
     */
    private void fill(String email) {
        text("Ragione sociale", "Bar Nuovo");
        text("Nome *", "Nina");
        text("Cognome", "Neri");
        text("Email", email);
        text("Password", "secret1");
        ((CheckBox) row("Ho letto").findViewById(R.id.checkbox)).setChecked(true);
    }

    private void submit() {
        // The submit row is the one whose button text starts with the register string.
        row(reg.getString(R.string.register)).findViewById(R.id.button).performClick();
        AppHost.idle(50);
    }

    private void text(String label, String value) {
        ((EditText) row(label).findViewById(R.id.edit_text)).setText(value);
    }

    /** Opens a choice row's list and picks the item. */
    private void choose(String label, String item) {
        row(label).findViewById(R.id.dropdownFl).performClick();
        AppHost.idle(50);
        final ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Exact match on the item labels; the assertion message lists them all when the item is
        // missing.
        final int position = Arrays.asList(labels(list)).indexOf(item);
        assertTrue(item + " in " + Arrays.toString(labels(list)), position >= 0);
        // Clicks with the adapter's real view for that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // A choice can trigger a reload of the form, so the test waits for the spinner to clear
        // before reading the row again.
        AppHost.waitUntil("choice applied", () -> !loading());
        assertEquals(item, ((TextView) row(label).findViewById(R.id.dropdownSelection)).getText().toString());
    }

    private static String[] labels(ListView list) {
        final String[] out = new String[list.getAdapter().getCount()];
        for (int i = 0; i < out.length; i++) out[i] = String.valueOf(list.getAdapter().getItem(i));
        return out;
    }

    /** Whether the loading spinner covers the screen. */
    private boolean loading() {
        // Counts as loading when a visible direct child of the content view is a ViewGroup whose
        // first child is a ProgressBar.
        final android.view.ViewGroup content = reg.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            final View child = content.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child instanceof android.view.ViewGroup
                    && ((android.view.ViewGroup) child).getChildAt(0) instanceof android.widget.ProgressBar) return true;
        }
        return false;
    }

    /** The form row whose label (hint, title, text) starts with the given text; null if none. */
    private View row(String label) {
        // Idles so rows added by the last action are laid out before the scan.
        AppHost.idle(0);
        for (int i = 0; i < rv.getChildCount(); i++) {
            final View row = rv.getChildAt(i);
            CharSequence text = null;
            // The label comes from the first source present, in order: input hint, `label`,
            // `text`, then button text.
            if (row instanceof TextInputLayout) text = ((TextInputLayout) row).getHint();
            else if (row.findViewById(R.id.label) != null) text = ((TextView) row.findViewById(R.id.label)).getText();
            else if (row.findViewById(R.id.text) != null) text = ((TextView) row.findViewById(R.id.text)).getText();
            else if (row.findViewById(R.id.button) != null) text = ((TextView) row.findViewById(R.id.button)).getText();
            // A prefix match, so "Nome *" picks the first-name row and not "Nome del grossista".
            if (text != null && text.toString().startsWith(label)) return row;
        }
        return null;
    }
}
