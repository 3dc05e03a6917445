/*
 * Loads the news list from the network and shows it in a grid, or shows an empty view when there
 * is nothing to show. Loading first asks the uncached spice manager for a pending request keyed by
 * this fragment's hashCode; if none exists, onRequestNotFound runs a fresh NewsRequest with an
 * always-expired cache. NewsRequestListener handles both the network result and the restored-state
 * path. The loaded list in mNews is shared with the adapter, saved into the state bundle and read
 * back when an item is tapped to open its detail screen.
 */
package com.fenraro.fenraro.ui.newslist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.News;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.robospice.NewsRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.newsdetail.NewsDetailActivity;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.ArrayList;

public class NewsListFragment extends BaseFragment implements NewsListAdapter.OnItemClickListener
{
    public static NewsListFragment newInstance ()
    {
        return new NewsListFragment();
    }

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.news_container)
    View mNewsContainer;

    private static final String NEWS_KEY = "news_key";

    private NewsListAdapter mAdapter;

    private ArrayList<News> mNews;

    @Override
    public void onCreate (Bundle state)
    {
        super.onCreate(state);
        AnalyticsUtils.news();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // The list saved by onSaveInstanceState is restored here, so no request is made on
        // recreation when one was saved.
        if (savedInstanceState != null) {
            mNews = (ArrayList<News>)savedInstanceState.getSerializable(NEWS_KEY);
        }

        // The column count comes from a resource, so it can differ by screen configuration.
        int rvColumns = mContext.getResources().getInteger(R.integer.product_list_rv_column);

        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, rvColumns);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mAdapter = new NewsListAdapter(mContext, this);
        mRecyclerView.setAdapter(mAdapter);

        // A fresh fragment, or a restored one that had no list yet, loads; a restored list is shown
        // again through the listener's success path.
        if (savedInstanceState == null || mNews == null) {
            enqueNewsRequest();
        } else {
            new NewsRequestListener().onRequestSuccess(null);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState (Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable(NEWS_KEY, mNews);
    }

    @Override
    public void onItemClick (int position)
    {
        Intent intent = new Intent(mContext, NewsDetailActivity.class);
        // position indexes mNews directly, which works because the adapter was given this same
        // list through setData.
        intent.putExtra(NewsDetailActivity.ARGS_NEWS, mNews.get(position));
        startActivity(intent);
    }

    private void enqueNewsRequest() {
        ((BaseActivity)getActivity()).showLoading();

        // Reattaches to a request still running under this fragment's hashCode, for example after
        // a configuration change, instead of starting another one.
        mUncachedSpiceManager.addListenerIfPending(ApiResponse.class, hashCode(),
                new NewsRequestListener());


    }

    private class NewsRequestListener extends BaseRequestListener<ApiResponse>
    {
        @Override
        public void onRequestUnhandledFailure (BaseException spiceException)
        {
            ((BaseActivity)getActivity()).hideLoading();
            // Hides the loading indicator and shows a network error message, leaving the current
            // list and views unchanged.
            mActivity.showErrorMessage(mContext.getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess (ApiResponse response)
        {
            ((BaseActivity)getActivity()).hideLoading();

            // A null response, as passed on the restore path, keeps the list already in mNews.
            if(response != null)
            {
                mNews = (ArrayList<News> )response.message;
            }

            // A null list and an empty list both switch to the empty view.
            if(mNews != null && mNews.size() > 0)
            {
                mNewsContainer.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);

                mAdapter.setData(mNews);
                mRecyclerView.requestFocus();
            }
            else
            {
                mNewsContainer.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onRequestNotFound()
        {
            NewsRequest request = new NewsRequest();

            // ALWAYS_EXPIRED means a cached result is never reused. Using the same hashCode key
            // lets a later enqueNewsRequest find this request as pending.
            mUncachedSpiceManager.execute(request, NewsListFragment.this.hashCode(),
                    DurationInMillis.ALWAYS_EXPIRED, new NewsRequestListener());
        }
    }
}
