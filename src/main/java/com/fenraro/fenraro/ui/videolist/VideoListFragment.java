/*
 * Shows a list of videos, either passed in through its arguments or fetched for a category, and
 * opens a landscape YouTube player when a row is tapped. onCreate reads the arguments and logs an
 * analytics view. onCreateView binds the layout, attaches the adapter, and either shows the preset
 * list or asks the uncached spice manager for a request pending under this fragment's hash code.
 * When none is pending, the listener starts a category request under that key. mVideos is the same
 * list object the adapter holds, so adapter positions index it directly.
 */
package com.fenraro.fenraro.ui.videolist;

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
import com.fenraro.fenraro.data.models.Video;
import com.fenraro.fenraro.data.models.VideoCategory;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.robospice.VideosByCategoryRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.youtubeplayer.YouTubeplayerActivity;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.ArrayList;

public class VideoListFragment extends BaseFragment implements VideoListAdapter.OnItemClickListener {

	private static final String CATEGORY_KEY = "category_key";
	private static final String VIDEOS_KEY = "videos_key";
	private static final String PRODUCT_KEY = "product_key";

	@BindView(R.id.rv)
	RecyclerView mRecyclerView;
	@BindView(R.id.empty_view)
	View mEmptyView;
	@BindView(R.id.videos_container)
	View mVideosContainer;

	private VideoListAdapter mAdapter;
	private VideoCategory mVideoCategory;
	/**
	 * Null until a preset list arrives or a request succeeds. onCreateView relies on that null to
	 * decide whether to fetch.
	 */
	private ArrayList<Video> mVideos;

	public static VideoListFragment newInstance(VideoCategory category) {
		VideoListFragment fragment = new VideoListFragment();
		Bundle args = new Bundle();
		args.putSerializable(CATEGORY_KEY, category);
		fragment.setArguments(args);

		return fragment;
	}

	public static VideoListFragment newInstance(ArrayList<Video> videos, String product) {
		VideoListFragment fragment = new VideoListFragment();
		Bundle args = new Bundle();
		args.putSerializable(VIDEOS_KEY, videos);
		// A String is Serializable, so onCreate can read this back with getString.
		args.putSerializable(PRODUCT_KEY, product);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			// Each factory sets only one of these two keys, so at most one branch applies.
			if (args.containsKey(CATEGORY_KEY)) {
				mVideoCategory = (VideoCategory) args.getSerializable(CATEGORY_KEY);
				if (mVideoCategory != null)
					AnalyticsUtils.videoCategoryListView(mVideoCategory.id);
			} else if (args.containsKey(VIDEOS_KEY)) {
				mVideos = (ArrayList<Video>) args.getSerializable(VIDEOS_KEY);
				AnalyticsUtils.dettaglioProdottoListVideo(args.getString(PRODUCT_KEY));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_videos_list, container, false);
		// Must come before the setup below, which uses the bound views.
		mUnbinder = ButterKnife.bind(this, v);

		LinearLayoutManager llm = new LinearLayoutManager(mContext);
		mRecyclerView.setLayoutManager(llm);
		mAdapter = new VideoListAdapter(mContext, this);
		mRecyclerView.setAdapter(mAdapter);

		// A fragment without a preset list, fresh or restored, fetches by category; otherwise the
		// list is shown directly.
		if (mVideos == null)
			enqueVideosRequest();
		else
			showVideoList();

		return v;
	}

	@Override
	public void onItemClick(int position) {
		Intent intent = new Intent(mContext, YouTubeplayerActivity.class);
		intent.putExtra(YouTubeplayerActivity.ARG_ORIENTATION_LANDSCAPE, true);
		// Opens the player in landscape and asks it to close when the video ends.
		intent.putExtra(YouTubeplayerActivity.ARG_YOUTUBE_PLAYER_ID, mVideos.get(position).youtubeIdVideo);
		intent.putExtra(YouTubeplayerActivity.ARG_CLOSE_ACTIVITY_ON_END, true);
		startActivity(intent);
	}

	private void enqueVideosRequest() {

		if (getActivity() != null)
			((BaseActivity) getActivity()).showLoading();

		// Attaches the listener to a running request of this type and key. When there is none, the
		// listener's onRequestNotFound starts one.
		mUncachedSpiceManager.addListenerIfPending(ApiResponse.class, this.hashCode(), new VideosRequestListener());
	}

	/**
	 * Shared by the preset path and the success path. It expects mVideos to be non-null, because
	 * setData stores it as the adapter's list.
	 */
	private void showVideoList() {
		mVideosContainer.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
		mAdapter.setData(mVideos);
		mRecyclerView.requestFocus();
	}

	private class VideosRequestListener extends BaseRequestListener<ApiResponse> {
		@Override
		public void onRequestUnhandledFailure(BaseException spiceException) {
			if (getActivity() != null)
				((BaseActivity) getActivity()).hideLoading();

			// The network error is reported the same way whatever the failure.
			mActivity.showErrorMessage(mContext.getString(R.string.error_network));
		}

		@Override
		public void onRequestSuccess(ApiResponse result) {
			if (getActivity() != null)
				((BaseActivity) getActivity()).hideLoading();

			// A null result leaves mVideos unchanged. Requests start only while it is null, so the
			// empty view then appears.
			if (result != null)
				mVideos = (ArrayList<Video>) result.message;

			// A missing or zero-length list hides the list container and shows the empty view
			// instead.
			if (mVideos != null && mVideos.size() > 0)
				showVideoList();
			else {
				mVideosContainer.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onRequestNotFound() {
			// No pending request: start loading the category's videos
			VideosByCategoryRequest request = new VideosByCategoryRequest(mVideoCategory.id);
			// Same hash code key as the pending check, so a later recreation can find this
			// request.
			mUncachedSpiceManager.execute(request, VideoListFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new VideosRequestListener());
		}
	}
}
