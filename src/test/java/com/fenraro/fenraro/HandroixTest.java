/*
 * Tests of public calls in the handroix library, with no server involved: HdxDialog prompts,
 * HdxDateUtility conversions, MainThreadBus delivery, and HdxSimpleXmlConverter. The dialog test
 * clicks the positive button and reads the started intent from the shadow activity. The bus test
 * posts from a worker thread and records which thread runs the subscriber. The converter test
 * serializes the one-field Item and reads it back.
 */
package com.fenraro.fenraro;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import it.zenvolio.handroix.dialogs.HdxDialog;
import it.zenvolio.handroix.network.retrofit.converters.HdxSimpleXmlConverter;
import it.zenvolio.handroix.otto.MainThreadBus;
import it.zenvolio.handroix.utils.HdxDateUtility;
import retrofit.mime.TypedByteArray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** J23: the handroix library's public calls. */
@RunWith(RobolectricTestRunner.class)
public class HandroixTest {

    /**
     * Simple XML maps this class to an item element holding one name element.
     */
    @Root(name = "item")
    public static class Item {
        @Element
        public String name;
    }

    @Test
    public void dialogPromptShowsTheLibraryStringsAndYesOpensThePage() {
        // A plain Activity is enough to host the library's dialog.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HdxDialog.openUrlInWebsite(activity, "http://localhost:8089/news/1");
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(it.zenvolio.handroix.R.string.hdx_go_to_website),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(it.zenvolio.handroix.R.string.hdx_yes),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the click's handling, which starts the page.
        shadowOf(Looper.getMainLooper()).idle();
        final Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost:8089/news/1", page.getDataString());

        // with no app to take the page or the mail, Yes opens nothing and the app goes on
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes Robolectric throw when no activity resolves the intent. The
        // URL also has no scheme here.
        HdxDialog.openUrlInWebsite(activity, "localhost:8089/news/1");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HdxDialog.openEmailDefaultApp(activity, new String[]{"info@example.com"}, "Hello", "Text", null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was started, and no exception reached the test.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dateUtilityConvertsBothWaysAndRejectsBadText() {
        final Date date = HdxDateUtility.convertStringToDate("2024-03-05 10:20", "yyyy-MM-dd HH:mm");
        assertEquals("05/03/2024", HdxDateUtility.convertDateToString(date, "dd/MM/yyyy"));
        // Text that does not fit the pattern gives null instead of throwing.
        assertNull(HdxDateUtility.convertStringToDate("yesterday", "yyyy-MM-dd"));
        assertEquals(60000, HdxDateUtility.getMillisecondsBetweenDates(date, new Date(date.getTime() + 60000)));
        // 2592000000 ms is more than the int maximum of 2147483647, so the difference must come
        // back as a long without overflowing.
        assertEquals(2592000000L, HdxDateUtility.getMillisecondsBetweenDates(date, new Date(date.getTime() + 2592000000L)));
    }

    @Test
    public void mainThreadBusDeliversBackgroundPostsOnTheMainThread() throws Exception {
        final MainThreadBus bus = new MainThreadBus();
        final List<Thread> threads = new ArrayList<>();
        // Otto finds the @Subscribe method through its String parameter, so posting a String
        // reaches it.
        bus.register(new Object() {
            @Subscribe
            public void on(String event) {
                threads.add(Thread.currentThread());
            }
        });
        final Thread poster = new Thread(() -> bus.post("event"));
        poster.start();
        // join ensures post has been called before the main looper is idled.
        poster.join();
        // Delivery is queued on the main looper and runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, threads.size());
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
    }

    @Test
    public void xmlConverterRoundTripsAndHonoursTheDeclaredEncoding() throws Exception {
        final HdxSimpleXmlConverter converter = new HdxSimpleXmlConverter();
        final Item item = new Item();
        item.name = "caffè";
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        converter.toBody(item).writeTo(out);
        // The body has a null mime type, so the encoding is taken from the XML itself.
        assertEquals("caffè", ((Item) converter.fromBody(new TypedByteArray(null, out.toByteArray()), Item.class)).name);

        // In ISO-8859-1 the è is one byte rather than UTF-8's two, so the decode is correct only
        // if the declared encoding is honoured.
        final byte[] latin1 = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><item><name>caffè</name></item>".getBytes("ISO-8859-1");
        assertEquals("caffè", ((Item) converter.fromBody(new TypedByteArray(null, latin1), Item.class)).name);
    }
}
