/*
 * Opens a single News item in a read-more screen. getCallingIntent packs the item as a
 * serializable extra, and onCreate reads it back, titles the toolbar with its link and adds the
 * read-more fragment on first creation.
 */
package com.fenraro.fenraro.ui.newsreadmore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.News;
import com.fenraro.fenraro.ui.base.activities.BaseToolbarActivity;

public class NewsReadMoreActivity extends BaseToolbarActivity
{
    public static final String ARGS_NEWS = "news";
    public News mNews;

    public static Intent getCallingIntent (Context context, News news)
    {
        Intent intent = new Intent(context, NewsReadMoreActivity.class);
        intent.putExtra(ARGS_NEWS, news);
        return intent;
    }

    @Override
    public void onCreate (Bundle state)
    {
        super.onCreate(state);
        // The intent must carry this extra; without it, mNews is null and the next line throws.
        mNews = (News)getIntent().getSerializableExtra(ARGS_NEWS);
        setDefaultToolbarTitle(mNews.link);

        if(state == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, NewsReadMoreFragment.newInstance(mNews))
                    .commit();
        }

    }
}
