/*
 * Robolectric tests drive the tabbed home screen and its "more" tab against a local API server.
 * The server is fetched from AppHost in setUp and stopped in tearDown. Each test logs in as the
 * account it needs, builds TabbedHomeActivity, and most then wait for the server's survey dialog.
 * They check the carousel slides, the tabs and prompt each role sees, the survey's confirm and
 * cancel paths, what survives recreation, and the screens the menu opens. Private helpers walk
 * every fragment manager recursively, so slides and dialogs are found however deeply pager and
 * tabs nest them.
 */
package com.fenraro.fenraro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenraro.fenraro.data.retrofit.RetrofitFactory;
import com.fenraro.fenraro.ui.components.dialogs.ConfirmDialog;
import com.fenraro.fenraro.ui.components.dialogs.SurveyDialog;
import com.fenraro.fenraro.ui.home.HomeSlideFragment;
import com.fenraro.fenraro.ui.hometabbed.TabbedHomeActivity;
import com.fenraro.fenraro.ui.login.LoginActivity;
import com.fenraro.fenraro.ui.menu.MenuFragment;
import com.fenraro.fenraro.ui.newslist.NewsListActivity;
import com.fenraro.fenraro.ui.productcategorylist.ProductCategoryListActivity;
import com.fenraro.fenraro.ui.productcategorylist.ProductCategoryListFragment;
import com.fenraro.fenraro.ui.profile.ProfileActivity;
import com.fenraro.fenraro.ui.servicesforyouformat.ServicesForYouFormatActivity;
import com.fenraro.fenraro.ui.videocategories.VideoCategoriesActivity;
import com.fenraro.fenraro.ui.wishlist.WishlistActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fenraroapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 tabbed home and J8 "more" tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Kept only so tearDown can stop this test's server.
     */
    private ApiServer api;

    @Before
    public void setUp() {
        api = AppHost.api();
        AppHost.setUp();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the server is stopped whatever assertion
        // broke.
        api.stop();
    }

    /**
     * One standard session end to end: answer the survey, move and open the carousel, reopen home,
     * then lose the session.
     */
    @Test
    public void homeSurveyCarouselAndLostSession() throws Exception {
        AppHost.login("standard@example.com", "standard");
        ActivityController<TabbedHomeActivity> controller = Robolectric.buildActivity(TabbedHomeActivity.class).setup();
        TabbedHomeActivity home = controller.get();
        SurveyDialog survey = survey(home);

        // the server's survey: its title and buttons; a choice is confirmed, then sent
        assertEquals("Quick survey", text(survey.getView(), R.id.title));
        LinearLayout buttons = survey.getView().findViewById(R.id.button_container);
        // The server's survey has three buttons, and index 1 is labelled Satisfied, so the click
        // below picks that answer.
        assertEquals(3, buttons.getChildCount());
        assertEquals("Satisfied", text(buttons.getChildAt(1), R.id.text));
        buttons.getChildAt(1).performClick();
        // The button click only raises the "are you sure?" step; nothing is sent until its submit
        // button is tapped.
        confirm(survey, R.id.dialog_survey_confirm_submit);
        // The popup is read back through the app's own Retrofit client: a null message means the
        // server holds no pending survey for this account.
        AppHost.waitUntil("answer sent", () -> popupOnServer() == null);
        assertNull(AppHost.dialog(home));

        // carousel: four slides with arrows, each opening its screen
        View left = home.findViewById(R.id.left_arrow);
        // The left arrow is visible on the first slide too, and right then left must land back on
        // perfect_for_you.
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(getString(R.string.perfect_for_you), currentSlide(home));
        home.findViewById(R.id.right_arrow).performClick();
        assertEquals(getString(R.string.catalog), currentSlide(home));
        left.performClick();
        assertEquals(getString(R.string.perfect_for_you), currentSlide(home));
        // Keyed by slide title in insertion order; two slides sharing a title would collapse into
        // one entry and fail the size check of four.
        Map<String, Intent> opened = new LinkedHashMap<>();
        for (HomeSlideFragment slide : slides(home)) {
            AppHost.idle(10); // ButterKnife drops a click that follows another before the looper runs
            slide.getView().findViewById(R.id.selector).performClick();
            // getNextStartedActivity removes the intent it returns, so each entry is the intent
            // started by that slide's own click.
            opened.put(text(slide.getView(), R.id.home_slide_title), shadowOf(home.getApplication()).getNextStartedActivity());
        }
        assertEquals(4, opened.size());
        assertEquals(ProductCategoryListActivity.class.getName(), opened.get(getString(R.string.catalog)).getComponent().getClassName());
        // The default passed is true, so this passes only if the catalogue intent carries
        // isPerfectForYou explicitly set to false.
        assertFalse(opened.get(getString(R.string.catalog)).getBooleanExtra("isPerfectForYou", true));
        assertEquals(ServicesForYouFormatActivity.class.getName(), opened.get(getString(R.string.services_for_you)).getComponent().getClassName());
        assertEquals(WishlistActivity.class.getName(), opened.get(getString(R.string.favourites)).getComponent().getClassName());
        // The perfect_for_you intent is fed back into the same home through newIntent, which must
        // put a ProductCategoryListFragment in the top container.
        controller.newIntent(opened.get(getString(R.string.perfect_for_you)));
        AppHost.idle(100);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.top_container) instanceof ProductCategoryListFragment);

        // the survey is not shown again
        TabbedHomeActivity again = Robolectric.buildActivity(TabbedHomeActivity.class).setup().get();
        // A second home for the same logged-in account, left to settle, must show no dialog, so
        // the answered survey is not offered again.
        AppHost.waitUntil("home again", () -> again.findViewById(R.id.tab_container) != null);
        AppHost.idle(200);
        assertNull(AppHost.dialog(again));

        // the session is revoked elsewhere: the next call's refresh answers invalid_grant
        RetrofitFactory.getInstance().getApi().logout();
        // logout goes straight to the API, not through the UI, so the app still holds its session;
        // the contatti tab click is just the next authenticated call and must end on
        // LoginActivity.
        again.findViewById(R.id.contatti_btn).performClick();
        assertTrue(AppHost.follow("login") instanceof LoginActivity);
    }

    /**
     * The four roles are checked in one test, each on its own freshly built activity.
     */
    @Test
    public void tabsPromptAndSlidesFollowEachRolesPermissions() {
        // role: hidden tabs (search, perfect for you, services), weight sum, profile prompt, slides
        String[][] roles = {
                {"guest", "perfetti servizi", "3", "no prompt", "1"},
                {"standard", "", "5", "no prompt", "4"},
                {"agent", "", "5", "prompt", "4"},
                {"super", "", "5", "no prompt", "4"}};
        for (String[] role : roles) {
            AppHost.login(role[0] + "@example.com", role[0]);
            ActivityController<TabbedHomeActivity> controller = Robolectric.buildActivity(TabbedHomeActivity.class).setup();
            TabbedHomeActivity home = controller.get();
            AppHost.waitUntil("home of " + role[0], () -> home.findViewById(R.id.tab_container) != null);
            AppHost.idle(200);
            // Names of GONE tabs are appended with a leading space in cerca, perfetti, servizi
            // order and trimmed; a guest hiding the last two yields "perfetti servizi", and a role
            // hiding none yields an empty result.
            String hidden = "";
            for (String tab : new String[]{"cerca", "perfetti", "servizi"}) {
                // Tab ids are looked up by name at run time as the tab word plus "_btn", so each
                // word in the array must match a layout id.
                int id = home.getResources().getIdentifier(tab + "_btn", "id", home.getPackageName());
                hidden += home.findViewById(id).getVisibility() == View.GONE ? " " + tab : "";
            }
            assertEquals(role[0], role[1], hidden.trim());
            // Exact float comparison with zero delta; the guest, with two tabs hidden, expects 3
            // against 5 for the other roles.
            assertEquals(role[0], Float.parseFloat(role[2]), ((LinearLayout) home.findViewById(R.id.tab_container)).getWeightSum(), 0);
            ConfirmDialog prompt = null;
            // Only the activity's top-level fragments are searched for the profile prompt; if
            // several ConfirmDialogs were present the last one would be kept.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof ConfirmDialog) prompt = (ConfirmDialog) f;
            }
            assertEquals(role[0], role[3].equals("prompt"), prompt != null);
            if (prompt != null) {
                assertEquals(getString(R.string.msg_profile_complete_promo), text(prompt.getDialog().getWindow().getDecorView(), android.R.id.message));
            }
            assertEquals(role[0], Integer.parseInt(role[4]), slides(home).size());
            // For example, the guest's one slide expects the right arrow GONE, and four slides
            // expect it VISIBLE.
            assertEquals(role[0], slides(home).size() > 1 ? View.VISIBLE : View.GONE, home.findViewById(R.id.right_arrow).getVisibility());
            // Each role's activity is taken through pause, stop and destroy before the next role
            // logs in.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void surveyCancelKeepsItAndClosingIsSubmittedAsZero() throws Exception {
        AppHost.login("standard@example.com", "standard");
        TabbedHomeActivity home = Robolectric.buildActivity(TabbedHomeActivity.class).setup().get();
        SurveyDialog survey = survey(home);

        // cancelling the confirmation goes back to the survey and sends nothing
        survey.getView().findViewById(R.id.close).performClick();
        confirm(survey, R.id.dialog_survey_confirm_cancel);
        AppHost.idle(300);
        // After cancelling the confirmation, the survey must still be showing and the server must
        // still hold the popup.
        assertTrue(survey.getDialog().isShowing());
        assertNotNull(popupOnServer());

        // the close icon, confirmed, answers with button 0 and the popup is done
        survey.getView().findViewById(R.id.close).performClick();
        confirm(survey, R.id.dialog_survey_confirm_submit);
        AppHost.waitUntil("popup closed", () -> popupOnServer() == null);
        assertNull(AppHost.dialog(home));
    }

    /**
     * Checks that recreation keeps the slide fragments and that the recreated survey can still be
     * answered.
     */
    @Test
    public void recreatedHomeHoldsEachSlideOnceAndSendsTheSurvey() {
        AppHost.login("standard@example.com", "standard");
        ActivityController<TabbedHomeActivity> controller = Robolectric.buildActivity(TabbedHomeActivity.class).setup();
        survey(controller.get());
        assertEquals(getString(R.string.perfect_for_you), currentSlide(controller.get()));
        // Counts every HomeSlideFragment in any manager, with or without a view, so leftovers
        // restored by recreation would raise the number.
        int pages = slideFragments(controller.get());

        // rotated: the same pages, none left over from before, and the survey still answers
        controller.recreate();
        TabbedHomeActivity home = controller.get();
        // The dialog is fetched again from the recreated activity, so the answer below goes
        // through the restored survey.
        SurveyDialog survey = survey(home);
        assertEquals(getString(R.string.perfect_for_you), currentSlide(home));
        // Equal counts before and after mean recreation neither dropped nor duplicated slide
        // fragments.
        assertEquals(pages, slideFragments(home));
        ((LinearLayout) survey.getView().findViewById(R.id.button_container)).getChildAt(1).performClick();
        confirm(survey, R.id.dialog_survey_confirm_submit);
        AppHost.waitUntil("answer sent", () -> popupOnServer() == null);
    }

    /**
     * The super account is used here, and each menu button must start the activity paired with it
     * at the same index.
     */
    @Test
    public void moreTabOpensProfileNewsVideosAndWishlists() {
        AppHost.login("super@example.com", "super");
        TabbedHomeActivity home = Robolectric.buildActivity(TabbedHomeActivity.class).setup().get();
        AppHost.waitUntil("home", () -> home.findViewById(R.id.altro_btn) != null);
        home.findViewById(R.id.altro_btn).performClick();
        AppHost.idle(100);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.top_container) instanceof MenuFragment);
        // The title is read from the window's decor view, not from the MenuFragment's view.
        assertEquals(getString(R.string.more), text(home.getWindow().getDecorView(), R.id.toolbar_title));

        int[] buttons = {R.id.menu_profile_btn, R.id.menu_news_btn, R.id.menu_videos_btn, R.id.menu_wishlist_btn};
        // Parallel to buttons: both arrays must keep the same length and order.
        Class<?>[] screens = {ProfileActivity.class, NewsListActivity.class, VideoCategoriesActivity.class, WishlistActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * The wait condition guarantees the cast below; the extra idle lets the dialog build its view
     * before callers read it.
     */
    private static SurveyDialog survey(TabbedHomeActivity home) {
        AppHost.waitUntil("survey", () -> AppHost.dialog(home) instanceof SurveyDialog);
        AppHost.idle(100);
        return (SurveyDialog) AppHost.dialog(home);
    }

    /** Taps a button of the survey's "are you sure?" dialog. */
    private static void confirm(SurveyDialog survey, int button) {
        AppHost.idle(100);
        // The confirmation lives in the survey's child fragment manager under SurveyDialog.TAG,
        // not in the activity's manager.
        Fragment confirm = survey.getChildFragmentManager().findFragmentByTag(SurveyDialog.TAG);
        confirm.getView().findViewById(button).performClick();
        // Idling after the tap lets the confirmation's result reach the survey before the caller
        // checks the server or the dialog.
        AppHost.idle(100);
    }

    private static Object popupOnServer() {
        // A synchronous call from the test thread that returns only the message field; callers
        // read null as "no pending popup".
        return RetrofitFactory.getInstance().getApi().getPopup().message;
    }

    /** The fragments of the manager and, nested, of each of them. */
    private static List<Fragment> fragments(FragmentManager fm) {
        // Depth-first: each fragment is added before the fragments of its own child manager.
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            all.add(f);
            all.addAll(fragments(f.getChildFragmentManager()));
        }
        return all;
    }

    /** Slide fragments held anywhere in the home's fragment managers. */
    private static int slideFragments(TabbedHomeActivity home) {
        int count = 0;
        for (Fragment f : fragments(home.getSupportFragmentManager())) {
            if (f instanceof HomeSlideFragment) count++;
        }
        return count;
    }

    /** Slides of the home carousel, one per permitted slide type. */
    private static List<HomeSlideFragment> slides(Activity home) {
        Map<String, HomeSlideFragment> byTitle = new LinkedHashMap<>();
        for (Fragment f : fragments(((TabbedHomeActivity) home).getSupportFragmentManager())) {
            // Fragments without a view are skipped, and putIfAbsent keeps the first fragment per
            // title, so a slide held in several managers is listed once.
            if (f instanceof HomeSlideFragment && f.getView() != null) {
                byTitle.putIfAbsent(text(f.getView(), R.id.home_slide_title), (HomeSlideFragment) f);
            }
        }
        return new ArrayList<>(byTitle.values());
    }

    /** Title of the slide the pager shows (its primary item). */
    @SuppressWarnings("deprecation")
    private static String currentSlide(Activity home) {
        // The idle lets the pager settle before its primary item is looked for.
        AppHost.idle(300);
        for (Fragment f : fragments(((TabbedHomeActivity) home).getSupportFragmentManager())) {
            // The primary item is the slide whose deprecated user-visible hint is set; null is
            // returned when no slide has it.
            if (f instanceof HomeSlideFragment && f.getUserVisibleHint()) return text(f.getView(), R.id.home_slide_title);
        }
        return null;
    }

    private static String text(View root, int id) {
        // The view must exist and be a TextView; anything else throws here instead of returning
        // null.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String getString(int id) {
        // Resolved through the application instance, so expected strings can be read without an
        // activity.
        return App.getInstance().getString(id);
    }
}
