/*
 * Drives the services-for-you flow under Robolectric against the ApiServer from AppHost. Each test
 * gets that server, sets up the app and logs in the standard user, and the server is stopped
 * afterwards. The main test goes through the home tab, the template screen, the products screen
 * and the preview screen in that order, taking each next screen from AppHost.follow, and ends by
 * reading the mailed text from the server's outbox. The other tests first run
 * ChosenForYouTemplateRequest, then change the Template objects that template() returns before
 * building a screen, so the screen reads the changed limits. Helpers reach list rows by adapter
 * position, encode a list as its view types and pick items from list dialogs.
 */
package com.fenraro.fenraro;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenraro.fenraro.data.models.Template;
import com.fenraro.fenraro.data.robospice.ChosenForYouTemplateRequest;
import com.fenraro.fenraro.ui.base.activities.FullscreenImageActivity;
import com.fenraro.fenraro.ui.hometabbed.TabbedHomeActivity;
import com.fenraro.fenraro.ui.servicesforyouformat.ServicesForYouFormatFragment;
import com.fenraro.fenraro.ui.servicesforyoupreview.ServicesForYouPreviewActivity;
import com.fenraro.fenraro.ui.servicesforyouproducts.ServicesForYouProductsActivity;
import com.fenraro.fenraro.ui.servicesforyouproducts.ServicesForYouProductsDialog;
import com.fenraro.fenraro.ui.servicesforyoutemplate.ServicesForYouTemplateActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import fenraroapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19: services for you, from the services tab to the PDF in the outbox. */
@RunWith(RobolectricTestRunner.class)
public class ServicesForYouTest {

    /**
     * Taken from AppHost.api() in setUp and stopped in tearDown after each test.
     */
    private ApiServer api;

    @Before
    public void setUp() {
        api = AppHost.api();
        AppHost.setUp();
        // Every test runs as this account: the service count in the menu test and the mail's To
        // line depend on it.
        AppHost.login("standard@example.com", "standard");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void menuPdfIsSentWithBothSections() {
        final TabbedHomeActivity home = Robolectric.buildActivity(TabbedHomeActivity.class,
                TabbedHomeActivity.getCallingIntent(App.getInstance())).setup().get();
        // Waits until the services tab button exists, because findViewById returns null before
        // then and the click would throw.
        AppHost.waitUntil("tabs", () -> home.findViewById(R.id.servizi_btn) != null);
        home.findViewById(R.id.servizi_btn).performClick();
        // Waits both for the format fragment in top_container and for the loading cover to go, so
        // the count below is read from the loaded list.
        AppHost.waitUntil("services", () -> home.getSupportFragmentManager().findFragmentById(R.id.top_container)
                instanceof ServicesForYouFormatFragment && !busy(home));
        // header + the five services the standard role holds + handbook
        assertEquals(7, rv(home).getAdapter().getItemCount());
        // Adapter position 2 comes after the header at 0 and is expected to be the menu service;
        // the title check below guards this.
        final View menuCard = row(rv(home), 2);
        assertEquals(home.getString(R.string.menu), text(menuCard, R.id.chosenForYouItemTitleTv));
        menuCard.findViewById(R.id.selector).performClick();

        final Activity templates = AppHost.follow("template screen");
        assertTrue(templates instanceof ServicesForYouTemplateActivity);
        // Next starts disabled, before any template is chosen.
        assertFalse(templates.findViewById(R.id.nextButton).isEnabled());
        AppHost.waitUntil("templates", () -> !busy(templates));
        templates.findViewById(R.id.dropdownFl).performClick();
        // pick also checks the dialog's title, so a different dialog fails the test here.
        pick(templates, R.string.msg_choose_template, "Bar menu");
        assertEquals("Bar menu", text(templates.getWindow().getDecorView(), R.id.dropdownSelection));
        // The template image arrives after the selection, so next is clicked only once the
        // ImageView has a drawable.
        AppHost.waitUntil("template image", () -> ((ImageView) templates.findViewById(R.id.templateIv)).getDrawable() != null);
        templates.findViewById(R.id.nextButton).performClick();

        final Activity products = AppHost.follow("products screen");
        assertTrue(products instanceof ServicesForYouProductsActivity);
        // Type 0 is at position 0, type 1 is at positions 1 and 8, and type 2 is at every other
        // position: six slots follow the first 1 and three follow the second.
        assertEquals("0 1 2 2 2 2 2 2 1 2 2 2", types(rv(products)));
        AppHost.waitUntil("wishlists", () -> !busy(products));
        // The Breakfast wishlist is chosen once, and later fills pass null to reuse it. Slot 2
        // gets the wishlist's first product, and its name is kept for the mail check.
        final String first = fill(products, "Breakfast", 2, 0);
        fill(products, null, 3, 1);
        // With slots 2 and 3 filled but no slot after the second type-1 row, next stays disabled.
        assertFalse(products.findViewById(R.id.nextButton).isEnabled());
        // Slot 9 is the first slot after the type-1 row at position 8.
        fill(products, null, 9, 2);
        // Row 2 still shows the first name after the later fills and scrolling, so the chosen
        // product stays bound to its slot.
        assertEquals(first, text(row(rv(products), 2), R.id.name));
        assertTrue(products.findViewById(R.id.nextButton).isEnabled());
        products.findViewById(R.id.nextButton).performClick();

        final Activity preview = AppHost.follow("preview");
        assertTrue(preview instanceof ServicesForYouPreviewActivity);
        final View pdf = preview.findViewById(R.id.generatePdfButton);
        // The PDF button starts disabled and is enabled once both the title and the subtitle have
        // text.
        assertFalse(pdf.isEnabled());
        ((TextInputLayout) preview.findViewById(R.id.titleTv)).getEditText().setText("Happy hour");
        ((TextInputLayout) preview.findViewById(R.id.subtitleTv)).getEditText().setText("Every day 6-8 pm");
        assertTrue(pdf.isEnabled());
        // The zoom button opens FullscreenImageActivity on the chosen template's image, which is
        // checked only by the end of its URL.
        preview.findViewById(R.id.zoomImageButton).performClick();
        final Activity zoom = AppHost.next();
        assertTrue(zoom instanceof FullscreenImageActivity);
        assertTrue(zoom.getIntent().getStringExtra(FullscreenImageActivity.ARGS_IMAGE_URL).endsWith("/menu_bar.png"));

        pdf.performClick();
        // The PDF click opens a confirmation dialog, and its positive button starts the send.
        AppHost.idle(100);
        final AlertDialog confirm = (AlertDialog) AppHost.dialog((FragmentActivity) preview).getDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test sees that the send finished through the success toast.
        AppHost.waitUntil("sent", () -> preview.getString(R.string.msg_template_sent).equals(ShadowToast.getTextOfLatestToast()));
        final List<String> outbox = api.outbox();
        // The newest mail is the last outbox entry. It is passed as the assertion message, so a
        // failure prints it.
        final String mail = outbox.get(outbox.size() - 1);
        // Section 1 (2) matches the filled slots 2 and 3 and lists the first product first, and
        // Section 2 (1) matches slot 9.
        assertTrue(mail, mail.contains("To: standard@example.com") && mail.contains("Bar menu")
                && mail.contains("Title: Happy hour") && mail.contains("Claim: Every day 6-8 pm")
                && mail.contains("Section 1 (2):\n- " + first) && mail.contains("Section 2 (1)"));
    }

    @Test
    public void slotsFollowTheTemplate() throws Exception {
        // Runs before any template() call. The tests then change the returned Template objects and
        // build screens that read them.
        new ChosenForYouTemplateRequest().loadDataFromNetwork();
        // The run of 2s after each 1 gives a section's slots: template 1 has one slot, template 3
        // has four, and template 6 has eight and then four.
        assertEquals("0 1 2", types(rv(products("1"))));
        assertEquals("0 1 2 2 2 2", types(rv(products("3"))));
        assertEquals("0 1 2 2 2 2 2 2 2 2 1 2 2 2 2", types(rv(products("6"))));
        // a section with neither a minimum nor a maximum is left out
        final Template t = template("3");
        t.section1 = "0";
        t.numMax = "0";
        t.section2 = "1";
        t.numMax2 = "2";
        assertEquals("0 1 2 2", types(rv(products("3"))));
    }

    @Test
    public void nextNeedsEachSectionsMinimum() throws Exception {
        new ChosenForYouTemplateRequest().loadDataFromNetwork();
        // no minimum but a maximum: one product is enough
        template("1").section1 = "0";
        template("1").numMax = "3";
        Activity products = products("1");
        assertEquals("0 1 2 2 2", types(rv(products)));
        assertFalse(products.findViewById(R.id.nextButton).isEnabled());
        // Slot 3 is the middle one of the three.
        fill(products, "Breakfast", 3, 0);
        assertTrue(products.findViewById(R.id.nextButton).isEnabled());

        // only the second section: its products count for it and go as the second list
        final Template t = template("3");
        t.section1 = "0";
        t.numMax = "0";
        t.section2 = "2";
        t.numMax2 = "2";
        products = products("3");
        // With only one of the two required products chosen, next stays off.
        fill(products, "Breakfast", 2, 0);
        assertFalse(products.findViewById(R.id.nextButton).isEnabled());
        fill(products, null, 3, 2);
        assertTrue(products.findViewById(R.id.nextButton).isEnabled());
        products.findViewById(R.id.nextButton).performClick();
        AppHost.idle(50); // ButterKnife's click debouncing is static: let it re-arm
        // The preview is not built. Its Intent is taken from the application's started activities
        // to read the two product-id arrays.
        final android.content.Intent preview = shadowOf(App.getInstance()).getNextStartedActivity();
        // The first array is empty and the second holds both products, because only section two
        // exists.
        assertEquals(0, preview.getStringArrayExtra(ServicesForYouPreviewActivity.ARG_PRODUCT_ID_1).length);
        assertEquals(2, preview.getStringArrayExtra(ServicesForYouPreviewActivity.ARG_PRODUCT_ID_2).length);
    }

    @Test
    public void textFieldsFollowTheTemplateLimits() throws Exception {
        new ChosenForYouTemplateRequest().loadDataFromNetwork();
        // "Lunch poster": title up to 30 characters, no subtitle
        Activity preview = preview("2");
        final TextInputLayout title = preview.findViewById(R.id.titleTv);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.subtitleTv).getVisibility());
        assertFalse(preview.findViewById(R.id.generatePdfButton).isEnabled());
        // Text longer than the limit is cut to 30 characters instead of being rejected, and the
        // shortened text still enables the PDF button.
        title.getEditText().setText("A title much longer than thirty characters");
        assertEquals(30, title.getEditText().length());
        assertTrue(preview.findViewById(R.id.generatePdfButton).isEnabled());

        // neither field: the PDF can be generated at once
        template("2").maxTitle = "0";
        preview = preview("2");
        assertEquals(View.GONE, preview.findViewById(R.id.titleTv).getVisibility());
        assertTrue(preview.findViewById(R.id.generatePdfButton).isEnabled());
    }

    /** With the server out of reach, the template and wishlist dropdowns open empty. */
    @Test
    public void dropdownsWithoutDataOpenEmpty() throws Exception {
        new ChosenForYouTemplateRequest().loadDataFromNetwork();
        // The template data is loaded while the server is up, and the screens built after this
        // line have no server to reach.
        api.stop();
        final Activity templates = Robolectric.buildActivity(ServicesForYouTemplateActivity.class,
                ServicesForYouTemplateActivity.getCallingIntent(App.getInstance(), "menu")).setup().get();
        // The failed load must finish, which shows as the loading cover going away, before the
        // dropdown is opened.
        AppHost.waitUntil("failed templates", () -> !busy(templates));
        templates.findViewById(R.id.dropdownFl).performClick();
        assertEquals(0, shownItems(templates));

        final Activity products = products("1");
        // Row 0 holds the wishlist dropdown.
        row(rv(products), 0).findViewById(R.id.dropdownFl).performClick();
        assertEquals(0, shownItems(products));
    }

    // helpers

    private static int shownItems(Activity activity) {
        // Idles so that the dialog opened by the preceding click is in place before AppHost.dialog
        // looks it up.
        AppHost.idle(100);
        return ((AlertDialog) AppHost.dialog((FragmentActivity) activity).getDialog()).getListView().getAdapter().getCount();
    }

    private static Template template(String id) {
        // Returns the Template stored in the user's chosen-for-you data, so screens built after a
        // change to its fields read the new values.
        return App.getUser().getChosenForYouData().getTemplateById(id);
    }

    private static Activity products(String templateId) {
        final Activity a = Robolectric.buildActivity(ServicesForYouProductsActivity.class,
                ServicesForYouProductsActivity.getCallingIntent(App.getInstance(), templateId)).setup().get();
        // Waits for the wishlist load to finish, so callers can click rows at once.
        AppHost.waitUntil("wishlists", () -> !busy(a));
        return a;
    }

    private static Activity preview(String templateId) {
        return Robolectric.buildActivity(ServicesForYouPreviewActivity.class, ServicesForYouPreviewActivity
                .getCallingIntent(App.getInstance(), templateId, new String[]{"1"}, new String[0])).setup().get();
    }

    private static RecyclerView rv(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv);
    }

    /** Whether the screen's loading cover (BaseActivity.showLoading) is shown. */
    private static boolean busy(Activity activity) {
        // Looks only at the direct children of the content frame. A visible ViewGroup whose first
        // child is a ProgressBar counts as the loading cover.
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            final View child = content.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child instanceof ViewGroup
                    && ((ViewGroup) child).getChildAt(0) instanceof ProgressBar) {
                return true;
            }
        }
        return false;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at an adapter position, scrolled into view. */
    private static View row(RecyclerView rv, int position) {
        // Scrolls first, because findViewHolderForAdapterPosition returns null for rows that are
        // not laid out, and the idle lets the layout pass run.
        rv.scrollToPosition(position);
        AppHost.idle(50);
        final RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /**
     * Joins the view types of the positions with single spaces, so types 0, 1 and 2 give "0 1 2",
     * and an empty adapter gives an empty string.
     */
    private static String types(RecyclerView rv) {
        final StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            out.append(i == 0 ? "" : " ").append(rv.getAdapter().getItemViewType(i));
        }
        return out.toString();
    }

    /** Picks an item by label in the shown list dialog, checking its title. */
    private static void pick(Activity activity, int title, String label) {
        AppHost.idle(100);
        final AlertDialog dialog = (AlertDialog) AppHost.dialog((FragmentActivity) activity).getDialog();
        // The title must match the given string resource, so picking from the wrong dialog fails
        // here.
        assertEquals(activity.getString(title), text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        final android.widget.ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared through String.valueOf, so the adapter's items must print as
            // their labels.
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // performItemClick with a null view still calls the list's item click listener for
                // position i, with the position also passed as the id.
                list.performItemClick(null, i, i);
                AppHost.idle(100);
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /**
     * Fills the slot at an adapter position with a wishlist product (choosing the wishlist first
     * when given); returns the product's name.
     */
    private static String fill(Activity activity, String wishlist, int slot, int product) {
        final RecyclerView rv = rv(activity);
        // The wishlist is chosen through row 0 only when one is given. A null wishlist keeps the
        // current one.
        if (wishlist != null) {
            row(rv, 0).findViewById(R.id.dropdownFl).performClick();
            pick(activity, R.string.msg_choose_wishlist, wishlist);
            AppHost.waitUntil("wishlist products", () -> !busy(activity));
        }
        // The slot's selector opens the products dialog, which is then found by its tag.
        row(rv, slot).findViewById(R.id.selector).performClick();
        AppHost.idle(100);
        final DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(ServicesForYouProductsDialog.TAG);
        // row() on the dialog's own RecyclerView scrolls the wanted product into view before it is
        // read.
        final View item = row((RecyclerView) dialog.getDialog().findViewById(R.id.rv), product);
        // The name is read before the click.
        final String name = text(item, R.id.name);
        item.performClick();
        AppHost.idle(100);
        return name;
    }
}
