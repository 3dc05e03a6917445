/*
 * Checks the video screens with the standard user logged in. One test taps a category and plays
 * one of its videos, recreating both the categories screen and the list screen along the way. The
 * other opens a product's detail and plays one of its videos. Both go through play(), which waits
 * for a title and its thumbnail, taps the thumbnail and returns the YouTubeplayerActivity that
 * starts.
 */
package com.fenraro.fenraro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.ui.productdetail.ProductDetailActivity;
import com.fenraro.fenraro.ui.videocategories.VideoCategoriesActivity;
import com.fenraro.fenraro.ui.videolist.VideoListActivity;
import com.fenraro.fenraro.ui.youtubeplayer.YouTubeplayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import fenraroapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 videos: categories, a category's or a product's videos, the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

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
    public void categoryVideoPlays() {
        AppHost.login("standard@example.com", "standard");
        ActivityController<VideoCategoriesActivity> screen = Robolectric.buildActivity(VideoCategoriesActivity.class).setup();
        // The categories load after setup, so the test waits for a known title before recreating.
        AppHost.waitUntil("categories", () -> AppHost.withText(screen.get(), "Tutorials") != null);
        Activity categories = screen.recreate().get();  // turned: the saved categories are shown again
        AppHost.waitUntil("categories again", () -> AppHost.withText(categories, "Tutorials") != null);
        AppHost.click(AppHost.ancestor(AppHost.withText(categories, "Recipes"), R.id.category_container));

        // The category tap's Intent is taken from the application's started activities and used to
        // build the list screen directly.
        Intent category = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), category.getComponent().getClassName());
        // turned before the category's videos came: they are asked for again
        Activity videos = Robolectric.buildActivity(VideoListActivity.class, category).setup().recreate().get();
        Activity player = play(videos, "Focaccia sandwiches");
        // A category's list holds only its own videos, so the product video's title is absent.
        assertNull(AppHost.withText(videos, "Inside the Viennoiserie line"));
        // The player showing the video's id as text means it received the chosen video.
        AppHost.waitUntil("player", () -> AppHost.withText(player, "YouTube: fnrVideo002") != null);
    }

    @Test
    public void productVideosPlay() {
        AppHost.login("standard@example.com", "standard");
        // Only idProduct is set, and the detail screen is built with null as its second argument.
        Product croissant = new Product();
        croissant.idProduct = "1";
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                ProductDetailActivity.getCallingIntent(App.getInstance(), null, croissant)).setup().get();
        // Waits for the video button, which exists only once the detail has loaded.
        AppHost.waitUntil("detail", () -> detail.findViewById(R.id.product_detail_video) != null);
        AppHost.click(detail.findViewById(R.id.product_detail_video));

        Activity videos = AppHost.next();
        assertTrue(videos instanceof VideoListActivity);
        Activity player = play(videos, "Inside the Viennoiserie line");
        // The product's list has the product's own video and not the category video.
        assertTrue(AppHost.withText(videos, "Croissant with pistachio cream") != null);
        assertNull(AppHost.withText(videos, "Focaccia sandwiches"));
        AppHost.waitUntil("player", () -> AppHost.withText(player, "YouTube: fnrVideo003") != null);
    }

    /** Waits for the video's thumbnail, taps it and returns the player. */
    private static Activity play(Activity videos, String title) {
        AppHost.waitUntil(title, () -> AppHost.withText(videos, title) != null);
        // The thumbnail is looked up in the title's parent view, so it belongs to the same row.
        View thumbnail = ((View) AppHost.withText(videos, title).getParent()).findViewById(R.id.youtube_thumbnail_container);
        // The thumbnail becomes visible only after a delay, and tapping it earlier would not start
        // the player.
        AppHost.waitUntil("thumbnail", () -> thumbnail.getVisibility() == View.VISIBLE);
        AppHost.click(thumbnail);
        Activity player = AppHost.next();
        assertTrue(player instanceof YouTubeplayerActivity);
        return player;
    }
}
