/*
 * Attaches a read-more fragment to its layout: it fills mWebView and hooks the back, forward and
 * share views to the fragment methods of the same names through debounced click listeners. The
 * three clickable views are held here only so that unbind can remove their listeners after
 * clearing the web view reference.
 */
package com.fenraro.fenraro.ui.newsreadmore;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class NewsReadMoreFragment_ViewBinding implements Unbinder {
  private NewsReadMoreFragment target;

  private View backView;

  private View forwardView;

  private View shareView;

  public NewsReadMoreFragment_ViewBinding(final NewsReadMoreFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    // One local is reused for each clickable view in turn; each view is looked up as required, so
    // a missing id fails during binding.
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.forward, "method 'forward'");
    forwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.forward();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    NewsReadMoreFragment target = this.target;
    // A repeated unbind is rejected because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    backView.setOnClickListener(null);
    backView = null;
    forwardView.setOnClickListener(null);
    forwardView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
