package com.fenraro.fenraro.ui.components.loopPager;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that loops: the adapter is wrapped with one extra page at each end (a copy of the last
 * page before the first, and of the first after the last), and the pager jumps silently from a
 * copy to the real page when scrolling stops there.
 * <p>
 * getAdapter, getCurrentItem, setCurrentItem and the listener of setOnPageChangeListener (the page
 * indicator's) work with real positions; listeners added with addOnPageChangeListener get the raw
 * inner positions (1 is the first real page). Fragment adapters get the inner position in getItem
 * and map it with {@link #toRealPosition(int, int)}. The parallax background is moved by the host
 * from those raw positions.
 */
public class LoopParallaxViewPager extends ViewPager {

    private LoopPagerAdapterWrapper mAdapter;
    private OnPageChangeListener mOuterPageChangeListener;
    private boolean mBoundaryCaching = false;
    private boolean mPagingEnabled = true;

    public LoopParallaxViewPager(Context context) {
        super(context);
        init();
    }

    public LoopParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Maps an inner position (0..count+1) to the real one (0..count-1): inner 0 is the last real
     * page, inner count+1 the first.
     */
    public static int toRealPosition(int position, int count) {
        // With count 3: inner 0 gives -1 + 3 = 2; inner 1 gives 0; inner 3 gives 2; inner 4 gives
        // 3 % 3 = 0. count must not be 0 (the wrapper checks it).
        position = position - 1;
        if (position < 0) {
            position += count;
        } else {
            position = position % count;
        }
        return position;
    }

    /**
     * Keeps the boundary pages alive instead of destroying them, so the jump between a copy and
     * its real page shows no rebuild.
     */
    public void setBoundaryCaching(boolean flag) {
        mBoundaryCaching = flag;
        if (mAdapter != null) {
            mAdapter.setBoundaryCaching(flag);
        }
    }

    /**
     * When false, swipes are ignored; setCurrentItem still works.
     */
    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is disabled the event never reaches ViewPager, so no drag starts.
        return mPagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // A new wrapper is made for every adapter, so the stored caching flag is copied onto it.
        mAdapter = adapter != null ? new LoopPagerAdapterWrapper(adapter) : null;
        if (mAdapter != null) {
            mAdapter.setBoundaryCaching(mBoundaryCaching);
        }
        super.setAdapter(mAdapter);
        // Start on the first real page unless a restored position already points to a real one.
        if (mAdapter != null && mAdapter.getRealCount() > 0) {
            int inner = super.getCurrentItem();
            // Inner 0 and count-1 are the copies. With 3 real pages, inner runs from 0 to 4 and
            // the real pages are 1 to 3.
            if (inner <= 0 || inner >= mAdapter.getCount() - 1) {
                super.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        return mAdapter != null ? mAdapter.getRealAdapter() : null;
    }

    @Override
    public int getCurrentItem() {
        // An empty adapter also reports 0, through the wrapper's guard.
        return mAdapter != null ? mAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null) {
            super.setCurrentItem(item, smoothScroll);
            return;
        }
        // No wrap or range check. Real 2 becomes inner 3, and real count becomes the copy of the
        // first page.
        super.setCurrentItem(mAdapter.toInnerPosition(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Compares real positions. Asking for the current page does nothing, and any other page is
        // scrolled to smoothly.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Kept apart from ViewPager's own listeners and fed only translated real positions by
        // mOnPageChangeListener.
        mOuterPageChangeListener = listener;
    }

    private void init() {
        // Instance field initializers run before the constructor body, so mOnPageChangeListener is
        // already set here.
        super.addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * Translates inner positions for the outer listener and jumps from a boundary copy to its real
     * page once the pager rests on it.
     */
    private final OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {
        private float mPreviousOffset = -1;
        private float mPreviousPosition = -1;

        @Override
        public void onPageSelected(int position) {
            if (mAdapter == null) {
                return;
            }
            int realPosition = mAdapter.toRealPosition(position);
            // Landing on a copy and the silent jump to its real page map to the same real
            // position. The outer listener hears it only once.
            if (mPreviousPosition != realPosition) {
                mPreviousPosition = realPosition;
                if (mOuterPageChangeListener != null) {
                    mOuterPageChangeListener.onPageSelected(realPosition);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mAdapter == null || mAdapter.getRealCount() == 0) {
                return;
            }
            int realPosition = mAdapter.toRealPosition(position);
            // A zero offset on two calls in a row means scrolling has settled on a copy. Only then
            // does the pager jump to the real page.
            if (positionOffset == 0 && mPreviousOffset == 0
                    && (position == 0 || position == mAdapter.getCount() - 1)) {
                setCurrentItem(realPosition, false);
            }
            mPreviousOffset = positionOffset;

            if (mOuterPageChangeListener != null) {
                // With 3 pages, scrolling from real 2 towards the copy of the first reports page 0
                // once the offset passes 0.5. Until then it holds at page 2 with no offset.
                if (realPosition != mAdapter.getRealCount() - 1) {
                    mOuterPageChangeListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                } else if (positionOffset > .5) {
                    // From the last page towards the copy of the first: the indicator wraps.
                    mOuterPageChangeListener.onPageScrolled(0, 0, 0);
                } else {
                    mOuterPageChangeListener.onPageScrolled(realPosition, 0, 0);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mAdapter != null && mAdapter.getRealCount() > 0) {
                // The raw inner position: this class's getCurrentItem would already give the real
                // one.
                int position = LoopParallaxViewPager.super.getCurrentItem();
                // A backup for the jump in onPageScrolled: once idle on a copy, move to its real
                // page without animation.
                if (state == SCROLL_STATE_IDLE && (position == 0 || position == mAdapter.getCount() - 1)) {
                    setCurrentItem(mAdapter.toRealPosition(position), false);
                }
            }
            if (mOuterPageChangeListener != null) {
                mOuterPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * Adds the two boundary pages around the real adapter.
     */
    private static class LoopPagerAdapterWrapper extends PagerAdapter {

        private final PagerAdapter mAdapter;
        private SparseArray<ToDestroy> mToDestroy = new SparseArray<>();
        private boolean mBoundaryCaching;

        LoopPagerAdapterWrapper(PagerAdapter adapter) {
            mAdapter = adapter;
        }

        void setBoundaryCaching(boolean flag) {
            mBoundaryCaching = flag;
        }

        @Override
        public void notifyDataSetChanged() {
            // Cached boundary pages are dropped so that pages for the new data are instantiated
            // instead of reused.
            mToDestroy = new SparseArray<>();
            super.notifyDataSetChanged();
        }

        int toRealPosition(int position) {
            int realCount = getRealCount();
            if (realCount == 0) {
                return 0;
            }
            return LoopParallaxViewPager.toRealPosition(position, realCount);
        }

        int toInnerPosition(int realPosition) {
            // Valid for real positions 0..count-1, which give inner 1..count.
            return realPosition + 1;
        }

        private int getRealFirstPosition() {
            return 1;
        }

        private int getRealLastPosition() {
            return getRealFirstPosition() + getRealCount() - 1;
        }

        /**
         * No pages at all when the real adapter is empty.
         */
        @Override
        public int getCount() {
            int realCount = getRealCount();
            // For example, 3 real pages give 5 inner pages. An empty adapter gets no copies
            // either.
            return realCount == 0 ? 0 : realCount + 2;
        }

        int getRealCount() {
            return mAdapter.getCount();
        }

        PagerAdapter getRealAdapter() {
            return mAdapter;
        }

        /**
         * Fragment adapters keep one fragment per position, so they get the inner position.
         */
        private boolean isFragmentAdapter() {
            return mAdapter instanceof FragmentStatePagerAdapter || mAdapter instanceof FragmentPagerAdapter;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Fragment adapters get the inner position, so each copy gets its own fragment rather
            // than the one already shown at the real position.
            int realPosition = isFragmentAdapter() ? position : toRealPosition(position);

            if (mBoundaryCaching) {
                // The cache is keyed by inner position, so only the same boundary page is handed
                // back.
                ToDestroy toDestroy = mToDestroy.get(position);
                if (toDestroy != null) {
                    mToDestroy.remove(position);
                    return toDestroy.object;
                }
            }
            return mAdapter.instantiateItem(container, realPosition);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int realPosition = isFragmentAdapter() ? position : toRealPosition(position);

            // Only the first and last real pages are kept, since they are where the jump from a
            // copy lands.
            if (mBoundaryCaching && (position == getRealFirstPosition() || position == getRealLastPosition())) {
                mToDestroy.put(position, new ToDestroy(object));
            } else {
                mAdapter.destroyItem(container, realPosition, object);
            }
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mAdapter.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @Override
        public void restoreState(Parcelable bundle, ClassLoader classLoader) {
            mAdapter.restoreState(bundle, classLoader);
        }

        @Override
        public Parcelable saveState() {
            return mAdapter.saveState();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mAdapter.setPrimaryItem(container, position, object);
        }

        private static class ToDestroy {
            final Object object;

            ToDestroy(Object object) {
                this.object = object;
            }
        }
    }
}
