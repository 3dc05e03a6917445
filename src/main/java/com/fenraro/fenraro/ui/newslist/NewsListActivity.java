/*
 * Hosts the news list screen, titling the toolbar and adding the list fragment to the content
 * frame.
 */
package com.fenraro.fenraro.ui.newslist;

import android.os.Bundle;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;

public class NewsListActivity extends BaseBackActivity
{
    @Override
    public void onCreate (Bundle state)
    {
        super.onCreate(state);
        setDefaultToolbarTitle(getString(R.string.news));

        // The fragment is added only on first creation, because a recreated activity gets its
        // earlier fragment back from the fragment manager.
        if(state == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, NewsListFragment.newInstance())
                    .commit();
        }

    }
}
