/*
 * Builds its ImageView in code, without a layout, and loads the URL given to newInstance with the
 * Picasso instance from HdxPicassoProvider. The URL travels in the arguments Bundle, so it is
 * still there when the fragment is recreated.
 */
package com.fenraro.fenraro.ui.base.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenraro.fenraro.R;

import it.zenvolio.handroix.providers.HdxPicassoProvider;

/**
 * One remote image, fitted inside the page; an empty URL shows the placeholder only.
 */
public class SimpleRemoteImageFragment extends Fragment {

    private static final String ARGS_IMAGE_URL = "image_url";

    public static SimpleRemoteImageFragment newInstance(String imageUrl) {
        SimpleRemoteImageFragment fragment = new SimpleRemoteImageFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_IMAGE_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER applies to the bare placeholder; a remote image is sized by Picasso's fit and
        // centerInside below.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Missing arguments give a null URL, which is handled like an empty one.
        String imageUrl = getArguments() != null ? getArguments().getString(ARGS_IMAGE_URL) : null;
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageResource(R.drawable.ic_img_placeholder);
        } else {
            // fit waits until the view is measured, so the image is decoded at the view's size,
            // keeping its aspect ratio; the placeholder shows until then.
            HdxPicassoProvider.getPicasso(getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_img_placeholder)
                    .fit()
                    .centerInside()
                    .into(imageView);
        }
        return imageView;
    }
}
