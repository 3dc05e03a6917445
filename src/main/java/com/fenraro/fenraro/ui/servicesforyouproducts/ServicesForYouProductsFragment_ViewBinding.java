/*
 * Connects ServicesForYouProductsFragment to its layout: the constructor looks up the grid and the
 * next button in the given view, stores them in the fragment's fields and routes next-button
 * clicks to onNextClick. unbind clears those fields and the click listener.
 */
package com.fenraro.fenraro.ui.servicesforyouproducts;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class ServicesForYouProductsFragment_ViewBinding implements Unbinder {
    private ServicesForYouProductsFragment target;

    private View nextButtonView;

    public ServicesForYouProductsFragment_ViewBinding(final ServicesForYouProductsFragment target, View view) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'mRv'", RecyclerView.class);

        View nextButton = Utils.findRequiredView(view, R.id.nextButton, "field 'mNextButton' and method 'onNextClick'");
        target.mNextButton = Utils.castView(nextButton, R.id.nextButton, "field 'mNextButton'", Button.class);
        nextButtonView = nextButton;
        // DebouncingOnClickListener drops taps that follow too soon after one already handled, so
        // rapid taps do not start the preview twice.
        nextButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        ServicesForYouProductsFragment target = this.target;
        // Clearing target below makes a second unbind throw rather than touch views already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.mNextButton = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
