/*
 * UI tests of the contacts tab and the feedback-email detail screen, run against an ApiServer
 * whose outbox collects the mail that is sent. contacts() opens the home on the CONTATTI tab and
 * waits for the address list. row() turns an address label into its clickable parent, and detail()
 * logs in as the agent and follows a row to the started screen. The tests then pick a question in
 * a dialog, type a message, press send, and read api.outbox(). Other tests check the error toast,
 * the unavailable dialog for a guest, and that the questions survive recreation.
 */
package com.fenraro.fenraro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenraro.fenraro.ui.feedbackemaildetail.FeedbackEmailDetailActivity;
import com.fenraro.fenraro.ui.hometabbed.TabbedHomeActivity;
import com.fenraro.fenraro.ui.hometabbed.TabbedHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import fenraroapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18 contacts tab: addresses, an address's questions, sending a message. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Held so the tests can read its outbox and tearDown can stop it.
     */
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

    @Test
    public void questionPickedAndMessageSent() {
        AppHost.login("agent@example.com", "agent");
        Activity home = contacts();
        // Clicking the row starts the detail screen for a result.
        AppHost.click(row(home, "orders@example.com"));
        // The peek leaves the started activity queued for AppHost.next, and it keeps the request
        // intent so the result can be matched later.
        Intent asked = shadowOf(home).peekNextStartedActivityForResult().intent;
        FragmentActivity detail = (FragmentActivity) AppHost.next();
        assertTrue(detail instanceof FeedbackEmailDetailActivity);
        // The questions arrive asynchronously, so the dropdown is used only after one of them is
        // shown.
        AppHost.waitUntil("questions", () -> AppHost.withText(detail, "Where is my order?") != null);

        AppHost.click(detail.findViewById(R.id.dropdownFl));
        AppHost.waitUntil("question dialog", () -> AppHost.dialog(detail) != null);
        AlertDialog questions = (AlertDialog) AppHost.dialog(detail).getDialog();
        // This address has two questions; position 1 is the second one, which the label assertion
        // names.
        assertEquals(2, questions.getListView().getAdapter().getCount());
        questions.getListView().performItemClick(null, 1, 1);
        AppHost.idle(10);
        assertEquals("I want to change an order", ((TextView) detail.findViewById(R.id.dropdownSelection)).getText().toString());

        ((EditText) detail.findViewById(R.id.message)).setText("Please add two boxes of croissants.");
        AppHost.click(detail.findViewById(R.id.send_btn));
        // The screen finishing marks the send as done, and only then is the outbox read.
        AppHost.waitUntil("sent", detail::isFinishing);
        // get(0) needs at least one sent mail, and the first one is this message.
        String mail = api.outbox().get(0);
        // The mail is passed as the assertion message so that a failure prints the whole text.
        assertTrue(mail, mail.contains("To: orders@example.com") && mail.contains("I want to change an order")
                && mail.contains("Please add two boxes of croissants.") && mail.contains("agent@example.com"));

        // The detail's result is not delivered to the home automatically. It is forwarded by hand
        // with its result code and a null intent, and the home then shows the sent toast.
        shadowOf(home).receiveResult(asked, shadowOf(detail).getResultCode(), null);
        AppHost.idle(10);
        assertEquals(home.getString(R.string.msg_message_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyMessageIsNotSent() {
        Activity detail = detail("info@example.com");
        AppHost.waitUntil("questions", () -> AppHost.withText(detail, "I would like information about a product") != null);
        AppHost.click(detail.findViewById(R.id.send_btn));
        // The toast is checked right after the click with no idle, so the empty-message check
        // happens within the click itself.
        assertEquals(detail.getString(R.string.error_empty_message), ShadowToast.getTextOfLatestToast());
        // The 200 ms idle gives any request time to reach the server before the test asserts that
        // the outbox is still empty.
        AppHost.idle(200);
        assertTrue(api.outbox().isEmpty());
    }

    @Test
    public void addressWithoutQuestionsSendsTheMessage() {
        Activity detail = detail("press@example.com");
        // emailLL being shown marks the address block as loaded.
        AppHost.waitUntil("address block", () -> detail.findViewById(R.id.emailLL).isShown());
        // GONE rather than INVISIBLE, so the question dropdown takes up no space for this address.
        assertEquals(View.GONE, detail.findViewById(R.id.dropdownFl).getVisibility());
        ((EditText) detail.findViewById(R.id.message)).setText("Interview request");
        AppHost.click(detail.findViewById(R.id.send_btn));
        AppHost.waitUntil("sent", detail::isFinishing);
        String mail = api.outbox().get(0);
        assertTrue(mail, mail.contains("To: press@example.com") && mail.contains("Interview request"));
    }

    /** A turned device shows the address's questions again. */
    @Test
    public void recreatedDetailShowsItsQuestionsAgain() {
        AppHost.login("agent@example.com", "agent");
        // The detail is opened directly from its intent, with the address id and the email,
        // without going through the contacts tab.
        ActivityController<FeedbackEmailDetailActivity> detail = Robolectric.buildActivity(FeedbackEmailDetailActivity.class,
                FeedbackEmailDetailActivity.getCallingIntent(App.getInstance(), "2", "orders@example.com")).setup();
        AppHost.waitUntil("questions", () -> AppHost.withText(detail.get(), "Where is my order?") != null);
        // detail.get() returns the recreated instance, so the next wait polls the new activity and
        // not the old one.
        detail.recreate();
        AppHost.waitUntil("questions again", () -> AppHost.withText(detail.get(), "Where is my order?") != null);
    }

    @Test
    public void guestIsToldUnavailable() {
        AppHost.login("guest@example.com", "guest");
        FragmentActivity home = (FragmentActivity) contacts();
        AppHost.click(row(home, "info@example.com"));
        // A guest gets a dialog instead of a started detail screen.
        AppHost.waitUntil("unavailable dialog", () -> AppHost.dialog(home) != null);
        DialogFragment dialog = AppHost.dialog(home);
        // The dialog has its own window, so its text is searched from that window's decor view.
        assertTrue(AppHost.withText(dialog.getDialog().getWindow().getDecorView(), home.getString(R.string.msg_feature_unavailable)) != null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The agent opens the address's detail from the contacts tab. */
    private static Activity detail(String address) {
        // Every test that uses this helper runs as the agent account.
        AppHost.login("agent@example.com", "agent");
        AppHost.click(row(contacts(), address));
        return AppHost.next();
    }

    private static View row(Activity home, String address) {
        // withText must find the address, or getParent is called on null. The label's parent is
        // the row that handles the click.
        return (View) AppHost.withText(home, address).getParent();
    }

    private static Activity contacts() {
        Activity home = Robolectric.buildActivity(TabbedHomeActivity.class,
                TabbedHomeActivity.getCallingIntent(App.getInstance(), TabbedHomeFragment.TabItem.CONTATTI)).setup().get();
        // The marketing address showing marks the list as loaded. Then a second label, "Orders and
        // deliveries", is checked.
        AppHost.waitUntil("addresses", () -> AppHost.withText(home, "marketing@example.com") != null);
        assertTrue(AppHost.withText(home, "Orders and deliveries") != null);
        return home;
    }
}
