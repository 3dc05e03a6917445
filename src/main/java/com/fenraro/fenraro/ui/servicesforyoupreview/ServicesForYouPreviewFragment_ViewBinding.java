/*
 * Connects the preview fragment to its inflated layout. The constructor finds each required view
 * by id, stores it in the fragment's fields, and routes clicks on the generate and zoom buttons to
 * generatePdf and zoomTemplate through debouncing listeners. unbind reverses this, clearing the
 * fragment's fields and the listeners on the two views it kept.
 */
package com.fenraro.fenraro.ui.servicesforyoupreview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;
import com.google.android.material.textfield.TextInputLayout;

public class ServicesForYouPreviewFragment_ViewBinding implements Unbinder {
  private ServicesForYouPreviewFragment target;

  private View view2131296523;

  private View view2131296874;

  public ServicesForYouPreviewFragment_ViewBinding(final ServicesForYouPreviewFragment target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has the wrong type, naming the field
    // in the message.
    target.mTitleEt = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleEt'", TextInputLayout.class);
    target.mSubtitleEt = Utils.findRequiredViewAsType(source, R.id.subtitleTv, "field 'mSubtitleEt'", TextInputLayout.class);
    target.mPreviewIv = Utils.findRequiredViewAsType(source, R.id.previewIv, "field 'mPreviewIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.generatePdfButton, "field 'mSubmitBtn' and method 'generatePdf'");
    target.mSubmitBtn = Utils.castView(view, R.id.generatePdfButton, "field 'mSubmitBtn'", Button.class);
    view2131296523 = view;
    // The debouncing listener filters rapid repeat clicks before calling the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.generatePdf(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zoomImageButton, "method 'zoomTemplate'");
    view2131296874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zoomTemplate(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServicesForYouPreviewFragment target = this.target;
    // A second unbind fails here because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleEt = null;
    target.mSubtitleEt = null;
    target.mPreviewIv = null;
    target.mSubmitBtn = null;

    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296874.setOnClickListener(null);
    view2131296874 = null;
  }
}
