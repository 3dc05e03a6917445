/*
 * Binds the fragment's three views and its two click handlers to the inflated layout, and undoes
 * it all in unbind. Each lookup fails with the quoted field or method description if the id is
 * missing or the view has the wrong type.
 */
package com.fenraro.fenraro.ui.servicesforyoutemplate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class ServicesForYouTemplateFragment_ViewBinding implements Unbinder {

    private ServicesForYouTemplateFragment target;

    private View nextButtonView;
    private View dropdownFlView;

    @UiThread
    public ServicesForYouTemplateFragment_ViewBinding(final ServicesForYouTemplateFragment target, final View source) {

        this.target = target;

        target.mDropdownTv = Utils.findRequiredViewAsType(source, R.id.dropdownSelection, "field 'mDropdownTv'", TextView.class);

        // One lookup serves both the mNextButton field and its click listener, so the view is
        // found first and cast in a separate step.
        View view = Utils.findRequiredView(source, R.id.nextButton, "field 'mNextButton' and method 'onNextClick'");
        target.mNextButton = Utils.castView(view, R.id.nextButton, "field 'mNextButton'", Button.class);
        nextButtonView = view;
        // The debouncing listener ignores clicks that arrive before the current one has been
        // processed, so rapid taps run onNextClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });

        target.mTemplateIv = Utils.findRequiredViewAsType(source, R.id.templateIv, "field 'mTemplateIv'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.dropdownFl, "method 'onItemClick'");
        dropdownFlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        final ServicesForYouTemplateFragment target = this.target;

        // target is nulled on the first unbind, so a second call throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mDropdownTv = null;
        target.mNextButton = null;
        target.mTemplateIv = null;

        // Listeners are removed so the views no longer hold this binding, and through it the
        // fragment.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;

        dropdownFlView.setOnClickListener(null);
        dropdownFlView = null;
    }
}
