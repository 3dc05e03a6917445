package com.fenraro.fenraro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenraro.fenraro.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import fenraroapi.ApiServer;

/**
 * README's start command: starts the API replacement, launches the app from SplashActivity,
 * follows it to the first screen it settles on, prints that activity's name and saves its window
 * as target/screen.png. Not a test: Surefire runs it only when asked with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        final ApiServer api = AppHost.api();
        try {
            AppHost.setUp();
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Stops once 100 rounds of 50 ms, about 5 s, pass without a new activity. Each new
            // screen restarts the count.
            for (int quiet = 0; quiet < 100; quiet++) {
                AppHost.idle(50);
                final Activity next = AppHost.next();
                if (next != null) {
                    screen = next;
                    quiet = 0;
                }
            }
            System.out.println("Settled on: " + screen.getClass().getName());
            final View window = screen.getWindow().getDecorView();
            // With the qualifiers above, 360×640 dp at xhdpi (2×) is 720×1280 px.
            final Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            // The drawing holds real pixels only because the class runs in native graphics mode.
            window.draw(new Canvas(bitmap));
            final File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            // The server is stopped even when the launch or the screenshot fails.
            api.stop();
        }
    }
}
