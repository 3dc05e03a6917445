/*
 * Opens a news item's link inside this fragment's WebView. newInstance stores the item as a
 * Serializable argument, onCreate reads it back, and onCreateView sets up the WebView and loads
 * the link when there is one. back and forward move through the WebView's history only when a step
 * is possible, and share sends the page address through a chooser.
 */
package com.fenraro.fenraro.ui.newsreadmore;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.News;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;

/**
 * Shows the news link in a WebView, with back, forward and share buttons.
 */
public class NewsReadMoreFragment extends BaseFragment {

    public static final String ARGS_NEWS = "news";

    WebView mWebView;

    private News mNews;

    public static NewsReadMoreFragment newInstance(News news) {
        NewsReadMoreFragment fragment = new NewsReadMoreFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_NEWS, news);
        fragment.setArguments(args);
        return fragment;
    }

    public NewsReadMoreFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments mNews stays null, and onCreateView then loads nothing.
            mNews = (News) args.getSerializable(ARGS_NEWS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_read_more, container, false);
        // The unbinder is kept in the base fragment's field.
        mUnbinder = ButterKnife.bind(this, view);

        // Links open inside this WebView, so back and forward walk its own history.
        mWebView.setWebViewClient(new WebViewClient());
        // JavaScript is turned on for every loaded page, not only the first link.
        mWebView.getSettings().setJavaScriptEnabled(true);

        if (mNews != null && !TextUtils.isEmpty(mNews.link)) {
            mWebView.loadUrl(mNews.link);
        }

        return view;
    }

    void back() {
        // At the start of the history this does nothing instead of leaving the page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    void forward() {
        if (mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    /**
     * Shares the page being shown, or the news link before any page has loaded.
     */
    void share() {
        // getUrl() is null until a page has loaded. The item's link is used instead, and with
        // neither available the method returns without sharing.
        String url = mWebView.getUrl();
        if (TextUtils.isEmpty(url) && mNews != null) {
            url = mNews.link;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject is added only for a non-empty title; the text is always the address.
        if (mNews != null && !TextUtils.isEmpty(mNews.title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, mNews.title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // The chooser asks each time instead of using a remembered default app.
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }
}
