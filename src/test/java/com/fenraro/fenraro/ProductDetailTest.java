/*
 * Robolectric tests cover the product detail screen, mostly opened through the open helper with
 * just a product id and then waiting until the name view is shown. They check the data shown and
 * the intents its buttons start, the price block for each account, adding to a wishlist with and
 * without existing lists, and the feedback mail and price-list request. They also cover turning
 * the device to landscape and recreating the screen before the videos arrive. Started intents are
 * taken one at a time from the application's shadow, and mails the server sends are read from the
 * API outbox.
 */
package com.fenraro.fenraro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.Video;
import com.fenraro.fenraro.data.models.Wishlist;
import com.fenraro.fenraro.data.robospice.ProductDetailRequest;
import com.fenraro.fenraro.data.robospice.WishlistRequest;
import com.fenraro.fenraro.ui.base.activities.FullscreenImageActivity;
import com.fenraro.fenraro.ui.productdetail.ProductDetailActivity;
import com.fenraro.fenraro.ui.productdetail.ProductDetailFullscreenFragment;
import com.fenraro.fenraro.ui.productdetail.ProductDetailWishlistDialog;
import com.fenraro.fenraro.ui.productlist.ProductListActivity;
import com.fenraro.fenraro.ui.productmaterials.ProductMaterialsActivity;
import com.fenraro.fenraro.ui.videolist.VideoListActivity;
import com.fenraro.fenraro.ui.wishlist.WishlistActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import fenraroapi.ApiServer;

import static com.fenraro.fenraro.CatalogueTest.tap;
import static com.fenraro.fenraro.CatalogueTest.text;
import static com.fenraro.fenraro.CatalogueTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11 product detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ProductDetailTest {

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

    /** J11: the product's data, fullscreen image, datasheet, videos, similar products and materials. */
    @Test
    public void productDetail() {
        AppHost.login("standard@example.com", "standard");
        Activity detail = open("1").get();
        // CatalogueTest.text returns the view showing the given text, so non-null means the text
        // is on screen.
        assertNotNull(text(detail, "FR-1001"));
        assertNotNull(text(detail, "Flaky croissant made with 20% butter, ready to bake."));
        assertNotNull(text(detail, "90g"));
        LinearLayout icons = detail.findViewById(R.id.feature_container_row1);
        assertEquals(2, icons.getChildCount());                  // feature 3: Breakfast, Snack
        assertNotNull(text(icons, "Breakfast"));
        assertTrue(visible(detail.findViewById(R.id.price_container)));
        // Built with the same four-decimal pattern in the default locale, so 0.42 reads "0.4200€"
        // or the locale's form with its own decimal separator.
        assertNotNull(text(detail, new java.text.DecimalFormat("#0.0000").format(0.42) + "€"));

        tap(detail.findViewById(R.id.image));
        Activity image = AppHost.next();
        assertTrue(image instanceof FullscreenImageActivity);
        // The fullscreen screen gets the smartphone-size image URL.
        assertTrue(image.getIntent().getStringExtra(FullscreenImageActivity.ARGS_IMAGE_URL).endsWith("/101-smartphone@3x.png"));

        tap(detail.findViewById(R.id.datasheet));
        // Each started() call takes the next queued intent, so the order of taps and checks below
        // must match.
        Intent pdf = started();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://localhost:8089/pdf/datasheet/FR-1001.pdf", pdf.getDataString());

        tap(detail.findViewById(R.id.product_detail_video));
        Intent videos = started();
        assertEquals(VideoListActivity.class.getName(), videos.getComponent().getClassName());
        // The videos extra is the serialized list; product 1 has two.
        assertEquals(2, ((List<Video>) videos.getSerializableExtra("videos")).size());

        tap(detail.findViewById(R.id.similar));
        // The similar-products intent carries the product's own id, "1".
        assertEquals("1", started().getStringExtra(ProductListActivity.ARGS_SIMILAR_PRODUCT_ID));
        tap(detail.findViewById(R.id.materials));
        assertEquals(ProductMaterialsActivity.class.getName(), started().getComponent().getClassName());
    }

    /** The price block only for full accounts; the price-list button or title by the product's flag. */
    @Test
    public void priceBlockByAccount() {
        AppHost.login("guest@example.com", "guest");
        Activity guest = open("1").get();
        assertFalse(visible(guest.findViewById(R.id.price_container)));
        assertTrue(visible(guest.findViewById(R.id.complete_profile_gdo)));
        assertFalse(visible(guest.findViewById(R.id.gdo)));

        // Reset again before the second account logs in within the same test, as setUp does before
        // the first.
        AppHost.setUp();
        AppHost.login("agent@example.com", "agent");
        Activity gdo = open("2").get();                    // enable_gdo = 1: a price list already
        assertTrue(visible(gdo.findViewById(R.id.price_container)));
        assertFalse(visible(gdo.findViewById(R.id.complete_profile_gdo)));
        assertEquals(gdo.getString(R.string.price_list_gdo), ((TextView) gdo.findViewById(R.id.price_list_title)).getText().toString());
        assertFalse(visible(gdo.findViewById(R.id.gdo)));
        // Same agent, product 1 with enable_gdo 0: the request button shows in place of the
        // price-list title.
        Activity request = open("1").get();                // enable_gdo = 0: the request button
        assertTrue(visible(request.findViewById(R.id.gdo)));
    }

    /** Add to a wishlist: pick one of the lists; with none, the dialog leads to creating one with the product. */
    @Test
    public void addToWishlist() throws Exception {
        AppHost.login("standard@example.com", "standard");
        Activity detail = open("4").get();
        tap(detail.findViewById(R.id.addToWishlist));
        AppHost.waitUntil("lists", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView lists = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Breakfast", lists.getAdapter().getItem(0));
        // Chooses the first list, the standard account's Breakfast.
        lists.performItemClick(null, 0, 0);
        AppHost.waitUntil("added", () -> detail.getString(R.string.msg_product_add_success).equals(ShadowToast.getTextOfLatestToast()));
        // Read back from the server: Breakfast now holds four products, product 4 among them.
        List<Wishlist> mine = (List<Wishlist>) new WishlistRequest(null, null, WishlistRequest.RequestType.READ, null).loadDataFromNetwork().message;
        assertEquals(4, (int) mine.get(0).productsCount);

        AppHost.setUp();
        AppHost.login("super@example.com", "super");
        // The super account has no list, so the tap raises ProductDetailWishlistDialog instead of
        // the list picker.
        Activity none = open("4").get();
        tap(none.findViewById(R.id.addToWishlist));
        AppHost.waitUntil("no list", () -> AppHost.dialog((FragmentActivity) none) instanceof ProductDetailWishlistDialog);
        DialogFragment ask = AppHost.dialog((FragmentActivity) none);
        tap(ask.getDialog().findViewById(R.id.confirm_tv));
        Activity create = AppHost.next();
        assertTrue(create instanceof WishlistActivity);
        // WishlistActivity receives the product being added, product 4.
        assertEquals("4", ((Product) create.getIntent().getSerializableExtra("product")).idProduct);
    }

    /** Feedback opens a mail to the feedback address; the price-list request is mailed by the server. */
    @Test
    public void feedbackAndPriceListRequest() {
        AppHost.login("standard@example.com", "standard");
        Activity detail = open("1").get();
        tap(detail.findViewById(R.id.feedback));
        AppHost.waitUntil("mail prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Confirming the prompt starts the mail intent instead of a server call.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent mail = started();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject is the product's name, a dash, then its code.
        assertEquals("Croissant Classico - FR-1001", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        tap(detail.findViewById(R.id.gdo));
        // The dismissed feedback prompt may still be the latest AlertDialog, so the wait also
        // requires isShowing to pick up the new confirmation.
        AppHost.waitUntil("confirm", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation's message is the request string filled with the sales address.
        assertNotNull(text(confirm.getWindow().getDecorView(), detail.getString(R.string.msg_request_gdo_email, "sales@example.com")));
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.waitUntil("sent", () -> detail.getString(R.string.msg_request_gdo_success).equals(ShadowToast.getTextOfLatestToast()));
        // The feedback went out as an intent, so the price-list request is the only mail in the
        // outbox.
        String sent = api.outbox().get(0);
        assertTrue(sent, sent.contains("To: sales@example.com") && sent.contains("Subject: pricelist: price list request"));
    }

    /** Turning the device shows the product's image over the whole screen, and back the detail. */
    @Test
    public void landscapeShowsFullscreenImage() {
        AppHost.login("standard@example.com", "standard");
        ActivityController<ProductDetailActivity> controller = open("1");
        // "+land" adds landscape to the current qualifiers, then the controller applies the change
        // and recreates the activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        controller.recreate();
        FragmentActivity land = controller.get();
        AppHost.idle(50);
        assertTrue(land.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ProductDetailFullscreenFragment);
        // In landscape the content frame holds the fullscreen fragment: the image is there but the
        // name view is not.
        assertNull(land.findViewById(R.id.name));
        assertNotNull(land.findViewById(R.id.image));
    }

    /** Turned after the detail came but before its videos: the videos are asked again and their button shows. */
    @Test
    public void turnedBeforeTheVideosCame() {
        AppHost.login("standard@example.com", "standard");
        Product croissant = new Product();
        croissant.idProduct = "1";
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class,
                ProductDetailActivity.getCallingIntent(App.getInstance(), null, croissant)).setup();
        // Recreated as soon as the detail field is set, before the video request has answered.
        AppHost.waitUntil("detail data", () -> controller.get().mProductDetail != null);
        controller.recreate();
        AppHost.waitUntil("detail", () -> visible(controller.get().findViewById(R.id.name)));
        // The video button must still show after recreation, so the videos are fetched again.
        assertTrue(visible(controller.get().findViewById(R.id.product_detail_video)));
    }

    /** A cooking technology without cooking info, and a piece price without a box price, are shown. */
    @Test
    public void partialCookingAndPrice() throws Exception {
        AppHost.login("standard@example.com", "standard");
        Product croissant = (Product) ((List<?>) new ProductDetailRequest("1").loadDataFromNetwork().message).get(0);
        // Empty cooking info and box quantity are the partial cases the screen must still display.
        croissant.cookingInfo = "";
        croissant.pcBox = "";
        Bundle kept = new Bundle();                       // the detail as kept across a rotation
        kept.putSerializable(ProductDetailActivity.ARGS_PRODUCT_DETAIL, croissant);
        kept.putSerializable(ProductDetailActivity.ARGS_VIDEO_LIST, new ArrayList<Video>());
        // setup(kept) hands the bundle to the activity as its saved state, so creation sees the
        // edited product and an empty video list.
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                ProductDetailActivity.getCallingIntent(App.getInstance(), null, croissant)).setup(kept).get();
        AppHost.idle(50);
        assertNotNull(text(detail, "Bake"));
        assertNotNull(text(detail, new java.text.DecimalFormat("#0.0000").format(0.42) + "€"));
        // The piece price is still shown, while the box price row is hidden.
        assertFalse(visible(detail.findViewById(R.id.price_box_container)));
    }

    /**
     * Returns the controller, not the activity, so callers can recreate or change configuration.
     */
    private static ActivityController<ProductDetailActivity> open(String idProduct) {
        Product product = new Product();
        product.idProduct = idProduct;
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class,
                ProductDetailActivity.getCallingIntent(App.getInstance(), null, product)).setup();
        // The detail counts as loaded once the name view exists and is shown.
        AppHost.waitUntil("detail", () -> controller.get().findViewById(R.id.name) != null
                && controller.get().findViewById(R.id.name).isShown());
        return controller;
    }

    private static Intent started() {
        // Takes and removes the next started intent; assertNotNull fails the test if the tap
        // started nothing.
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
