/*
 * Hosts the video list screen and picks which list fragment to add from the launching intent. It
 * uses either a serialized category, or a serialized list of videos plus a product string. The
 * category extra wins when both are present, and with neither extra nothing is added.
 */
package com.fenraro.fenraro.ui.videolist;

import android.os.Bundle;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Video;
import com.fenraro.fenraro.data.models.VideoCategory;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;

import java.util.ArrayList;

public class VideoListActivity extends BaseBackActivity {
	
	public static final String ARGS_CATEGORY = "category";
	public static final String ARGS_PRODUCT = "product";
	public static final String ARGS_VIDEOS = "videos";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setDefaultToolbarTitle(getString(R.string.video));
		
		if (getIntent().hasExtra(ARGS_CATEGORY)) {
			VideoCategory category = (VideoCategory) getIntent().getSerializableExtra(ARGS_CATEGORY);
			// A non-null saved state means the fragment manager has already restored the earlier
			// fragment, so adding again would stack a second copy in content_frame.
			if (savedInstanceState == null)
				getSupportFragmentManager().beginTransaction().add(R.id.content_frame, VideoListFragment.newInstance(category)).commit();
		} else if (getIntent().hasExtra(ARGS_VIDEOS)) {
			ArrayList<Video> videos = (ArrayList<Video>) getIntent().getSerializableExtra(ARGS_VIDEOS);
			if (savedInstanceState == null)
				getSupportFragmentManager().beginTransaction().add(R.id.content_frame, VideoListFragment.newInstance(videos, getIntent().getStringExtra(ARGS_PRODUCT))).commit();
		}		
	}
}
