/*
 * Animates the opening and closing of ExpandableListView groups by letting one placeholder row
 * stand in for a group's children. The two list methods check where the group header sits to
 * decide whether to animate, then flag the group in the adapter's per-position GroupInfo. While a
 * group is flagged, the adapter reports the placeholder instead of real rows, and getChildView
 * measures the real rows into a DummyView and runs a ValueAnimator on its height. The animator's
 * end callback clears the flag, does the real collapse when closing, and rebinds so the real rows
 * return. A tag on each DummyView keeps rebinds from restarting its animation.
 */
package com.fenraro.fenraro.ui.components.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView whose groups open and close with a height animation. While a group animates,
 * its children are drawn by one placeholder row whose height grows or shrinks (a ValueAnimator, so
 * it runs on the frame clock even where the list is not drawn); the adapter must
 * therefore extend {@link AnimatedExpandableListAdapter} and implement the "real" child methods.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Milliseconds, as ValueAnimator.setDuration expects; the adapter reads it through
     * getAnimationDuration for both directions.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * Null until setAdapter succeeds; both animate methods return false while it is null.
     */
    private AnimatedExpandableListAdapter mAdapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @throws ClassCastException if the adapter is not an AnimatedExpandableListAdapter
     */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The base list receives the adapter before the type check, so a wrong adapter, or null,
        // throws only after super.setAdapter has run, and mAdapter keeps its previous value.
        super.setAdapter(adapter);
        if (!(adapter instanceof AnimatedExpandableListAdapter)) {
            throw new ClassCastException(adapter + " must extend AnimatedExpandableListAdapter");
        }
        mAdapter = (AnimatedExpandableListAdapter) adapter;
        // The adapter needs this back-reference to read the duration when it starts a placeholder
        // animation.
        mAdapter.setParent(this);
    }

    /**
     * Expands the group with an animation when its header is on screen, without one otherwise.
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        if (groupPos < 0 || mAdapter == null || groupPos >= mAdapter.getGroupCount()) {
            return false;
        }
        // The last group opens downwards out of the list, so it needs no animation.
        if (groupPos == mAdapter.getGroupCount() - 1) {
            // No GroupInfo is flagged here, so the children appear as real rows straight away.
            return expandGroup(groupPos, true);
        }

        // Flat index of the header among all list rows; subtracting the first visible position
        // turns it into an index among the on-screen child views.
        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        if (groupFlatPos != -1) {
            int childIndex = groupFlatPos - getFirstVisiblePosition();
            // A header above the screen gives a negative index; getChildAt then returns null, the
            // v != null test skips it, and the animated path runs.
            if (childIndex < getChildCount()) {
                View v = getChildAt(childIndex);
                if (v != null && v.getBottom() >= getBottom()) {
                    // The header sits at the bottom edge: the children would open off screen.
                    mAdapter.notifyGroupExpanded(groupPos);
                    return expandGroup(groupPos);
                }
            }
        }

        // The group is flagged before expandGroup, so the rebind that the expansion triggers
        // already sees one placeholder child. Expansion always measures from child 0.
        mAdapter.startExpandAnimation(groupPos, 0);
        return expandGroup(groupPos);
    }

    /**
     * Collapses the group with an animation when it is on screen. A group that is not expanded
     * (or -1, "no such group") is left alone.
     */
    public boolean collapseGroupWithAnimation(int groupPos) {
        if (groupPos < 0 || mAdapter == null || !isGroupExpanded(groupPos)) {
            return false;
        }

        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        if (groupFlatPos != -1) {
            int childIndex = groupFlatPos - getFirstVisiblePosition();
            // Unlike the expand path, both bounds are checked, so v cannot be null below.
            if (childIndex >= 0 && childIndex < getChildCount()) {
                View v = getChildAt(childIndex);
                if (v.getBottom() >= getBottom()) {
                    return collapseGroup(groupPos);
                }
            } else {
                // The header is off screen: nothing to animate.
                return collapseGroup(groupPos);
            }
        }

        // Children above the first visible row collapse at once; the animation starts from there.
        long packedPos = getExpandableListPosition(getFirstVisiblePosition());
        // Packed position of the top visible row: its child index is -1 when that row is a group
        // header.
        int firstChildPos = getPackedPositionChild(packedPos);
        int firstGroupPos = getPackedPositionGroup(packedPos);
        // The result is the child index of the top row when that row is a child of this group, and
        // 0 when it is a header or belongs to another group.
        firstChildPos = firstChildPos == -1 || firstGroupPos != groupPos ? 0 : firstChildPos;

        mAdapter.startCollapseAnimation(groupPos, firstChildPos);
        // The rebind makes the placeholder replace the real rows. The group stays expanded until
        // the animator's end callback collapses it, so this normally returns true.
        mAdapter.notifyDataSetChanged();
        return isGroupExpanded(groupPos);
    }

    /**
     * Package-private so the nested adapter can read the duration through its parent reference.
     */
    int getAnimationDuration() {
        return ANIMATION_DURATION;
    }

    /**
     * Adapter base: subclasses implement getRealChildView / getRealChildrenCount (and optionally
     * the real child types) instead of the final ExpandableListAdapter child methods.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * These are stored as the DummyView tag. A view that has never been tagged counts as idle.
         */
        private static final int STATE_IDLE = 0;
        private static final int STATE_EXPANDING = 1;
        private static final int STATE_COLLAPSING = 2;

        /**
         * Keyed by group position and created on first lookup. Entries are never removed, so they
         * follow positions, not group identities.
         */
        private SparseArray<GroupInfo> mGroupInfo = new SparseArray<>();
        private AnimatedExpandableListView mParent;

        private void setParent(AnimatedExpandableListView parent) {
            mParent = parent;
        }

        /**
         * The default single real type 0 is reported to the list as type 1 by getChildType.
         */
        public int getRealChildType(int groupPosition, int childPosition) {
            return 0;
        }

        public int getRealChildTypeCount() {
            return 1;
        }

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Even read-only callers such as getChildType add an entry for each group they ask about.
         */
        private GroupInfo getGroupInfo(int groupPosition) {
            GroupInfo info = mGroupInfo.get(groupPosition);
            if (info == null) {
                info = new GroupInfo();
                mGroupInfo.put(groupPosition, info);
            }
            return info;
        }

        void notifyGroupExpanded(int groupPosition) {
            // -1 means "no recorded height" for the collapse branch of getChildView.
            getGroupInfo(groupPosition).dummyHeight = -1;
        }

        /**
         * Only flags are set here. Nothing moves until the list rebinds and getChildView sees
         * animating.
         */
        private void startExpandAnimation(int groupPosition, int firstChildPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            info.animating = true;
            info.firstChildPosition = firstChildPosition;
            info.expanding = true;
        }

        private void startCollapseAnimation(int groupPosition, int firstChildPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            info.animating = true;
            info.firstChildPosition = firstChildPosition;
            info.expanding = false;
        }

        private void stopAnimation(int groupPosition) {
            // After this, getChildType, getChildrenCount and getChildView return the real values
            // again.
            getGroupInfo(groupPosition).animating = false;
        }

        /**
         * Type 0 is the animation placeholder; real types are shifted by one.
         */
        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            // Every row of an animating group has type 0, so the list recycles only placeholders
            // into it. Real types are shifted up, for example real 0 becomes 1, so real rows never
            // land in that slot.
            if (getGroupInfo(groupPosition).animating) {
                return 0;
            }
            return getRealChildType(groupPosition, childPosition) + 1;
        }

        @Override
        public final int getChildTypeCount() {
            // One extra type for the placeholder; with the default single real type the list sees
            // 2.
            return getRealChildTypeCount() + 1;
        }

        @Override
        public final View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            final GroupInfo info = getGroupInfo(groupPosition);

            if (!info.animating) {
                return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }

            // The instanceof test also covers a null convertView. List rows need
            // AbsListView.LayoutParams, and the row starts at height 0 until an animation sets it.
            if (!(convertView instanceof DummyView)) {
                convertView = new DummyView(parent.getContext());
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }

            if (childPosition < info.firstChildPosition) {
                // Rows above the screen top take no room during the animation.
                convertView.getLayoutParams().height = 0;
                return convertView;
            }

            final ExpandableListView listView = (ExpandableListView) parent;
            final DummyView dummyView = (DummyView) convertView;
            // Rows measured on a previous bind are dropped; otherwise a rebind would stack them
            // twice.
            dummyView.clearViews();
            dummyView.setDivider(listView.getDivider(), parent.getMeasuredWidth(), listView.getDividerHeight());

            // Width is fixed to the list's width, and height is unspecified, so each row reports
            // its natural height.
            final int measureSpecW = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            final int measureSpecH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            int totalHeight = 0;
            // Measuring stops once the rows fill one list height.
            int clipHeight = parent.getHeight();

            // The real rows are measured and drawn into the placeholder, up to one screen; the
            // rest of the height is estimated from their average.
            final int len = getRealChildrenCount(groupPosition);
            for (int i = info.firstChildPosition; i < len; i++) {
                // convertView is null, so every measured row is a fresh view owned by the
                // placeholder. isLastChild is true only for the final real child.
                View childView = getRealChildView(groupPosition, i, i == len - 1, null, parent);

                ViewGroup.LayoutParams p = childView.getLayoutParams();
                if (p == null) {
                    // The third argument is the AbsListView view type; rows from the subclass that
                    // have no params are treated as match-parent width and wrap-content height.
                    p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                    childView.setLayoutParams(p);
                }

                // Only a positive fixed height is measured exactly. MATCH_PARENT, WRAP_CONTENT and
                // 0 all fall back to the unspecified spec.
                int childHeightSpec = p.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY)
                        : measureSpecH;
                childView.measure(measureSpecW, childHeightSpec);
                totalHeight += childView.getMeasuredHeight();
                dummyView.addFakeView(childView);

                if (totalHeight >= clipHeight) {
                    int averageHeight = totalHeight / (i + 1);
                    // Example: list height 1000, ten children of 300 each, starting at 0. After i
                    // = 3 the total is 1200 ≥ 1000, the average is 1200 / 4 = 300, and 6 × 300 =
                    // 1800 is added, giving 3000.
                    totalHeight += (len - i - 1) * averageHeight;
                    break;
                }
            }

            Object tag = dummyView.getTag();
            // The tag makes repeated binds of the same placeholder during layout passes skip
            // restarting an animation already running in that direction.
            int state = tag == null ? STATE_IDLE : (Integer) tag;

            if (info.expanding && state != STATE_EXPANDING) {
                // Expansion grows from 0 to the estimated total. At the end the flag is cleared
                // and the rebind brings in the real rows.
                dummyView.animateHeight(0, totalHeight, mParent.getAnimationDuration(), info, new Runnable() {
                    @Override
                    public void run() {
                        stopAnimation(groupPosition);
                        notifyDataSetChanged();
                        dummyView.setTag(STATE_IDLE);
                    }
                });
                dummyView.setTag(STATE_EXPANDING);
            } else if (!info.expanding && state != STATE_COLLAPSING) {
                if (info.dummyHeight == -1) {
                    // Example: an expansion interrupted at 420 px left dummyHeight at 420, so the
                    // collapse starts at 420 instead of the full measured total.
                    info.dummyHeight = totalHeight;
                }
                dummyView.animateHeight(info.dummyHeight, 0, mParent.getAnimationDuration(), info, new Runnable() {
                    @Override
                    public void run() {
                        stopAnimation(groupPosition);
                        // The real collapse happens only here, after the placeholder has shrunk to
                        // 0. dummyHeight is then cleared for the next collapse.
                        listView.collapseGroup(groupPosition);
                        notifyDataSetChanged();
                        info.dummyHeight = -1;
                        dummyView.setTag(STATE_IDLE);
                    }
                });
                dummyView.setTag(STATE_COLLAPSING);
            }

            return convertView;
        }

        /**
         * While animating, the group shows the rows above the screen top plus one placeholder.
         */
        @Override
        public final int getChildrenCount(int groupPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            if (info.animating) {
                // Example: with firstChildPosition 0 the group reports a single child, the
                // animated placeholder.
                return info.firstChildPosition + 1;
            }
            return getRealChildrenCount(groupPosition);
        }
    }

    private static class GroupInfo {
        /**
         * Both flags are read by the adapter on every bind; expanding picks the direction of the
         * next animation.
         */
        boolean animating = false;
        boolean expanding = false;
        /**
         * Defaults to 0 until a start method sets it.
         */
        int firstChildPosition;
        /**
         * Current placeholder height, so a collapse started mid-expansion begins where it is.
         */
        int dummyHeight = -1;
    }

    /**
     * Placeholder row that draws the measured real rows (and dividers) one under the other.
     */
    private static class DummyView extends View {

        /**
         * Rows measured by the adapter, drawn top to bottom in list order.
         */
        private final List<View> mViews = new ArrayList<>();
        /**
         * Set only when the list has a divider; a null divider keeps whatever was stored before.
         */
        private Drawable mDivider;
        private int mDividerWidth;
        private int mDividerHeight;
        /**
         * The running animator, or null once one has ended.
         */
        private ValueAnimator mAnimator;

        DummyView(Context context) {
            super(context);
        }

        void setDivider(Drawable divider, int dividerWidth, int dividerHeight) {
            if (divider != null) {
                mDivider = divider;
                mDividerWidth = dividerWidth;
                mDividerHeight = dividerHeight;
                divider.setBounds(0, 0, dividerWidth, dividerHeight);
            }
        }

        void addFakeView(View childView) {
            // getWidth() is 0 until this placeholder has been laid out once; onLayout lays every
            // row out again with its measured width.
            childView.layout(0, 0, getWidth(), childView.getMeasuredHeight());
            mViews.add(childView);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            for (View view : mViews) {
                view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
            }
        }

        void clearViews() {
            mViews.clear();
        }

        /**
         * Grows or shrinks the row between the two heights, then runs onEnd. A new call replaces
         * the running animation without running its onEnd.
         */
        void animateHeight(int startHeight, int endHeight, int duration, final GroupInfo groupInfo,
                           final Runnable onEnd) {
            if (mAnimator != null) {
                // cancel() would call onAnimationEnd, so the listeners are removed first;
                // otherwise the replaced animation's onEnd would clear the flag, or collapse the
                // group, mid-animation.
                mAnimator.removeAllListeners();
                mAnimator.removeAllUpdateListeners();
                mAnimator.cancel();
            }
            // The start height applies immediately, before the first animation frame.
            getLayoutParams().height = startHeight;
            requestLayout();

            mAnimator = ValueAnimator.ofInt(startHeight, endHeight);
            mAnimator.setDuration(duration);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int height = (Integer) animation.getAnimatedValue();
                    // Each frame writes the height into the row's params and into GroupInfo, then
                    // asks for layout so the list moves the rows below.
                    getLayoutParams().height = height;
                    groupInfo.dummyHeight = height;
                    requestLayout();
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Cleared before onEnd, so a later animateHeight does not cancel an animator
                    // that has already finished.
                    mAnimator = null;
                    onEnd.run();
                }
            });
            mAnimator.start();
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            canvas.save();
            if (mDivider != null) {
                // The Drawable is the list's own divider, which the list re-bounds when it draws
                // its own dividers, so the bounds are set again before each use here.
                mDivider.setBounds(0, 0, mDividerWidth, mDividerHeight);
            }
            for (View view : mViews) {
                canvas.save();
                // Each row is clipped to its own measured height, so content overflowing a row
                // does not spill into the next.
                canvas.clipRect(0, 0, getWidth(), view.getMeasuredHeight());
                view.draw(canvas);
                canvas.restore();

                if (mDivider != null) {
                    mDivider.draw(canvas);
                    // When a divider is set, one is drawn under every stored row, including the
                    // last, and the next row is shifted down by its height.
                    canvas.translate(0, mDividerHeight);
                }
                canvas.translate(0, view.getMeasuredHeight());
            }
            canvas.restore();
        }
    }
}
