/*
 * Drives the profile screen and its two-step edit form under Robolectric against an API server
 * that each test obtains in setUp and stops in tearDown. Each test logs in through AppHost, builds
 * the activity and changes values through the UI. It then checks the result both on screen and in
 * the account the server returns. Every helper reads the edit form's rows from the RecyclerView
 * `rv` after a short idle. `field` and `choice` find a row by the prefix of its hint or label.
 * `pick` taps an item in the latest list dialog, and `next` taps the form's button row.
 */
package com.fenraro.fenraro;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenraro.fenraro.data.PreferenceUtils;
import com.fenraro.fenraro.data.models.Account;
import com.fenraro.fenraro.data.models.Permissions;
import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.ui.login.LoginActivity;
import com.fenraro.fenraro.ui.profile.ProfileActivity;
import com.fenraro.fenraro.ui.profileedit.ProfileEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import fenraroapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21 profile and J22 profile edit. A tall screen keeps every form row laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ProfileTest {

    /**
     * The server from AppHost.api(); kept only so tearDown can stop it.
     */
    private ApiServer api;

    @Before
    public void setUp() {
        api = AppHost.api();
        AppHost.setUp();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so the server does not outlive its test.
        api.stop();
    }

    @Test
    public void superuserSeesAccountChangesRoleAndLogsOut() {
        AppHost.login("super@example.com", "super");
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Anna Verdi", text(profile, R.id.user_tv));
        assertEquals("Fenraro S.p.A.", text(profile, R.id.company_name_value));
        assertEquals("09876543210", text(profile, R.id.company_code_value));
        assertEquals("Bologna", text(profile, R.id.company_city_value));
        assertEquals("40121", text(profile, R.id.company_zip_value));
        assertEquals("super@example.com", text(profile, R.id.company_mail_value));
        // Only this account sees the role selector; the agent test below expects it GONE.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profileGroupChangeContainer).getVisibility());
        assertEquals("FENRARO + RMM", text(profile, R.id.dropdownSelection));

        // FENRARO only: the account becomes an agent's, with an agent's permissions
        profile.findViewById(R.id.dropdownFl).performClick();
        // Chooses from the list dialog that the dropdown click just opened.
        pick("FENRARO");
        // The role change completes asynchronously, so the test polls until the selection label
        // shows the new role instead of reading it at once.
        AppHost.waitUntil("role changed", () -> text(profile, R.id.dropdownSelection).equals("FENRARO"));
        Account account = App.getUser().getAccount();
        assertEquals("dfdst", account.roleId);
        // Reads the account back from the server, proving the new role was sent and not only shown
        // locally.
        assertEquals("dfdst", RetrofitFactory.getInstance().getApi().getAccount().message.roleId);
        // Agent permissions replace the superuser's: searchpartial is gone and chosen4uprof is
        // granted.
        assertFalse(App.getUser().getPermissions().allowed.contains(Permissions.Name.searchpartial));
        assertTrue(App.getUser().getPermissions().allowed.contains(Permissions.Name.chosen4uprof));

        AppHost.idle(10);
        profile.findViewById(R.id.logout_btn).performClick();
        // Logout must lead to LoginActivity and clear the stored token.
        assertTrue(AppHost.follow("login") instanceof LoginActivity);
        assertNull(PreferenceUtils.getToken());
    }

    @Test
    public void editBothStepsAndSeeTheSavedProfile() {
        AppHost.login("agent@example.com", "agent");
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Completion before editing; it must rise to 91% once city and zip are saved.
        assertEquals("64%", text(profile, R.id.percentage_completed_left));
        assertEquals("", text(profile, R.id.company_city_value));
        assertEquals(View.GONE, profile.findViewById(R.id.profileGroupChangeContainer).getVisibility());

        // step 1: the account's values; city and zip code filled in
        Activity edit = openEdit(profile);
        assertEquals("Fenraro Sales Team", field(edit, R.string.company).getText().toString());
        // The email is shown but cannot be edited in the form.
        assertFalse(field(edit, R.string.email_address).isEnabled());
        assertEquals("3331234567", field(edit, R.string.phone).getText().toString());
        field(edit, R.string.city).setText("Torino");
        field(edit, R.string.zipcode).setText("10121");
        // The first tap of the form button moves from step 1 to step 2 without finishing the
        // activity.
        next(edit);

        // step 2: the saved profiling answer, then the two required answers
        assertEquals("A trade fair", choice(edit, "How did you hear about us?").getText().toString());
        ((View) choice(edit, getString(R.string.msg_registration_second_quest)).getParent()).performClick();
        pick("Bar");
        ((View) choice(edit, "What is your business?").getParent()).performClick();
        pick("Bar");
        // Serves as an assertion: `choice` throws if no row starts with this question, so this
        // fails unless answering "Bar" added the follow-up.
        choice(edit, "Do you bake on site?"); // unlocked by the answer "Bar"
        // On step 2 the button saves, and the activity finishes with RESULT_OK once the server
        // accepts.
        next(edit);
        AppHost.waitUntil("saved", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // Robolectric does not pass results between activities by itself, so the edit result is
        // handed to the profile, which then shows the saved values.
        shadowOf(profile).receiveResult(edit.getIntent(), Activity.RESULT_OK, null);
        assertEquals("Torino", text(profile, R.id.company_city_value));
        assertEquals("10121", text(profile, R.id.company_zip_value));
        assertEquals("91%", text(profile, R.id.percentage_completed_left));
    }

    @Test
    public void recreatedStepTwoGoesBackToStepOneLoadedAgain() {
        AppHost.login("agent@example.com", "agent");
        ActivityController<ProfileEditActivity> controller = Robolectric.buildActivity(ProfileEditActivity.class).setup();
        // More than five rows is the sign that step 1 has loaded its values.
        AppHost.waitUntil("step 1", () -> rows(controller.get()).getChildCount() > 5);
        next(controller.get());
        // Throws unless step 2 is showing, so the recreation below really starts from step 2.
        choice(controller.get(), "How did you hear about us?");

        controller.recreate();
        Activity edit = controller.get();
        AppHost.waitUntil("step 1 again", () -> rows(edit).getChildCount() > 5);
        assertEquals("Fenraro Sales Team", field(edit, R.string.company).getText().toString());
    }

    @Test
    public void serverFormErrorsAreShownByFieldLabel() {
        AppHost.login("standard@example.com", "standard");
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Activity edit = openEdit(profile);
        field(edit, R.string.vat).setText("123");
        field(edit, R.string.zipcode).setText("1");
        next(edit);
        // The first tap leaves step 1 and the second submits, so the VAT of "123" and zip of "1"
        // reach the server.
        next(edit);

        // Waits for a showing AlertDialog that carries the server's field errors.
        AppHost.waitUntil("error dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        String message = text(ShadowDialog.getLatestDialog(), android.R.id.message);
        // Each error line is prefixed with the field's own label from resources, e.g. the VAT
        // label, then a colon and the message.
        assertTrue(message, message.contains(getString(R.string.vat) + ": The VAT number needs 5 to 20 letters or digits."));
        assertTrue(message, message.contains(getString(R.string.zipcode) + ": The postcode needs 3 to 10 characters."));
        assertFalse(edit.isFinishing());
        // The rejected save left the server's VAT as it was.
        assertEquals("01234567890", RetrofitFactory.getInstance().getApi().getAccount().message.vat);
    }

    /**
     * Opens the edit form from the profile and returns it once step 1 has loaded its rows.
     */
    private static Activity openEdit(Activity profile) {
        profile.findViewById(R.id.update_profile_btn).performClick();
        Activity edit = AppHost.next();
        assertTrue(edit instanceof ProfileEditActivity);
        AppHost.waitUntil("step 1", () -> rows(edit).getChildCount() > 5);
        return edit;
    }

    /** Taps the form's submit button (Next or Save) and waits for what follows. */
    private static void next(Activity edit) {
        // Clicks every laid-out row that has a `button` child, then idles 300 so the step change
        // or save request can proceed.
        ViewGroup rows = rows(edit);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View button = rows.getChildAt(i).findViewById(R.id.button);
            if (button != null) button.performClick();
        }
        AppHost.idle(300);
    }

    /**
     * Idles first so pending UI work is applied before the caller scans the rows.
     */
    private static ViewGroup rows(Activity edit) {
        AppHost.idle(50);
        return edit.findViewById(R.id.rv);
    }

    private static EditText field(Activity edit, int label) {
        ViewGroup rows = rows(edit);
        for (int i = 0; i < rows.getChildCount(); i++) {
            EditText text = rows.getChildAt(i).findViewById(R.id.edit_text);
            // The row is cast to TextInputLayout whenever it holds an `edit_text`. The prefix
            // match lets a label with a trailing marker still match its string resource.
            if (text != null && String.valueOf(((com.google.android.material.textfield.TextInputLayout) rows.getChildAt(i)).getHint())
                    .startsWith(getString(label))) return text;
        }
        throw new AssertionError("no field " + getString(label));
    }

    /** The selection of the single-choice row with this question. */
    private static TextView choice(Activity edit, String question) {
        ViewGroup rows = rows(edit);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView label = rows.getChildAt(i).findViewById(R.id.label);
            if (label != null && label.getText().toString().startsWith(question)) {
                return rows.getChildAt(i).findViewById(R.id.dropdownSelection);
            }
        }
        throw new AssertionError("no question " + question);
    }

    /** Picks an item of the shown ListDialog. */
    private static void pick(String item) {
        AppHost.idle(50);
        // Assumes the latest dialog is an AlertDialog; the item must equal the label exactly, and
        // it is clicked with a null view and its position as id.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(item)) {
                list.performItemClick(null, i, i);
                AppHost.idle(50);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /**
     * Idles before reading, so a value set by a just-finished load is visible.
     */
    private static String text(Activity activity, int id) {
        AppHost.idle(10);
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads a dialog's view without idling, since callers have already waited for the dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Resolves labels through the app's resources, so they match the texts the form shows.
     */
    private static String getString(int id) {
        return App.getInstance().getString(id);
    }
}
