/*
 * Robolectric UI tests that drive the catalogue and product-list screens against an ApiServer,
 * which setUp takes from AppHost.api() and tearDown stops. Each test logs in as one account,
 * builds an activity, and waits with AppHost.waitUntil for a label to appear before asserting. It
 * then taps its way forward, taking each newly started screen from AppHost.next. The static
 * helpers text and tap do the finding and clicking. text walks the shown view tree depth-first for
 * an exact label, and tap clicks the nearest clickable ancestor and then idles 50 ms.
 */
package com.fenraro.fenraro;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenraro.fenraro.ui.hometabbed.TabbedHomeActivity;
import com.fenraro.fenraro.ui.hometabbed.TabbedHomeFragment;
import com.fenraro.fenraro.ui.productcategorylist.ProductCategoryListActivity;
import com.fenraro.fenraro.ui.productdetail.ProductDetailActivity;
import com.fenraro.fenraro.ui.productlist.ProductListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import fenraroapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J9 catalogue and J10 product list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CatalogueTest {

    /**
     * Kept as a field so tearDown can stop the same server that setUp obtained.
     */
    private ApiServer api;

    @Before
    public void setUp() {
        api = AppHost.api();
        AppHost.setUp();
    }

    @After
    public void tearDown() {
        // Running in @After means the server is stopped even when an assertion in the test has
        // failed.
        api.stop();
    }

    /** J9: category grid, channel picker (feature 2), a category of a channel opens its products. */
    @Test
    public void catalogueWithChannel() {
        // The login comes before the activity is built, so the screen loads its data for this
        // account.
        AppHost.login("agent@example.com", "agent");
        Activity catalogue = Robolectric.buildActivity(ProductCategoryListActivity.class).setup().get();
        // The other category labels are asserted only after this one has appeared.
        AppHost.waitUntil("categories", () -> text(catalogue, "Bread and pizza") != null);
        assertNotNull(text(catalogue, "Viennoiserie"));
        assertNotNull(text(catalogue, "Pastry"));
        TextView channel = catalogue.findViewById(R.id.dropdownSelection);
        // Until a channel is chosen, the dropdown shows the select_channel string wrapped in
        // literal double quotes. For a string S, the expected text is the quote character, then S,
        // then another quote character.
        assertEquals("\"" + catalogue.getString(R.string.select_channel) + "\"", channel.getText().toString());

        tap(channel);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView channels = picker.getListView();
        assertEquals(5, channels.getAdapter().getCount());   // "no channel" + Bar, Restaurant, Bakery, Hotel
        // Row 0 is the "no channel" entry, so position 3 picks the third real channel, which the
        // next assertion expects to be Bakery.
        channels.performItemClick(null, 3, 3);
        // The idle lets the picker's click handling update the dropdown label before it is read.
        AppHost.idle(50);
        assertEquals("Bakery", channel.getText().toString());

        // The label itself need not be clickable; tap climbs to the row that takes the click.
        tap(text(catalogue, "Viennoiserie"));
        Activity list = AppHost.next();
        assertEquals("Viennoiserie", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        AppHost.waitUntil("products", () -> text(list, "Croissant Classico") != null);
        assertNotNull(text(list, "Sfogliatella Riccia"));
        assertNull(text(list, "Brioche all'Albicocca"));   // Viennoiserie, but not for bakeries
    }

    /** J9 perfect for you: the categories only with a complete profile; no channel without chosen4uprof. */
    @Test
    public void perfectForYouNeedsCompleteProfile() {
        AppHost.login("agent@example.com", "agent");
        Activity home = Robolectric.buildActivity(TabbedHomeActivity.class, TabbedHomeActivity.getCallingIntent(
                App.getInstance(), TabbedHomeFragment.TabItem.PERFETTI)).setup().get();
        // visible treats a null view as not visible, so the check on rv also holds if that view is
        // absent.
        AppHost.waitUntil("empty view", () -> visible(home.findViewById(R.id.empty_view)));
        assertFalse(visible(home.findViewById(R.id.rv)));

        // setUp's reset is repeated before switching to the second account, in the same order
        // setUp uses before the first login.
        AppHost.setUp();
        AppHost.login("standard@example.com", "standard");
        Activity complete = Robolectric.buildActivity(TabbedHomeActivity.class, TabbedHomeActivity.getCallingIntent(
                App.getInstance(), TabbedHomeFragment.TabItem.PERFETTI)).setup().get();
        AppHost.waitUntil("categories", () -> text(complete, "Viennoiserie") != null);
        // findViewById returns null here, which means the channel dropdown is not in this screen
        // at all rather than merely hidden.
        assertNull(complete.findViewById(R.id.dropdownSelection));
        assertFalse(visible(complete.findViewById(R.id.empty_view)));
    }

    /** J10: all products page by page with "load more"; a tap opens the detail. */
    @Test
    public void allProductsLoadMoreAndOpenDetail() {
        AppHost.login("super@example.com", "super");
        Activity catalogue = Robolectric.buildActivity(ProductCategoryListActivity.class).setup().get();
        AppHost.waitUntil("categories", () -> text(catalogue, catalogue.getString(R.string.all_products)) != null);
        tap(text(catalogue, catalogue.getString(R.string.all_products)));
        Activity list = AppHost.next();
        String loadMore = list.getString(R.string.load_more);
        // The load-more label appearing marks the end of the first page; Crostata di Frutta
        // belongs to a later page.
        AppHost.waitUntil("first page", () -> text(list, loadMore) != null);
        assertNotNull(text(list, "Croissant Classico"));
        assertNull(text(list, "Crostata di Frutta"));

        tap(text(list, loadMore));
        // After the second page arrives, the load-more entry is gone, and the adapter holds 12
        // rows for both pages together.
        AppHost.waitUntil("last page", () -> text(list, "Crostata di Frutta") != null);
        assertNull(text(list, loadMore));
        assertEquals(12, ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.rv)).getAdapter().getItemCount());

        // Tapping a product after paging opens its detail, which shows the product code RM-3102.
        tap(text(list, "Pizza Margherita"));
        Activity detail = AppHost.next();
        assertTrue(detail instanceof ProductDetailActivity);
        AppHost.waitUntil("detail", () -> text(detail, "RM-3102") != null);
    }

    /** J10: search results (as SearchFragment asks) and similar products of a detail reached through a category. */
    @Test
    public void searchResultsAndSimilarProducts() {
        AppHost.login("standard@example.com", "standard");
        // The intent arguments are passed positionally, exactly as the javadoc says SearchFragment
        // builds them.
        Activity results = Robolectric.buildActivity(ProductListActivity.class, ProductListActivity.getCallingIntent(
                App.getInstance(), null, null, "", new String[]{"21"}, "", "1000", null, false)).setup().get();
        AppHost.waitUntil("results", () -> text(results, "Mignon Assortiti") != null);
        assertNotNull(text(results, "Cantucci alle Mandorle"));
        assertNull(text(results, "Torta della Nonna"));   // pastry, but 1200 g

        // A second activity is built in the same test while the results screen stays alive.
        Activity catalogue = Robolectric.buildActivity(ProductCategoryListActivity.class).setup().get();
        AppHost.waitUntil("categories", () -> text(catalogue, "Bread and pizza") != null);
        tap(text(catalogue, "Bread and pizza"));
        Activity list = AppHost.next();
        AppHost.waitUntil("products", () -> text(list, "Baguette Rustica") != null);
        tap(text(list, "Baguette Rustica"));
        Activity detail = AppHost.next();
        AppHost.waitUntil("detail", () -> text(detail, "FR-3001") != null);
        // The similar button opens a list titled with similar_products. That list leaves out the
        // product it was opened from.
        tap(detail.findViewById(R.id.similar));
        Activity similar = AppHost.next();
        assertEquals(similar.getString(R.string.similar_products),
                ((TextView) similar.findViewById(R.id.toolbar_title)).getText().toString());
        AppHost.waitUntil("similar", () -> text(similar, "Panino al Latte") != null);
        assertNull(text(similar, "Baguette Rustica"));
        assertNull(text(similar, "Torta della Nonna"));
    }

    /**
     * isShown is also false when an ancestor is hidden, so a view inside a gone container counts
     * as not visible.
     */
    static boolean visible(View v) {
        return v != null && v.isShown();
    }

    /** The shown TextView with exactly this text, or null. */
    static TextView text(Activity a, String text) {
        // The search starts from the activity's decor view, so text inside a dialog window is not
        // found here.
        return text(a.getWindow().getDecorView(), text);
    }

    static TextView text(View v, String text) {
        // A hidden view hides its whole subtree, so the walk prunes it at once and never returns a
        // hidden match.
        if (!v.isShown()) return null;
        // The match is exact: looking for "Croissant" does not find "Croissant Classico".
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            // Children are searched in order, depth-first, and the first match wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest clickable parent, as a finger would. */
    static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        // v is now the first clickable view on the way up; the loop needs such an ancestor to
        // exist.
        v.performClick();
        // The 50 ms idle lets the click's effects, such as a started activity or a shown dialog,
        // happen before the caller reads them.
        AppHost.idle(50);
    }
}
