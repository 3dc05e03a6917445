package com.fenraro.fenraro.ui.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands off to other apps.
 */
public class SystemUtils {

    /**
     * Opens the app's store page, in the browser when no store app is installed.
     */
    public static void openPlaystoreAppPage(Context context, String packageName) {
        // A store app handles the market scheme; without one, startActivity throws
        // ActivityNotFoundException and the store's web page opens instead.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Nothing here catches ActivityNotFoundException when no app handles the URL.
     */
    public static void openUrlInBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
