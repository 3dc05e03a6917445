/*
 * Lazily builds one Picasso instance that downloads through OkHttpDownloader; the Context from the
 * first getPicasso call builds it, and later contexts are ignored.
 */
package it.zenvolio.handroix.providers;

import android.content.Context;

import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

public class HdxPicassoProvider {
    private static Picasso SINGLETON;

    public static Picasso getPicasso(final Context context) {
        if (SINGLETON == null) {
            SINGLETON = new Picasso.Builder(context)
                .downloader(new OkHttpDownloader(context))
                .build();
        }

        return SINGLETON;
    }
}
