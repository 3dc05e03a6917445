/*
 * Tests the search tab of the home screen for a logged-in standard account. Its filters are an
 * ExpandableListView of groups and values, and each tap changes a live result count. Helpers find
 * shown views in that list by id and exact text, climb to the list row that holds them, and click
 * that row by position. Then they wait for the count text. The search menu opens
 * ProductListActivity with the current filters, and reset reloads them empty.
 */
package com.fenraro.fenraro;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenraro.fenraro.ui.hometabbed.TabbedHomeActivity;
import com.fenraro.fenraro.ui.hometabbed.TabbedHomeFragment;
import com.fenraro.fenraro.ui.productlist.ProductListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import fenraroapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13: the search tab (filters, sub-filters, weight, text, live count, reset, results). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class SearchTest {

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
    public void filtersAndTextCountLiveThenSearchOpensTheMatchesAndResetClears() {
        final Activity a = openSearchTab();
        tap(a, "Line");
        tap(a, "Viennoiserie");
        // Expanding "Line" and checking its value "Viennoiserie" narrows the count to 3.
        waitCount(a, "3 prodotti trovati");

        final EditText text = a.findViewById(R.id.search_bar_text);
        text.requestFocus();
        text.setText("brioche");
        // Enter in the search bar sends the text with the filters, narrowing the count to 1.
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitCount(a, "1 prodotti trovati");

        shadowOf(a).clickMenuItem(R.id.action_search);
        final Activity list = AppHost.follow("product list");
        assertEquals(ProductListActivity.class, list.getClass());
        final RecyclerView rv = list.findViewById(R.id.rv);
        AppHost.waitUntil("matches", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);

        shadowOf(a).clickMenuItem(R.id.action_reset);
        // The reload is complete once the sub-filter group is gone; then the count and the Line
        // summary are empty.
        AppHost.waitUntil("filters reloaded", () -> shown(a, R.id.dropdownSelection, "Viennoiserie") == null);
        assertEquals("Nessun prodotto trovato", count(a));
        assertEquals("", selection(a, "Line"));
    }

    @Test
    public void subFilterAppearsWithItsParentValueAndTheCountHidesAbsentValues() {
        final Activity a = openSearchTab();
        // The sub-filter group exists only while its parent value is checked.
        assertNull(shown(a, R.id.dropdownSelection, "Viennoiserie"));
        tap(a, "Line");
        tap(a, "Viennoiserie");
        waitCount(a, "3 prodotti trovati");
        assertNotNull(shown(a, R.id.dropdownSelection, "Viennoiserie"));
        // A value absent from the current matches is hidden.
        assertNull(shown(a, R.id.feature_value_title_tv, "Pastry"));

        // Now that a group named "Viennoiserie" is shown, `tap` prefers it over the value of the
        // same name and expands it.
        tap(a, "Viennoiserie");
        tap(a, "Croissant");
        waitCount(a, "1 prodotti trovati");
        assertEquals("Croissant", selection(a, "Viennoiserie"));

        // unchecking the parent hides the sub-filter, drops its checks and brings the values back
        tapValue(a, "Viennoiserie");
        waitCount(a, "8 prodotti trovati");
        assertNull(shown(a, R.id.dropdownSelection, "Viennoiserie"));
        assertNotNull(shown(a, R.id.feature_value_title_tv, "Pastry"));
    }

    @Test
    public void weightRangeIsSentWithTheCountAndTheSearch() {
        final Activity a = openSearchTab();
        tap(a, "Peso (grammi)");
        final EditText from = a.findViewById(R.id.weightFrom);
        from.setText("1000");
        ((EditText) a.findViewById(R.id.weightTo)).setText("2000");
        // The IME search action on the lower bound sends the range for counting.
        from.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitCount(a, "1 prodotti trovati");
        assertTrue(selection(a, "Peso (grammi)").matches(".*1000.*2000.*"));

        shadowOf(a).clickMenuItem(R.id.action_search);
        final Activity list = AppHost.follow("product list");
        // The lower bound reaches the product list as a string extra.
        assertEquals("1000", list.getIntent().getStringExtra(ProductListActivity.ARGS_WEIGHT_FROM));
        final RecyclerView rv = list.findViewById(R.id.rv);
        AppHost.waitUntil("matches", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    }

    private Activity openSearchTab() {
        AppHost.login("standard@example.com", "standard");
        final Activity a = Robolectric.buildActivity(TabbedHomeActivity.class,
                TabbedHomeActivity.getCallingIntent(App.getInstance(), TabbedHomeFragment.TabItem.CERCA)).setup().get();
        waitFilters(a);
        return a;
    }

    static void waitFilters(final Activity a) {
        AppHost.waitUntil("filters", () -> {
            final ExpandableListView lv = a.findViewById(R.id.expandable_lv);
            return lv != null && lv.getChildCount() > 0;
        });
    }

    static String count(final Activity a) {
        return ((TextView) a.findViewById(R.id.search_result)).getText().toString();
    }

    /**
     * The assertion in finally runs even when the wait times out, so a failure reports the
     * expected and actual count text.
     */
    static void waitCount(final Activity a, final String text) {
        try {
            AppHost.waitUntil("count", () -> text.equals(count(a)));
        } finally {
            assertEquals(text, count(a));
        }
    }

    /** The shown view with that id and text in the filter list, or null. */
    static View shown(final Activity a, final int id, final String text) {
        return find(a.findViewById(R.id.expandable_lv), id, text);
    }

    private static View find(final View v, final int id, final String text) {
        // Depth-first; a view matching the id is cast to TextView, and only shown views with
        // exactly this text match.
        if (v.getId() == id && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                final View found = find(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The checked values (or weight range) a filter group shows under its name. */
    private static String selection(final Activity a, final String group) {
        // Climbs from the group's name to its list row and reads the summary under it.
        final View row = row(shown(a, R.id.dropdownSelection, group));
        return ((TextView) row.findViewById(R.id.selectedItem)).getText().toString();
    }

    /** Taps the filter group with that name, else the value with that name. */
    static void tap(final Activity a, final String text) {
        final View group = shown(a, R.id.dropdownSelection, text);
        click(a, group != null ? group : shown(a, R.id.feature_value_title_tv, text));
    }

    static void tapValue(final Activity a, final String text) {
        click(a, shown(a, R.id.feature_value_title_tv, text));
    }

    private static void click(final Activity a, final View label) {
        final ExpandableListView lv = a.findViewById(R.id.expandable_lv);
        final View row = row(label);
        // Clicks the row by its list position and item id, so the list's own group or child
        // handling runs; then it idles 400 for the count request.
        final int position = lv.getPositionForView(row);
        lv.performItemClick(row, position, lv.getItemIdAtPosition(position));
        AppHost.idle(400);
    }

    private static View row(View v) {
        // Walks up until the view is a direct child of the list, the row the list can locate.
        while (!(v.getParent() instanceof ExpandableListView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
