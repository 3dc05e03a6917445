/*
 * Checks the three walkthrough slides and the button on the last one. slide() finds the view of a
 * slide by its title among the child fragments of the first fragment in the activity's manager.
 * The first test checks that the slide's button marks the walkthrough as shown, finishes the
 * activity and opens login. The second logs in first and checks that the same button opens the
 * tabbed home instead.
 */
package com.fenraro.fenraro;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenraro.fenraro.data.PreferenceUtils;
import com.fenraro.fenraro.ui.hometabbed.TabbedHomeActivity;
import com.fenraro.fenraro.ui.login.LoginActivity;
import com.fenraro.fenraro.ui.walkthrough.WalkthroughActivity;
import com.fenraro.fenraro.ui.walkthrough.WalkthroughSlideFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fenraroapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J2: the walkthrough's slides and indicator; the last slide's button leads on. */
@RunWith(RobolectricTestRunner.class)
public class WalkthroughTest {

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
    public void slidesThenStartOpensLogin() {
        final Activity a = Robolectric.buildActivity(WalkthroughActivity.class).setup().get();
        final ViewPager pager = a.findViewById(R.id.walk_pager);
        final String[] titles = a.getResources().getStringArray(R.array.walk_slide_titles);
        // The three slides are expected to match the titles array, which slide() reads.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.walk_page_indicator).getVisibility());

        View first = slide(a, titles[0]);
        assertNotNull(((ImageView) first.findViewById(R.id.walk_slide_image)).getDrawable());
        // The first slide keeps its button INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.walk_slide_button).getVisibility());

        // The idle after moving to the last slide lets its fragment create its view, and slide()
        // needs that view.
        pager.setCurrentItem(2);
        AppHost.idle(50);
        final Button start = slide(a, titles[2]).findViewById(R.id.walk_slide_button);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals("INIZIA", start.getText().toString());

        // The flag is still false before the click, so the click is what sets it.
        assertFalse(PreferenceUtils.isWalkthroughShown());
        start.performClick();
        assertTrue(PreferenceUtils.isWalkthroughShown());
        assertTrue(a.isFinishing());
        // With no login, the button leads to LoginActivity.
        assertTrue(AppHost.next() instanceof LoginActivity);
    }

    @Test
    public void startWithTokenOpensHome() {
        // With a logged-in user, the same button leads to the tabbed home instead.
        AppHost.login("standard@example.com", "standard");
        final Activity a = Robolectric.buildActivity(WalkthroughActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.walk_pager)).setCurrentItem(2);
        AppHost.idle(50);
        slide(a, a.getResources().getStringArray(R.array.walk_slide_titles)[2])
                .findViewById(R.id.walk_slide_button).performClick();
        assertTrue(AppHost.next() instanceof TabbedHomeActivity);
    }

    /** The view of the slide with the given title. */
    private static View slide(Activity a, String title) {
        // The slides live as child fragments of the first fragment in the activity's manager. Only
        // slides whose view exists can match.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof WalkthroughSlideFragment && f.getView() != null && title.equals(
                    ((TextView) f.getView().findViewById(R.id.walk_slide_title)).getText().toString())) {
                return f.getView();
            }
        }
        // Fails when no slide with a created view has this title.
        throw new AssertionError("no slide " + title);
    }
}
