/*
 * Loads the list of video categories and shows it, or an empty view when there are none, then
 * opens VideoListActivity for the tapped category. Loading goes through the uncached spice
 * manager, keyed by this fragment's hashCode. addListenerIfPending attaches to a request that is
 * already running; when none is pending, onRequestNotFound runs a new one with an always-expired
 * cache duration. The loaded list is kept in mCategories, saved in the instance state and shown
 * again after recreation without a new request.
 */
package com.fenraro.fenraro.ui.videocategories;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.VideoCategory;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.robospice.VideoCategoriesRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.videolist.VideoListActivity;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.ArrayList;

public class VideoCategoriesFragment extends BaseFragment
        implements VideoCategoriesAdapter.OnItemClickListener{

    /**
     * Bundle key for the serialized category list.
     */
    private static final String VIDEOS_CATEGORIES_KEY = "videos_categories_key";


    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.videos_categories_container)
    View mCategoriesContainer;

    private VideoCategoriesAdapter mAdapter;
    /**
     * onItemClick indexes this list with the adapter position, so it must hold the same list the
     * adapter shows.
     */
    private ArrayList<VideoCategory> mCategories;


    public static VideoCategoriesFragment newInstance() {
        return new VideoCategoriesFragment();
    }

    public VideoCategoriesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every fragment creation, including after recreation.
        AnalyticsUtils.videoCategories();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_videos_categories_list, container, false);

        // Views must be bound before they are used below; mUnbinder is a field inherited from the
        // base fragment.
        mUnbinder = ButterKnife.bind(this, v);

        // The saved list is restored here and shown below once the adapter exists.
        if (savedInstanceState != null) {
            mCategories = (ArrayList<VideoCategory>) savedInstanceState.getSerializable(VIDEOS_CATEGORIES_KEY);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new VideoCategoriesAdapter(mContext, this);

        mRecyclerView.setAdapter(mAdapter);

        // Loading starts on first creation or when none were saved; saved categories are shown
        // again through the listener's success path.
        if (savedInstanceState == null || mCategories == null) {
            enqueVideoCategoriesRequest();
        } else {
            new VideoCategoriesRequestListener().onRequestSuccess(null);
        }

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves null when nothing has loaded yet, which sends onCreateView back to a new request
        // after recreation.
        outState.putSerializable(VIDEOS_CATEGORIES_KEY, mCategories);
    }

    @Override
    public void onItemClick(int pos) {

        Intent intent = new Intent(mContext, VideoListActivity.class);
        // The category goes to VideoListActivity as a serializable extra.
        intent.putExtra(VideoListActivity.ARGS_CATEGORY, mCategories.get(pos));
        startActivity(intent);
    }

    private void enqueVideoCategoriesRequest() {

        // The activity can be null while the fragment is detached, so loading is only shown when
        // it is attached.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showLoading();

        mUncachedSpiceManager.addListenerIfPending(ApiResponse.class, hashCode(), new VideoCategoriesRequestListener());
    }

    private class VideoCategoriesRequestListener extends BaseRequestListener<ApiResponse> {
        @Override
        public void onRequestUnhandledFailure(BaseException spiceException) {
            if (getActivity() != null)
                ((BaseActivity) getActivity()).hideLoading();

            mActivity.showErrorMessage(mContext.getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(ApiResponse response) {

            if (getActivity() != null)
                ((BaseActivity) getActivity()).hideLoading();

            // A null response, as passed for restored state, keeps the current mCategories.
            if (response != null) {
                mCategories = (ArrayList<VideoCategory>) response.message;
            }

            // A null or empty list shows the empty view in place of the list container.
            if (mCategories == null || mCategories.size() <= 0) {
                mCategoriesContainer.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mCategoriesContainer.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);

                mAdapter.setData(mCategories);//l'adapter chiama notifyDataSetChanged

                mRecyclerView.requestFocus();
            }
        }

        @Override
        public void onRequestNotFound() {
            VideoCategoriesRequest request = new VideoCategoriesRequest();
            // Executes the request under the same hashCode key so later addListenerIfPending calls
            // can find it.
            mUncachedSpiceManager.execute(request, VideoCategoriesFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new VideoCategoriesRequestListener());
        }
    }
}
