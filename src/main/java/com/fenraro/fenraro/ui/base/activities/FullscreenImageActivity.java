/*
 * Back-arrow screen that takes an image URL from its intent and shows it through
 * SimpleRemoteImageFragment, with a blank title.
 */
package com.fenraro.fenraro.ui.base.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenraro.fenraro.ui.base.fragments.SimpleRemoteImageFragment;

/**
 * Shows one remote image over the whole content area.
 */
public class FullscreenImageActivity extends BaseBackActivity {

    public static final String ARGS_IMAGE_URL = "image_url";

    public static Intent getCallingIntent(Context context, String imageUrl) {
        Intent intent = new Intent(context, FullscreenImageActivity.class);
        intent.putExtra(ARGS_IMAGE_URL, imageUrl);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty title leaves the toolbar blank instead of showing the brand.
        setDefaultToolbarTitle("");
        // On recreation replaceFragment does nothing, and the restored fragment keeps the URL from
        // its own arguments.
        replaceFragment(savedInstanceState,
                SimpleRemoteImageFragment.newInstance(getIntent().getStringExtra(ARGS_IMAGE_URL)));
    }
}
