/*
 * Shows a swipeable walkthrough: a ViewPager of slide fragments built from three parallel resource
 * arrays of images, titles and descriptions, with a circle indicator that tracks the current page.
 * onCreate builds the adapter once, and the adapter opens the three typed arrays. onCreateView
 * binds the views, attaches that adapter and styles the indicator. The adapter reads the arrays by
 * position whenever the pager needs a page fragment, so they stay open from onCreate until
 * onDestroy recycles them.
 */
package com.fenraro.fenraro.ui.walkthrough;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.viewpagerindicator.CirclePageIndicator;

import it.zenvolio.handroix.utils.HdxUiUtility;

/**
 * Walkthrough page
 */

public class WalkthroughFragment extends BaseFragment {

    //region CONSTANTS

    public static final String TAG = WalkthroughFragment.class.getSimpleName();

    //endregion

    //region ATTRIBUTES

    private PagerAdapter mPagerAdapter;

    //endregion

    //region BIND

    @BindView(R.id.walk_pager) ViewPager mPager;
    @BindView(R.id.walk_page_indicator) CirclePageIndicator mPageIndicator;

    //endregion


    //region CLASSES

    private class WalkthroughSlideAdapter extends FragmentStatePagerAdapter {

        //region ATTRIBUTES

        private TypedArray imageIds;
        private TypedArray titles;
        private TypedArray descriptions;

        //endregion

        //region CONSTRUCTORS

        public WalkthroughSlideAdapter(FragmentManager fm) {
            super(fm);
            // Opens the three typed arrays once; they stay open for the adapter's whole life and
            // are recycled in the fragment's onDestroy, so nothing may read them after that.
            Resources res = mContext.getResources();
            imageIds = res.obtainTypedArray(R.array.walk_slide_images);
            titles = res.obtainTypedArray(R.array.walk_slide_titles);
            descriptions = res.obtainTypedArray(R.array.walk_slide_descriptions);
        }

        //endregion

        //region LIFECYCLE

        @Override
        public Fragment getItem(int position) {
            // Falls back to -1 when the image entry has no resource id; the slide fragment then
            // leaves its image view untouched.
            int imageId = imageIds.getResourceId(position, -1);
            String title = titles.getString(position);
            String description = descriptions.getString(position);
            // Only the final position gets true, e.g. with 4 titles only position 3, and that is
            // the slide that shows the start button.
            boolean isLastPage = position == getCount() - 1;
            return WalkthroughSlideFragment.newInstance(imageId, title, description, isLastPage);
        }

        @Override
        public int getCount() {
            // Page count follows the titles array alone, while getItem reads the same position
            // from all three arrays.
            return titles.length();
        }

        //endregion
    }

    //endregion

    //region CONSTRUCTORS

    public static WalkthroughFragment newInstance() {
        return new WalkthroughFragment();
    }

    //endregion

    //region LIFECYCLE

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance and reused when the view is recreated. It uses this
        // fragment's child fragment manager.
        mPagerAdapter = new WalkthroughSlideAdapter(getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_walkthrough, container, false);
        // Binds mPager and mPageIndicator from the freshly inflated layout before they are used
        // below.
        mUnbinder = ButterKnife.bind(this, root);
        // The same adapter instance is reattached each time the view is rebuilt, since it is
        // created in onCreate and not here.
        mPager.setAdapter(mPagerAdapter);

        // indicator
        mPageIndicator.setCentered(true);
        // 4 dp converted to pixels with the system display density, e.g. 4 × 2.0 = 8 px at density
        // 2.0; the cast drops any fraction.
        mPageIndicator.setRadius((int) (4 * Resources.getSystem().getDisplayMetrics().density));
        mPageIndicator.setStrokeColor(HdxUiUtility.getColor(mContext, R.color.transparent));
        mPageIndicator.setFillColor(HdxUiUtility.getColor(mContext, R.color.colorAccent));
        mPageIndicator.setPageColor(HdxUiUtility.getColor(mContext, R.color.colorAccentAlpha50));
        // Connects the indicator to the pager so its dots follow the pager's page count and
        // current page.
        mPageIndicator.setViewPager(mPager);

        return root;
    }

    @Override
    public void onDestroy() {
        // The slide arrays are read while the pager lives; they go back with the fragment.
        WalkthroughSlideAdapter adapter = (WalkthroughSlideAdapter) mPagerAdapter;
        // Each TypedArray is recycled exactly once here, after which the adapter must not be asked
        // for pages.
        adapter.imageIds.recycle();
        adapter.titles.recycle();
        adapter.descriptions.recycle();
        super.onDestroy();
    }

    //endregion
}
