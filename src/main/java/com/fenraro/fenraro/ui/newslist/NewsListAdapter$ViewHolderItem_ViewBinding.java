/*
 * Wires a news list item's holder to its views. The constructor looks up the title, description
 * and image views plus the selector, and routes debounced selector clicks to the holder's onClick;
 * unbind clears those references and the listener.
 */
package com.fenraro.fenraro.ui.newslist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class NewsListAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private NewsListAdapter.ViewHolderItem target;

  private View selectorView;

  public NewsListAdapter$ViewHolderItem_ViewBinding(final NewsListAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    target.newsIv = Utils.findRequiredViewAsType(source, R.id.news_iv, "field 'newsIv'", ImageView.class);
    View view;
    // The selector is stored on the holder and also kept here, so unbind can detach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.selector, "field 'selector' and method 'onClick'");
    target.selector = view;
    selectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NewsListAdapter.ViewHolderItem target = this.target;
    // A second unbind fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.descriptionTv = null;
    target.newsIv = null;
    target.selector = null;

    selectorView.setOnClickListener(null);
    selectorView = null;
  }
}
