/*
 * Screen for video categories that sets the toolbar title and puts VideoCategoriesFragment in the
 * content frame.
 */
package com.fenraro.fenraro.ui.videocategories;

import android.os.Bundle;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;

public class VideoCategoriesActivity extends BaseBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setDefaultToolbarTitle(getString(R.string.video));

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, VideoCategoriesFragment.newInstance())
                    .commit();
        }
    }
}
