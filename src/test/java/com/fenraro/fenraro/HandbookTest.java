/*
 * UI tests of the handbook flow across four screens: template, logos, personal data and search.
 * The first three start the next with a next button, and each new screen is taken with
 * AppHost.follow. On the search screen, the positive button confirms, a second dialog reports the
 * PDF, and the mailed text in api.outbox() is checked. Results are handed back by returnResult
 * from the innermost screen outwards. pick and button open dropdown dialogs and press dialog
 * buttons once no ProgressBar is shown, idling 300 ms after each step.
 */
package com.fenraro.fenraro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.fenraro.fenraro.ui.search.SearchActivity;
import com.fenraro.fenraro.ui.servicesforyouhandbook.ServicesForYouHandbookDataActivity;
import com.fenraro.fenraro.ui.servicesforyouhandbook.ServicesForYouHandbookLogosActivity;
import com.fenraro.fenraro.ui.servicesforyoutemplate.ServicesForYouTemplateActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import fenraroapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20: the handbook (template, logo, personal data, search, PDF mailed, create another). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class HandbookTest {

    /**
     * Held for its outbox and so tearDown can stop it.
     */
    private ApiServer api;

    @Before
    public void setUp() {
        api = AppHost.api();
        AppHost.setUp();
        // Every test runs as the standard account.
        AppHost.login("standard@example.com", "standard");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void handbookPdfIsMailedAndCreateAnotherReturnsToTheTemplateStep() {
        final FragmentActivity template = (FragmentActivity) Robolectric.buildActivity(ServicesForYouTemplateActivity.class,
                ServicesForYouTemplateActivity.getCallingIntent(App.getInstance(), "handbook")).setup().get();
        pick(template, 0);
        template.findViewById(R.id.nextButton).performClick();

        final FragmentActivity logos = (FragmentActivity) AppHost.follow("logos");
        pick(logos, 1);
        // Item 1 of the logo list is the one labelled RMM.
        assertEquals("RMM", ((TextView) logos.findViewById(R.id.dropdownSelection)).getText().toString());
        logos.findViewById(R.id.nextButton).performClick();

        final FragmentActivity data = (FragmentActivity) AppHost.follow("personal data");
        final TextInputLayout company = data.findViewById(R.id.company);
        // The field limits come from the server; waiting for the 40-character counter means they
        // are in place before typing.
        AppHost.waitUntil("field limits", () -> company.getCounterMaxLength() == 40);
        type(data, R.id.firstName, "Giovanni");
        type(data, R.id.lastName, "Bianchi");
        // The company name is longer than 40 characters. The mail keeps the first 40, "Forno
        // Bianchi with a company name longer", which ends at the 40th character.
        type(data, R.id.company, "Forno Bianchi with a company name longer than forty");
        type(data, R.id.email, "gb@example.com");
        type(data, R.id.phone, "021234");
        data.findViewById(R.id.button_next).performClick();

        final FragmentActivity search = (FragmentActivity) AppHost.follow("handbook search");
        SearchTest.waitFilters(search);
        SearchTest.tap(search, "Line");
        SearchTest.tap(search, "Pastry");
        // Choosing Line and Pastry narrows the results to 3 products.
        SearchTest.waitCount(search, "3 prodotti trovati");
        search.findViewById(R.id.nextButton).performClick();
        // The next button opens a confirmation dialog, and its positive button starts the PDF
        // creation.
        AppHost.idle(200);
        button(search, DialogInterface.BUTTON_POSITIVE);
        // A second dialog reports the PDF; its positive button is the create-another choice.
        AppHost.waitUntil("PDF created", () -> AppHost.dialog(search) != null);
        button(search, DialogInterface.BUTTON_POSITIVE);

        final String mail = api.outbox().get(0);
        assertTrue(mail, mail.contains("Company: Forno Bianchi with a company name longer\n"));
        assertTrue(mail, mail.contains("Logo: RMM"));
        // The product list lists its count and then the products, starting with Torta della Nonna.
        assertTrue(mail, mail.contains("Products (3):\n- Torta della Nonna"));

        // Results go back innermost first, and returnResult asserts that each child is finishing.
        returnResult(data, search);
        returnResult(logos, data);
        returnResult(template, logos);
        // The template screen stays open, resets to the choose-template prompt, and disables next
        // until a new pick.
        assertFalse(template.isFinishing());
        assertEquals(template.getString(R.string.msg_choose_template),
                ((TextView) template.findViewById(R.id.dropdownSelection)).getText().toString());
        assertFalse(template.findViewById(R.id.nextButton).isEnabled());
    }

    @Test
    public void closingTheSuccessDialogEndsTheFlowAndThePdfCarriesWeightAndText() throws Exception {
        final ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.getStartingIntent(App.getInstance(), "7", "Fenraro", "Ada", "Neri", "", "", "")).setup();
        SearchTest.waitFilters(screen.get());
        // The recreated instance is the one used from here on.
        final FragmentActivity search = screen.recreate().get();   // turned: the filters come back
        SearchTest.waitFilters(search);
        // Tapping the weight filter shows its from and to fields.
        SearchTest.tap(search, "Peso (grammi)");
        final EditText from = search.findViewById(R.id.weightFrom);
        from.setText("100");
        ((EditText) search.findViewById(R.id.weightTo)).setText("700");
        // The search action in the from field searches with both bounds, 100 to 700 g, which gives
        // 3 products.
        from.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchTest.waitCount(search, "3 prodotti trovati");
        final EditText text = search.findViewById(R.id.search_bar_text);
        text.requestFocus();
        text.setText("baguette");
        // Enter in the search bar adds the text to the weight bounds, and the criteria in the mail
        // show both "baguette" and weight_to 700.
        text.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        SearchTest.waitCount(search, "1 prodotti trovati");

        search.findViewById(R.id.nextButton).performClick();
        AppHost.idle(200);
        button(search, DialogInterface.BUTTON_POSITIVE);
        AppHost.waitUntil("PDF created", () -> AppHost.dialog(search) != null);
        // The negative button on the success dialog ends the flow instead of starting another
        // handbook.
        button(search, DialogInterface.BUTTON_NEGATIVE);

        final String mail = api.outbox().get(0);
        assertTrue(mail, mail.contains("Products (1):\n- Baguette Rustica"));
        // The JSON is read from just after "Search: " up to the next newline.
        final int at = mail.indexOf("Search: ") + "Search: ".length();
        final JsonObject criteria = new Gson().getAdapter(JsonObject.class).fromJson(mail.substring(at, mail.indexOf('\n', at)));
        assertEquals("baguette", criteria.get("q").getAsString());       // strict JSON: one object, the text quoted
        assertEquals(700, criteria.get("weight_to").getAsInt());
        // The flow finishes with RESULT_OK and no result intent.
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertNull(shadowOf(search).getResultIntent());
    }

    /** With the server out of reach, tapping the logo dropdown does nothing. */
    @Test
    public void logoDropdownWithoutTemplateDoesNothing() {
        // The server is stopped before the screen is built, so loading the logos fails.
        api.stop();
        final FragmentActivity logos = (FragmentActivity) Robolectric.buildActivity(ServicesForYouHandbookLogosActivity.class,
                ServicesForYouHandbookLogosActivity.getCallingIntent(App.getInstance(), "7")).setup().get();
        // The spinner disappearing marks the end of the failed load.
        AppHost.waitUntil("failed load", () -> !spinning(logos.getWindow().getDecorView()));
        logos.findViewById(R.id.dropdownFl).performClick();
        AppHost.idle(300);
        // No dialog opens, and next stays disabled because no logo is chosen.
        assertNull(AppHost.dialog(logos));
        assertFalse(logos.findViewById(R.id.nextButton).isEnabled());
    }

    /** Opens the screen's dropdown once its data is in (spinner gone), picks an item of the list. */
    private static void pick(final FragmentActivity a, final int index) {
        // The dropdown is opened only when no ProgressBar is shown, meaning its list data has
        // arrived.
        AppHost.waitUntil("dropdown data", () -> !spinning(a.getWindow().getDecorView()));
        a.findViewById(R.id.dropdownFl).performClick();
        AppHost.idle(300);
        final AlertDialog d = (AlertDialog) AppHost.dialog(a).getDialog();
        // index is used as both the position and the id for the click.
        d.getListView().performItemClick(d.getListView().getChildAt(index), index, index);
        AppHost.idle(300);
    }

    /**
     * True when any ProgressBar in the subtree is shown. Only ViewGroups are searched further, and
     * the first shown one found stops the walk.
     */
    private static boolean spinning(final android.view.View v) {
        if (v instanceof android.widget.ProgressBar) {
            return v.isShown();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (spinning(((android.view.ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void button(final FragmentActivity a, final int which) {
        ((AlertDialog) AppHost.dialog(a).getDialog()).getButton(which).performClick();
        // The idle lets the dialog's click handler run before the caller goes on.
        AppHost.idle(300);
    }

    /**
     * The ids name TextInputLayouts, so the text goes into their inner EditText, with no idle
     * afterwards.
     */
    private static void type(final Activity a, final int id, final String text) {
        ((TextInputLayout) a.findViewById(id)).getEditText().setText(text);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnResult(final Activity parent, final Activity child) {
        final ShadowActivity shadow = shadowOf(child);
        // Only a finishing child has a final result to hand back.
        assertTrue(child.isFinishing());
        final Intent result = shadow.getResultIntent();
        // The child's own intent is passed as the request, so the parent matches it to the start
        // it made.
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), result);
        AppHost.idle(300);
    }
}
