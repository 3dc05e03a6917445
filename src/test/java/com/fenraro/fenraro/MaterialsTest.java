/*
 * Robolectric tests cover the product materials screen in a tall 360dp-wide configuration. One
 * test reaches it from a product detail, expands the photo and preparation sections and sends each
 * material by mail. The other builds it directly for products whose flags enable different
 * sections. Taps and visibility checks come from CatalogueTest's helpers, and mails are read from
 * the API server's outbox. tearDown turns the real view animations and draw traversals that
 * sendMaterials switches on back off, so the next test starts with Robolectric's defaults.
 */
package com.fenraro.fenraro;

import android.app.Activity;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.robospice.ProductDetailRequest;
import com.fenraro.fenraro.ui.productdetail.ProductDetailActivity;
import com.fenraro.fenraro.ui.productmaterials.ProductMaterialsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.List;

import fenraroapi.ApiServer;

import static com.fenraro.fenraro.CatalogueTest.tap;
import static com.fenraro.fenraro.CatalogueTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J12 product materials. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MaterialsTest {

    private ApiServer api;

    @Before
    public void setUp() {
        api = AppHost.api();
        AppHost.setUp();
    }

    @After
    public void tearDown() {
        api.stop();
        ShadowView.setUseRealViewAnimations(false);
        // Draw traversals are switched back only when real graphics are in use, as in
        // sendMaterials' native mode.
        if (ShadowView.useRealGraphics()) ShadowView.setUseRealDrawTraversals(false);
    }

    /** J12: from the detail, the photo and preparation pagers, and each material sent by e-mail. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendMaterials() {
        // The dropdowns animate their height from the measured pager: frames are drawn as on a device.
        ShadowView.setUseRealViewAnimations(true);
        // Both switches are reset in tearDown, which JUnit runs even if an assertion below fails.
        ShadowView.setUseRealDrawTraversals(true);
        AppHost.login("standard@example.com", "standard");
        Product croissant = new Product();
        croissant.idProduct = "1";
        // The product carries only its id, product 1.
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                ProductDetailActivity.getCallingIntent(App.getInstance(), null, croissant)).setup().get();
        AppHost.waitUntil("detail", () -> visible(detail.findViewById(R.id.materials)));
        tap(detail.findViewById(R.id.materials));
        Activity materials = AppHost.next();
        assertTrue(materials instanceof ProductMaterialsActivity);
        assertTrue(visible(materials.findViewById(R.id.video_btn)));

        AppHost.idle(200);
        tap(materials.findViewById(R.id.photos_btn));
        tap(materials.findViewById(R.id.preparation_btn));
        // 600 ms lets both dropdown animations finish before their heights are compared.
        AppHost.idle(600);
        for (int[] section : new int[][]{{R.id.photos_dropdown, R.id.photos_pager}, {R.id.preparation_dropdown, R.id.preparation_pager}}) {
            ViewPager images = materials.findViewById(section[1]);
            // A container taller than the pager it holds is taken as the sign that the section is
            // open.
            assertTrue(materials.findViewById(section[0]).getHeight() > images.getHeight());   // open
            assertEquals(2, images.getAdapter().getCount());
            assertTrue(images.getChildAt(0) instanceof ImageView);
        }

        // Each pair is a send button and the toast string it must raise; the array order sets the
        // outbox order checked below.
        int[][] sends = {{R.id.photos_send_btn, R.string.msg_send_images_success}, {R.id.datasheet_btn, R.string.msg_send_datasheet_success},
                {R.id.flyer_btn, R.string.msg_send_multimedia_success}, {R.id.preparation_send_btn, R.string.msg_send_preparation_success}};
        for (int[] send : sends) {
            tap(materials.findViewById(send[0]));
            String message = materials.getString(send[1]);
            // Waiting for each exact toast finishes one send before the next tap, so the mails
            // arrive in the array's order.
            AppHost.waitUntil(message, () -> message.equals(ShadowToast.getTextOfLatestToast()));
        }
        List<String> mails = api.outbox();
        assertEquals(4, mails.size());
        // The first mail goes to the logged-in user and names product 1's tablet image; the next
        // three name the datasheet, flyer and preparation PDFs by product code.
        assertTrue(mails.get(0), mails.get(0).contains("To: standard@example.com") && mails.get(0).contains("/images/product/1/10/1/101-tablet@3x.png"));
        assertTrue(mails.get(1), mails.get(1).contains("/pdf/datasheet/FR-1001.pdf"));
        assertTrue(mails.get(2), mails.get(2).contains("/pdf/flyer/FR-1001.pdf"));
        assertTrue(mails.get(3), mails.get(3).contains("/pdf/preparation/FR-1001.pdf"));
    }

    /** Each section shows only when the product enables it; none: the empty view. */
    @Test
    public void sectionsByProductFlags() throws Exception {
        AppHost.login("standard@example.com", "standard");
        Activity preparationOnly = materials("3");      // one image, but no HD download; a preparation PDF
        assertFalse(visible(preparationOnly.findViewById(R.id.photos_btn)));
        assertFalse(visible(preparationOnly.findViewById(R.id.datasheet_btn)));
        assertFalse(visible(preparationOnly.findViewById(R.id.flyer_btn)));
        assertTrue(visible(preparationOnly.findViewById(R.id.preparation_btn)));
        assertFalse(visible(preparationOnly.findViewById(R.id.empty_view)));

        Activity photosAndPdfs = materials("2");        // HD images, datasheet, flyer
        assertTrue(visible(photosAndPdfs.findViewById(R.id.photos_btn)));
        assertTrue(visible(photosAndPdfs.findViewById(R.id.datasheet_btn)));
        assertTrue(visible(photosAndPdfs.findViewById(R.id.flyer_btn)));
        assertFalse(visible(photosAndPdfs.findViewById(R.id.preparation_btn)));

        // Product 6 enables no section, so the empty view is shown.
        assertTrue(visible(materials("6").findViewById(R.id.empty_view)));
    }

    private static Activity materials(String idProduct) throws Exception {
        // The product is loaded with the real detail request and passed whole in the intent, so
        // the screen starts with all of its flags, not just an id.
        Product product = (Product) ((List<?>) new ProductDetailRequest(idProduct).loadDataFromNetwork().message).get(0);
        return Robolectric.buildActivity(ProductMaterialsActivity.class,
                ProductMaterialsActivity.getCallingIntent(App.getInstance(), product, null)).setup().get();
    }
}
