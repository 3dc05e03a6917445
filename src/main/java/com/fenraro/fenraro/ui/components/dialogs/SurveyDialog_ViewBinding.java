/*
 * Binds SurveyDialog's image, title, description and button container fields from its root view,
 * and routes taps on the close view to onCloseClick. SurveyDialog keeps the returned Unbinder.
 * unbind nulls the four fields and removes the close listener so the views can be released, and
 * the fields must not be used after that.
 */
package com.fenraro.fenraro.ui.components.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.components.views.ProductImageView;

public class SurveyDialog_ViewBinding implements Unbinder {
  private SurveyDialog target;

  private View view2131296391;

  public SurveyDialog_ViewBinding(final SurveyDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a
    // mismatched layout fails when the dialog opens rather than later.
    target.mImageTv = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageTv'", ProductImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionTv'", TextView.class);
    target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'mButtonContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    SurveyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageTv = null;
    target.mTitleTv = null;
    target.mDescriptionTv = null;
    target.mButtonContainer = null;

    view2131296391.setOnClickListener(null);
    view2131296391 = null;
  }
}
