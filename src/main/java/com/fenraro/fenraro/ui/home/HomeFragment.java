/*
 * Shows the home screen as pages in a looping pager, one page per HomeSlideType the current user's
 * permissions allow, over a wide background image that slides sideways as the pages scroll.
 * onCreate creates the adapter, and onCreateView binds the views, builds mSlides, and attaches the
 * scroll listener and the background layout listener before giving the adapter to the pager. The
 * layout listener sizes the background to three scaled image widths and stores one width in
 * mBackgroundWidth. The scroll listener reads that value to turn each scroll position into a left
 * margin on the background container.
 */
package com.fenraro.fenraro.ui.home;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Permissions;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.loopPager.LoopParallaxViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import it.zenvolio.handroix.utils.HdxUiUtility;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    public static final String TAG = HomeFragment.class.getSimpleName();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    // region ui references
    @BindView(R.id.home_pager) LoopParallaxViewPager mPager;
    @BindView(R.id.home_page_indicator) CirclePageIndicator mPageIndicator;

    @BindView(R.id.left_arrow) ImageView mLeftArrow;
    @BindView(R.id.right_arrow) ImageView mRightArrow;

    @BindView(R.id.pagerContainer) FrameLayout mPagerContainer;
    @BindView(R.id.backgroundContainer) LinearLayout mBackgroungContainer;
    @BindView(R.id.background) ImageView mBackground;
    // endregion

    // region class vars
    private HomeSlideAdapter mHomeSlideAdapter;
    private List<HomeSlideFragment.HomeSlideType> mSlides;
    /**
     * Pixel width of one aspect-scaled copy of the background image. It stays 0 until the first
     * layout pass, so scroll events before then produce a margin of 0.
     */
    private int mBackgroundWidth;
    // endregion

    // region lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adapter uses this fragment's child fragment manager and reads mSlides lazily, so mSlides
        // must be filled before the pager is given the adapter.
        mHomeSlideAdapter = new HomeSlideAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        mUnbinder = ButterKnife.bind(this, view);

        mPageIndicator.setCentered(true);
        // Converts a 4 dp radius to pixels with the system density; at density 2.0 this gives 8
        // px.
        mPageIndicator.setRadius((int) (4 * Resources.getSystem().getDisplayMetrics().density));
        mPageIndicator.setStrokeColor(HdxUiUtility.getColor(mContext, R.color.transparent));
        mPageIndicator.setFillColor(HdxUiUtility.getColor(mContext, R.color.colorAccent));
        mPageIndicator.setPageColor(HdxUiUtility.getColor(mContext, R.color.colorAccentAlpha50));

        // Rebuilt from the current permissions on every onCreateView, so a recreated view reflects
        // any change in what the user may see.
        mSlides = getSlidesTypes();

        // With one slide or none, the arrows and indicator would have nothing to move to, so they
        // are hidden and swiping is turned off; an empty list still reaches the adapter as a count
        // of zero.
        if (mSlides.size() < 2) {
            mLeftArrow.setVisibility(View.GONE);
            mRightArrow.setVisibility(View.GONE);
            mPageIndicator.setVisibility(View.GONE);

            mPager.setPagingEnabled(false);
        }

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Guards against positions beyond the last real slide, which would push the
                // background past its three-width strip, and against an empty slide list.
                if (!mSlides.isEmpty() && position <= mSlides.size()) {
                    // start one background width to the left
                    float leftOffset = mBackgroundWidth * -1;
                    // shift the background by an equal share of its width every page
                    float shiftOffset = mBackgroundWidth / mSlides.size();

                    // With mBackgroundWidth 900 and 3 slides, shiftOffset is 300: position 1 at
                    // offset 0 gives -900, and position 2 at offset 0.5 gives -900 - 300 - 150 =
                    // -1350. shiftOffset uses integer division before it becomes a float, so any
                    // remainder of the width is dropped.
                    moveBackground(leftOffset
                        + ((position - 1) * shiftOffset * -1)
                        + (int) (shiftOffset * positionOffset * -1)
                    );
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Registered before the adapter is set, so the resize runs on the same layout pass that
        // first lays out the pages.
        setupBackgroundView(view);

        mPager.setAdapter(mHomeSlideAdapter);
        mPager.setBoundaryCaching(true);
        // ViewPager keeps this many pages on each side of the current one, so every slide's
        // fragment stays alive instead of being rebuilt while swiping.
        mPager.setOffscreenPageLimit(mSlides.size());
        mPageIndicator.setViewPager(mPager);

        return view;
    }

    /**
     * Moves the background by setting only its left margin, with a negative value shifting it
     * left. The cast needs the container's parent to supply RelativeLayout params; any other
     * params type throws ClassCastException.
     */
    private void moveBackground(float offset) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
            mBackgroungContainer.getLayoutParams();

        layoutParams.setMargins(
                (int) offset,
                0,
                0,
                0
        );

        mBackgroungContainer.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.left_arrow)
    public void onLeftArrowClick() {

        // Steps one page back from the pager's current item; the right arrow below does the same
        // forward.
        mPager.setCurrentItem(mPager.getCurrentItem() - 1);
    }

    @OnClick(R.id.right_arrow)
    public void onRightArrowClick() {

        mPager.setCurrentItem(mPager.getCurrentItem() + 1);
    }
    // endregion

    // region helper methods
    private List<HomeSlideFragment.HomeSlideType> getSlidesTypes() {

        // Slides are always added in the order PERFETTI, CATALOGO, SERVIZI, PREFERITI, and each is
        // added only when its permission is granted, so the result can be empty.
        List<HomeSlideFragment.HomeSlideType> slides = new ArrayList<>();
        Permissions permissions = App.getUser().getPermissions();

        if (permissions.isChosenForYouAvailable()) {
            slides.add(HomeSlideFragment.HomeSlideType.PERFETTI);
        }

        if (permissions.isCatalogAvailable()) {
            slides.add(HomeSlideFragment.HomeSlideType.CATALOGO);
        }

        if (permissions.isServicesForYouAvailable()) {
            slides.add(HomeSlideFragment.HomeSlideType.SERVIZI);
        }

        if (permissions.isWishlistAvailable()) {
            slides.add(HomeSlideFragment.HomeSlideType.PREFERITI);
        }

        return slides;
    }

    /**
     * The listener runs on every global layout of the root until the background ImageView has
     * reached the computed width, and then it removes itself.
     */
    private void setupBackgroundView(final View rootView) {

        ViewTreeObserver vto = rootView.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The drawable must report a positive intrinsic height, because a height of zero
                // makes the division below throw ArithmeticException.
                int originW = mBackground.getDrawable().getIntrinsicWidth();
                int originH = mBackground.getDrawable().getIntrinsicHeight();

                int newH = rootView.getMeasuredHeight() - getResources().getDimensionPixelSize(R.dimen.hdx_toolbarHeight);

                // now scale width to match aspect ratio
                mBackgroundWidth = (originW * newH / originH);
                int newW = mBackgroundWidth * 3;

                // The root is widened to three image widths so the background can scroll across
                // it, and requestLayout triggers the further pass that this listener checks.
                rootView.getLayoutParams().width = newW;
                rootView.requestLayout();

                mBackgroungContainer.getLayoutParams().width = newW;

                // The pager container stays one screen wide while the root is three widths, so
                // each slide still fills exactly one screen.
                mPagerContainer.getLayoutParams().width = HdxUiUtility.getScreenWidth(mContext);

                // The container is made visible only after layout has applied the computed width,
                // so the background is never shown at an earlier size.
                if (mBackground.getWidth() == mBackgroundWidth) {
                    // Before Jelly Bean the removal method has the older
                    // removeGlobalOnLayoutListener name; removeOnGlobalLayoutListener exists only
                    // from API 16.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    else {
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    mBackgroungContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    // endregion

    // region private inner classes
    private class HomeSlideAdapter extends FragmentStatePagerAdapter {

        public HomeSlideAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Maps the pager's position through LoopParallaxViewPager.toRealPosition, and the
            // modulo then keeps any non-negative index within mSlides.
            int p = LoopParallaxViewPager.toRealPosition(position, getCount());
            return HomeSlideFragment.newInstance(mSlides.get(p % mSlides.size()));
        }

        @Override public int getCount() {
            // Reads the live size of mSlides, so the page count follows whatever list onCreateView
            // last built.
            return mSlides.size();
        }
    }
    // endregion
}
