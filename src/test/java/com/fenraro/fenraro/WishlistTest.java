/*
 * Robolectric tests that drive the app's wishlist screens against the ApiServer returned by
 * AppHost.api(). Each test logs in as a fixed account and checks both the views the app renders
 * and the mail the server records. Every test starts with AppHost.setUp() and stops the server
 * afterwards. Screens are built with Robolectric.buildActivity and clicked through AppHost.click,
 * and each assertion that depends on a server reply is preceded by an AppHost.waitUntil condition.
 * The private helpers bundle the repeated steps: opening the lists screen, entering a list, making
 * a list without the UI, answering the name dialog, and finding a list's cell and reading its
 * fields.
 */
package com.fenraro.fenraro;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.Wishlist;
import com.fenraro.fenraro.data.robospice.WishlistRequest;
import com.fenraro.fenraro.ui.productdetail.ProductDetailActivity;
import com.fenraro.fenraro.ui.wishlist.WishlistActivity;
import com.fenraro.fenraro.ui.wishlistproduct.WishlistProductsActivity;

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

/** J14 wishlists and J15 wishlist products, against the API replacement. */
@RunWith(RobolectricTestRunner.class)
public class WishlistTest {

    /**
     * Server handle kept from setUp; the tests read its outbox to see what each send request
     * mailed and stop it in tearDown.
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
    public void listsCreateAndOpen() {
        AppHost.login("standard@example.com", "standard");
        Activity a = lists();
        View row = row(a, "Breakfast");
        // Fields of the Breakfast cell, which lists() has already waited for; its count text
        // agrees with the three products asserted in productsOpenAndSendEverything.
        assertEquals("3 elementi", text(row, R.id.wishlistItemElements));
        assertEquals("05", text(row, R.id.wishlistItemDay));
        assertEquals("mar", text(row, R.id.wishlistItemMonth));

        AppHost.click(a.findViewById(R.id.wishlistCreateNewButton));
        // New lists come from the name dialog, and Api.createWishlist gives each one an empty
        // _items array, hence "0 elementi" below.
        confirm(a, "Lunch");
        AppHost.waitUntil("new list", () -> AppHost.withText(a, "Lunch") != null);
        assertEquals("0 elementi", text(row(a, "Lunch"), R.id.wishlistItemElements));
        // Opening an empty list is answered on the lists screen with a toast rather than with the
        // products screen.
        AppHost.click(row(a, "Lunch").findViewById(R.id.wishlistItemContainer));
        assertEquals(a.getString(R.string.error_empty_list), ShadowToast.getTextOfLatestToast());

        AppHost.click(row(a, "Breakfast").findViewById(R.id.wishlistItemContainer));
        Activity products = AppHost.next();
        assertTrue(products instanceof WishlistProductsActivity);
        assertTrue(AppHost.withText(products, "Breakfast") != null);
    }

    @Test
    public void listCreatedFromProductHoldsIt() {
        AppHost.login("agent@example.com", "agent");
        Product croissant = new Product();
        croissant.idProduct = "1";
        FragmentActivity detail = (FragmentActivity) Robolectric.buildActivity(ProductDetailActivity.class,
                ProductDetailActivity.getCallingIntent(App.getInstance(), null, croissant)).setup().get();
        AppHost.waitUntil("detail", () -> detail.findViewById(R.id.addToWishlist) != null);
        // The agent account is expected to have no list yet, so the add button shows a dialog
        // whose confirm button leads to the lists screen, which AppHost.follow then picks up.
        AppHost.click(detail.findViewById(R.id.addToWishlist));
        AppHost.waitUntil("no-list dialog", () -> AppHost.dialog(detail) != null);
        AppHost.click(AppHost.dialog(detail).getDialog().findViewById(R.id.confirm_tv));

        Activity a = AppHost.follow("wishlists");
        AppHost.waitUntil("lists", () -> a.findViewById(R.id.wishlistCreateNewButton) != null);
        AppHost.click(a.findViewById(R.id.wishlistCreateNewButton));
        confirm(a, "Pastries");
        AppHost.waitUntil("new list", () -> AppHost.withText(a, "Pastries") != null);
        // The product from the detail screen lands in the list made here, so its count reads 1,
        // with the singular "elemento".
        assertEquals("1 elemento", text(row(a, "Pastries"), R.id.wishlistItemElements));

        // only the first list made on this screen gets the product
        AppHost.click(a.findViewById(R.id.wishlistCreateNewButton));
        confirm(a, "Empty");
        AppHost.waitUntil("second list", () -> AppHost.withText(a, "Empty") != null);
        assertEquals("0 elementi", text(row(a, "Empty"), R.id.wishlistItemElements));
    }

    @Test
    public void deleteSeveral() throws Exception {
        AppHost.login("standard@example.com", "standard");
        // Lists are made directly through WishlistRequest before the screen opens, so the lists
        // screen sees them when it first loads.
        create("Dinner", null);
        create("Party", null);
        Activity a = lists();
        AppHost.waitUntil("rows", () -> AppHost.withText(a, "Party") != null);

        AppHost.click(a.findViewById(R.id.wishlistTrashButton));
        // With no checkbox ticked, the trash button only shows a toast; Api.deleteWishlists would
        // in any case answer an empty id list with a 400.
        assertEquals(a.getString(R.string.error_empty_selection), ShadowToast.getTextOfLatestToast());

        AppHost.click(row(a, "Dinner").findViewById(R.id.wishlistItemCheckbox));
        AppHost.click(row(a, "Party").findViewById(R.id.wishlistItemCheckbox));
        // Both ticked lists go in one delete. The wait covers only Party, and Dinner is then
        // checked without waiting, which relies on one request removing both; Api.deleteWishlists
        // accepts several ids.
        AppHost.click(a.findViewById(R.id.wishlistTrashButton));
        AppHost.waitUntil("deleted", () -> AppHost.withText(a, "Party") == null);
        assertNull(AppHost.withText(a, "Dinner"));
        // An unticked list must survive the delete.
        assertTrue(AppHost.withText(a, "Breakfast") != null);
    }

    @Test
    public void productsOpenAndSendEverything() {
        AppHost.login("standard@example.com", "standard");
        Activity p = open(lists(), "Breakfast");
        AppHost.waitUntil("products", () -> AppHost.withText(p, "Croissant Classico") != null);
        // Counts the adapter's items rather than the rows on screen.
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) p.findViewById(R.id.rv)).getAdapter().getItemCount());

        // The three arrays are parallel: index i pairs a send button with its success toast and
        // the subject words the Api puts in the mail ("HD images" from sendImages, "<kind>
        // documents" from sendDocs).
        int[] buttons = {R.id.send_images_btn, R.id.send_datasheets_btn, R.id.send_flyers_btn, R.id.send_preparations_btn};
        int[] answers = {R.string.msg_send_images_success, R.string.lbl_sendDatasheetsSuccess,
                R.string.msg_send_multimedia_success, R.string.msg_send_preparation_success};
        String[] subjects = {"HD images", "datasheet documents", "flyer documents", "preparation documents"};
        for (int i = 0; i < buttons.length; i++) {
            // Each click must add exactly one mail, so after button i the outbox holds i + 1. For
            // example, the flyers button (i = 2) waits for 3 mails, and the third mail must
            // contain "flyer documents". The copy into a final local lets the lambdas capture it.
            final int mails = i + 1;
            AppHost.click(p.findViewById(buttons[i]));
            AppHost.waitUntil("mail " + mails, () -> api.outbox().size() == mails);
            AppHost.waitUntil("answer " + mails, () -> p.getString(answers[mails - 1]).equals(ShadowToast.getTextOfLatestToast()));
            String mail = api.outbox().get(i);
            // The mail text is also the assertion message, so a failing check prints the whole
            // mail.
            assertTrue(mail, mail.contains("To: standard@example.com") && mail.contains(subjects[i]));
        }

        // Climbs from the product name to its cell and taps the cell, which is expected to open
        // the detail screen.
        AppHost.click(AppHost.ancestor(AppHost.withText(p, "Croissant Classico"), R.id.wishlistProductItemContainer));
        Activity detail = AppHost.next();
        assertTrue(detail instanceof ProductDetailActivity);
    }

    @Test
    public void sendsFollowTheListsProducts() throws Exception {
        AppHost.login("standard@example.com", "standard");
        create("Mignon", "5");  // HD images only, no documents
        Activity p = open(lists(), "Mignon");
        AppHost.waitUntil("products", () -> AppHost.withText(p, "Mignon Assortiti") != null);
        // Api.wishlistOut derives one flag per material from the list's products. A list holding
        // only product 5 should therefore show the image button alone.
        assertEquals(View.VISIBLE, p.findViewById(R.id.send_images_btn).getVisibility());
        for (int id : new int[]{R.id.send_datasheets_btn, R.id.send_flyers_btn, R.id.send_preparations_btn}) {
            assertEquals(View.GONE, p.findViewById(id).getVisibility());
        }
        AppHost.click(p.findViewById(R.id.send_images_btn));
        AppHost.waitUntil("mail", () -> api.outbox().size() == 1);
        // The mail names only this list's products, so the croissant from the Breakfast list must
        // not appear.
        assertTrue(api.outbox().get(0).contains("Mignon Assortiti"));
        assertTrue(!api.outbox().get(0).contains("Croissant"));
    }

    /** A products screen brought back after its process was gone still sends its own list. */
    @Test
    public void restoredProductsScreenSends() {
        AppHost.login("standard@example.com", "standard");
        Wishlist breakfast = new Wishlist();
        breakfast.idWishlist = "1";
        breakfast.name = "Breakfast";
        ActivityController<WishlistProductsActivity> controller = Robolectric.buildActivity(WishlistProductsActivity.class,
                WishlistProductsActivity.getCallingIntent(App.getInstance(), breakfast)).setup();
        AppHost.waitUntil("products", () -> AppHost.withText(controller.get(), "Croissant Classico") != null);
        WishlistProductsActivity.wishlist = null; // a new process starts with its static fields empty
        // recreate() rebuilds the activity from its saved state, so the send below has to get the
        // list from the restored screen, not from the static field cleared above.
        controller.recreate();
        Activity p = controller.get();
        AppHost.waitUntil("products again", () -> AppHost.withText(p, "Croissant Classico") != null);
        AppHost.click(p.findViewById(R.id.send_images_btn));
        AppHost.waitUntil("mail", () -> api.outbox().size() == 1);
        assertTrue(api.outbox().get(0).contains("Croissant Classico"));
    }

    private static Activity lists() {
        Activity a = Robolectric.buildActivity(WishlistActivity.class).setup().get();
        // Waits for the Breakfast list, so the helper suits accounts that own it; the agent test
        // reaches this screen through AppHost.follow instead.
        AppHost.waitUntil("lists", () -> AppHost.withText(a, "Breakfast") != null);
        return a;
    }

    private static Activity open(Activity lists, String name) {
        AppHost.waitUntil(name, () -> AppHost.withText(lists, name) != null);
        AppHost.click(row(lists, name).findViewById(R.id.wishlistItemContainer));
        // Takes the next started activity as the products screen; listsCreateAndOpen checks its
        // type explicitly.
        return AppHost.next();
    }

    /** Creates a list (with a product) through the app's own request, as the product detail flow does. */
    private static void create(String name, String idProduct) throws Exception {
        Product product = null;
        if (idProduct != null) {
            product = new Product();
            product.idProduct = idProduct;
        }
        // Runs the app's own request on the test thread with a null first argument, so the list
        // already exists on the server before any screen asks for it. With a null idProduct, no
        // Product is passed.
        new WishlistRequest(null, name, WishlistRequest.RequestType.CREATE, product).loadDataFromNetwork();
    }

    private static void confirm(Activity a, String name) {
        // Waits until AppHost.dialog finds the name dialog on the activity, then casts its dialog
        // to AlertDialog to reach the standard android.R.id.edit field and the positive button.
        AppHost.waitUntil("name dialog", () -> AppHost.dialog((FragmentActivity) a) != null);
        AlertDialog dialog = (AlertDialog) AppHost.dialog((FragmentActivity) a).getDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(name);
        AppHost.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The grid cell holding the list's title. */
    private static View row(Activity a, String name) {
        // Climbs from the view showing the list's name to its wishlistItemContainer, whose
        // children hold the count, day and month texts and the checkbox.
        return AppHost.ancestor(AppHost.withText(a, name), R.id.wishlistItemContainer);
    }

    private static String text(View row, int id) {
        // Assumes the id names a TextView inside the given cell; a missing id makes findViewById
        // return null and the call throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
