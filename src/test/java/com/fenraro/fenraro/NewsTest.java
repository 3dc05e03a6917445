/*
 * Robolectric test that follows one news item from the list to its detail and to its read-more
 * page, recreating the list once to check that it is shown again. The read-more WebView is driven
 * through its Robolectric shadow: history entries are pushed by hand, then back, forward and share
 * are pressed. The share chooser's inner intent must carry the URL of the page shown at that
 * moment.
 */
package com.fenraro.fenraro;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenraro.fenraro.ui.newsdetail.NewsDetailActivity;
import com.fenraro.fenraro.ui.newslist.NewsListActivity;
import com.fenraro.fenraro.ui.newsreadmore.NewsReadMoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import fenraroapi.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16 news: list, detail, read-more page in the app's WebView. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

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
    public void listDetailAndReadMore() {
        AppHost.login("standard@example.com", "standard");
        ActivityController<NewsListActivity> screen = Robolectric.buildActivity(NewsListActivity.class).setup();
        AppHost.waitUntil("news", () -> AppHost.withText(screen.get(), "New Viennoiserie line") != null);
        // recreate returns the same controller; get gives the new activity instance, which must
        // show the item again.
        Activity list = screen.recreate().get();        // turned: the saved list is shown again
        AppHost.waitUntil("news again", () -> AppHost.withText(list, "New Viennoiserie line") != null);
        ImageView image = AppHost.ancestor(AppHost.withText(list, "New Viennoiserie line"), R.id.selector).findViewById(R.id.news_iv);
        // the placeholder gives way to the image Picasso loaded from the news' URL
        AppHost.waitUntil("list image", () -> image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

        AppHost.click(AppHost.ancestor(AppHost.withText(list, "New Viennoiserie line"), R.id.selector));
        Activity detail = AppHost.next();
        assertTrue(detail instanceof NewsDetailActivity);
        assertEquals("New Viennoiserie line", text(detail, R.id.title));
        assertEquals("10/03/2024", text(detail, R.id.date));
        assertEquals("Fenraro Marketing", text(detail, R.id.who));
        // Only the start of the description is compared.
        assertTrue(text(detail, R.id.description).startsWith("Three new croissants"));

        AppHost.click(detail.findViewById(R.id.read_more));
        Activity page = AppHost.next();
        assertTrue(page instanceof NewsReadMoreActivity);
        String link = "http://localhost:8089/news/3";
        assertNotNull(AppHost.withText(page, link));
        WebView web = page.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(link, shadow.getLastLoadedUrl());

        // History is built by hand, the loaded page first and then the followed link, so back
        // returns to the first and forward to the second.
        shadow.pushEntryToHistory(link);
        shadow.pushEntryToHistory("http://localhost:8089/news/2");  // a link followed inside the page
        AppHost.click(page.findViewById(R.id.back));
        assertEquals(link, web.getUrl());
        AppHost.click(page.findViewById(R.id.forward));
        assertEquals("http://localhost:8089/news/2", web.getUrl());

        AppHost.click(page.findViewById(R.id.share));
        Intent chooser = shadowOf(App.getInstance()).getNextStartedActivity();
        // The chooser wraps the share intent in EXTRA_INTENT; its text is the page shown after
        // forward, not the one first loaded.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://localhost:8089/news/2", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Reads a TextView of the activity; a missing id or another view type throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
