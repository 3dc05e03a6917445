/*
 * Shows videos as rows with a title and a YouTube thumbnail, and reports taps on a row's thumbnail
 * area to a listener as that row's position. setData swaps in the caller's list object and
 * refreshes every row. Each bind first hides the thumbnail container, then initializes the
 * thumbnail view. The container is revealed only when the thumbnail loads and the holder still
 * shows the same position.
 */
package com.fenraro.fenraro.ui.videolist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Video;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {

	public interface OnItemClickListener {
		void onItemClick(int position);
	}
	
	/**
	 * Starts empty, so the list shows no rows before setData. setData then stores the caller's
	 * list object itself, so the caller and the adapter see the same elements.
	 */
	private List<Video> mData;
	private Context mContext;
	private OnItemClickListener mListener;

	VideoListAdapter(Context context, OnItemClickListener listener) {
		mContext = context;
		mListener = listener;
		mData = new ArrayList<>();
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_video_list_item, parent, false);
		return new ViewHolderItem(v);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

		Video video = mData.get(position);
		final ViewHolderItem viewHolderItem = (ViewHolderItem) holder;

		viewHolderItem.titleTv.setText(video.title);
		// Stored for the click handler and rewritten on every bind, because holders are recycled
		// for other positions.
		viewHolderItem.position = position;
		// The video id rides on the view's tag and is read back once the thumbnail loader is
		// ready.
		viewHolderItem.youTubeThumbnailView.setTag(video.youtubeIdVideo);

		// Hidden until the new thumbnail arrives, so a recycled row does not show the previous
		// video's image.
		viewHolderItem.youtubeThumbnailContainer.setVisibility(View.INVISIBLE);

		viewHolderItem.youTubeThumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
			@Override
			public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
				youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
					@Override
					public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
						// Loads finish asynchronously. Example: a holder bound at position 3 is
						// recycled to 10 before its load ends, so getAdapterPosition returns 10,
						// the test fails, and the container stays hidden.
						if (holder.getAdapterPosition() == position)
							viewHolderItem.youtubeThumbnailContainer.setVisibility(View.VISIBLE);
					}

					// A failed load leaves the container hidden, so the row shows only its title.
					@Override
					public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
					}
				});
				youTubeThumbnailLoader.setVideo(youTubeThumbnailView.getTag().toString());
			}

			@Override
			public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
			}
		});		
	}

	public void setData(ArrayList<Video> videos) {
		mData = videos;
		notifyDataSetChanged();
	}	

	public class ViewHolderItem extends RecyclerView.ViewHolder {
		@BindView(R.id.title)
		TextView titleTv;
		@BindView(R.id.youtube_thumbnail)
		YouTubeThumbnailView youTubeThumbnailView;
		@BindView(R.id.youtube_thumbnail_container)
		RelativeLayout youtubeThumbnailContainer;
		
		int position;

		public ViewHolderItem(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		/**
		 * Reached through the generated binding. With no listener set, the tap is ignored.
		 */
		@OnClick(R.id.youtube_thumbnail_container)
		public void onClick(View view) {
			if (mListener != null)
				mListener.onItemClick(position);
		}

	}
}
