package com.fenraro.fenraro;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import fenraroapi.ApiServer;
import it.zenvolio.handroix.network.services.LocalSpiceService;
import it.zenvolio.handroix.network.services.UncachedSpiceService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, done once for tests and the start command: the RoboSpice services are created
 * and bound, started services are run, and the main looper is idled while requests run. Play
 * Services answer SUCCESS through {@link ShadowGoogleApiAvailability} (robolectric.properties).
 */
public final class AppHost {

    private AppHost() {
    }

    /** Prepares the host; call at the start of each test (after Robolectric made the App). */
    public static void setUp() {
        final Application app = App.getInstance();
        // State is cleared before binding, so nothing from an earlier test reaches this one's
        // services.
        forget();
        bind(app, LocalSpiceService.class);
        bind(app, UncachedSpiceService.class);
    }

    /** Each test starts as a fresh install: no user in memory, no screen left on the bus or the broadcasts. */
    private static void forget() {
        try {
            // mUser is static, so setting it on a null target clears the logged user.
            final java.lang.reflect.Field user = App.class.getDeclaredField("mUser");
            user.setAccessible(true);
            user.set(null, null);
            // ButterKnife drops clicks until its posted re-enable runs; a new test's looper never runs it
            final java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            // screens an earlier test left open must not hear this test's broadcasts (a second version check)
            final java.lang.reflect.Field broadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
            // Otto keeps registrations in these maps; clearing both drops subscribers and
            // producers of screens left by earlier tests.
            for (String name : new String[]{"handlersByType", "producersByType"}) {
                final java.lang.reflect.Field map = com.squareup.otto.Bus.class.getDeclaredField(name);
                map.setAccessible(true);
                ((java.util.Map<?, ?>) map.get(it.zenvolio.handroix.providers.HdxBusProvider.getBus())).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the app's own requests, as LoginFragment and TabbedHomeActivity do. */
    public static void login(final String email, final String password) {
        try {
            // loadDataFromNetwork runs the request on this thread, outside the spice services.
            new com.fenraro.fenraro.data.robospice.LoginRequest(email, password).loadDataFromNetwork();
            // The stored flags are set the way they are after a real login.
            com.fenraro.fenraro.data.PreferenceUtils.setWalkthroughShown(true);
            com.fenraro.fenraro.data.PreferenceUtils.setUserLogged(true);
            new com.fenraro.fenraro.data.robospice.UserDataRequest(null).loadDataFromNetwork();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void bind(final Application app, final Class<? extends Service> serviceClass) {
        // The service is created by Robolectric and its binder handed to bindService calls for
        // this intent, so the app's SpiceManagers connect without a real start.
        final Service service = Robolectric.setupService(serviceClass);
        final Intent intent = new Intent(app, serviceClass);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, serviceClass), service.onBind(intent));
    }

    /** Idles the main looper (and its clock) until the condition holds; fails after the timeout. */
    public static void waitUntil(final String what, final BooleanSupplier condition) {
        // 20 s of wall time; each round sleeps 50 ms and moves the looper on by the same amount.
        final long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(50);
        }
    }

    /** Lets background requests run and the main looper move on by the given milliseconds. */
    public static void idle(final long millis) {
        try {
            // The real sleep gives request threads time to work; the looper idles only afterwards,
            // to deliver their results.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Moves the clock on so posts due within the span run, then runs what is due now.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the services the app started, then starts the activity it asked for (null if none). */
    public static Activity next() {
        final Application app = App.getInstance();
        // Started services are drained first, each given one start command; intents naming no
        // component are dropped.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getComponent() != null) {
                Robolectric.buildService(serviceClass(service), service).create().startCommand(0, 1);
            }
        }
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Implicit intents, which name no component, are skipped until one for an activity of this
        // app turns up.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(app).getNextStartedActivity(); // another app's page, such as the store
        }
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            final Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            final ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            // setup() runs create, start, postCreate and resume, so the returned activity is
            // showing.
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(final Intent intent) {
        try {
            return (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to start another activity, then starts it. */
    public static Activity follow(final String what) {
        // Array holder so the lambda can hand back the activity that next() started.
        final Activity[] started = new Activity[1];
        // Each check starts at most one activity; waitUntil fails after its 20 s timeout.
        waitUntil(what, () -> (started[0] = next()) != null);
        return started[0];
    }

    /** The shown dialog fragment of an activity, if any. */
    public static DialogFragment dialog(final FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // getDialog() is null until the dialog is created, so a fragment that is only added
            // doesn't count.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** Starts the API replacement for a test. */
    public static ApiServer api() {
        try {
            return ApiServer.start();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stops the API and counts the requests the app sends while its port holds each one until the
     * taps are done, then answers each with garbage, one after the other.
     */
    public static int connectionsWhileSilent(final ApiServer api, final Runnable taps) throws java.io.IOException {
        // The API is stopped so this socket can take its port.
        api.stop();
        final java.util.List<java.net.Socket> accepted = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Loopback only, backlog 50; connections are accepted but never read, so the app waits for
        // a reply.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(ApiServer.PORT, 50, java.net.InetAddress.getLoopbackAddress())) {
            // The accept loop ends when closing the server socket at the end of the try makes
            // accept throw.
            new Thread(() -> {
                try {
                    while (true) accepted.add(silent.accept());
                } catch (java.io.IOException closed) {
                    // the test is over
                }
            }).start();
            taps.run();
            // Only the first request is waited for; any that arrive later are counted when the
            // loop reaches them.
            waitUntil("a request", () -> !accepted.isEmpty());
            // size() is read each round, so connections accepted while answering are answered too.
            for (int i = 0; i < accepted.size(); i++) {
                // A non-HTTP reply makes each request fail; 500 ms between them lets the app
                // handle one failure before the next.
                accepted.get(i).getOutputStream().write("NOT HTTP\r\n\r\n".getBytes());
                accepted.get(i).close();
                idle(500);
            }
            return accepted.size();
        }
    }

    /** Clicks the view and lets the main looper run what the click posted. */
    public static void click(final android.view.View view) {
        view.performClick();
        // 10 ms lets what the click posted without delay run; longer delays need idle or
        // waitUntil.
        idle(10);
    }

    /** The shown view of the activity whose text is the given one, or null. */
    public static android.view.View withText(final Activity activity, final String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    public static android.view.View withText(final android.view.View view, final String text) {
        // A hidden view hides its whole subtree, so the search stops here.
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly, with no trimming or case folding.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            final android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                final android.view.View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view itself or its nearest parent with the given id. */
    public static android.view.View ancestor(android.view.View view, final int id) {
        // The id must be on the view or one of its parents; past the root the cast fails.
        while (view.getId() != id) {
            view = (android.view.View) view.getParent();
        }
        return view;
    }
}
