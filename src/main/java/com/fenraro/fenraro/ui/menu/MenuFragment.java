/*
 * Builds the "more" screen from fragment_menu. Each of the four buttons starts its own activity,
 * and the wishlist button is hidden when the current user lacks the wishlist permission. Each time
 * the fragment resumes, it posts an UpdateFirstLevelToolbarTitleEvent on the shared bus, so the
 * host can show the "more" title without the logo.
 */
package com.fenraro.fenraro.ui.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.events.UpdateFirstLevelToolbarTitleEvent;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.newslist.NewsListActivity;
import com.fenraro.fenraro.ui.profile.ProfileActivity;
import com.fenraro.fenraro.ui.videocategories.VideoCategoriesActivity;
import com.fenraro.fenraro.ui.wishlist.WishlistActivity;

import it.zenvolio.handroix.providers.HdxBusProvider;

/**
 * The "more" tab: opens the profile, news, videos and wishlists.
 */
public class MenuFragment extends BaseFragment {

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the returned view to the container.
        View root = inflater.inflate(R.layout.fragment_menu, container, false);

        root.findViewById(R.id.menu_profile_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ProfileActivity.class));
            }
        });
        root.findViewById(R.id.menu_news_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, NewsListActivity.class));
            }
        });
        root.findViewById(R.id.menu_videos_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, VideoCategoriesActivity.class));
            }
        });
        // Kept in a variable because the permission check below may hide it.
        View wishlistBtn = root.findViewById(R.id.menu_wishlist_btn);
        wishlistBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WishlistActivity.getCallingIntent(mContext));
            }
        });
        // Same rule as the home slides: wishlists only with the wishlist permission.
        if (!App.getUser().getPermissions().isWishlistAvailable()) {
            wishlistBtn.setVisibility(View.GONE);
        }

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted in onResume rather than onCreateView, so the title is sent again every time the
        // fragment returns to the foreground, not only when its view is first created.
        UpdateFirstLevelToolbarTitleEvent event = new UpdateFirstLevelToolbarTitleEvent();
        event.showLogo = false;
        event.title = mContext.getString(R.string.more);
        HdxBusProvider.getBus().post(event);
    }
}
