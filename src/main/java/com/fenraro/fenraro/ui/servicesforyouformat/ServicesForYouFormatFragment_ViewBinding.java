/*
 * Connects the fragment's recycler view and empty view by id on construction, failing if either is
 * absent, and sets both fields to null on unbind. A second unbind throws because the first clears
 * the target reference.
 */
package com.fenraro.fenraro.ui.servicesforyouformat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class ServicesForYouFormatFragment_ViewBinding implements Unbinder {
  private ServicesForYouFormatFragment target;

  public ServicesForYouFormatFragment_ViewBinding(ServicesForYouFormatFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesForYouFormatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;
  }
}
