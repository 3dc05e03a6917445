/*
 * Binds ProfileEditStep1Fragment's RecyclerView to the view with id rv in the inflated layout and
 * clears it again on unbind; ButterKnife's findRequiredViewAsType throws if that view is missing
 * or of the wrong type.
 */
package com.fenraro.fenraro.ui.profileedit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class ProfileEditStep1Fragment_ViewBinding implements Unbinder {
  private ProfileEditStep1Fragment target;

  @UiThread
  public ProfileEditStep1Fragment_ViewBinding(ProfileEditStep1Fragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileEditStep1Fragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
