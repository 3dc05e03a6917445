/*
 * Displays one news item read from the Serializable "news" extra; without it the activity finishes
 * at once. The detail layout is inflated straight into the base activity's content frame, then
 * loadUi fills in the picture, the text fields and the date, and connects "read more" to
 * NewsReadMoreActivity when the item has a link. Empty text fields are hidden by setText rather
 * than shown blank.
 */
package com.fenraro.fenraro.ui.newsdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.News;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;
import com.fenraro.fenraro.ui.newsreadmore.NewsReadMoreActivity;

import it.zenvolio.handroix.providers.HdxPicassoProvider;
import it.zenvolio.handroix.utils.HdxDateUtility;

import java.util.Date;

/**
 * Shows one news item, passed by the list as the "news" extra; "read more" opens its link.
 */
public class NewsDetailActivity extends BaseBackActivity {

    public static final String ARGS_NEWS = "news";

    private News mNews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultToolbarTitle(getString(R.string.news));

        mNews = (News) getIntent().getSerializableExtra(ARGS_NEWS);
        // finish() with return keeps loadUi from ever running on a null item.
        if (mNews == null) {
            finish();
            return;
        }

        // With attachToRoot true, inflate returns the content frame itself, so the lookups in
        // loadUi search that whole frame.
        View layout = getLayoutInflater().inflate(R.layout.fragment_news_detail,
                (ViewGroup) findViewById(R.id.content_frame), true);
        loadUi(layout);
    }

    private void loadUi(View layout) {
        ImageView imageIv = (ImageView) layout.findViewById(R.id.news_iv);
        String imageUrl = mNews.getDetailImageUrl();
        // An empty or null address shows the placeholder directly, without a Picasso request.
        if (!TextUtils.isEmpty(imageUrl)) {
            HdxPicassoProvider.getPicasso(this)
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_img_placeholder)
                    .fit().centerCrop()
                    .into(imageIv);
        } else {
            imageIv.setImageResource(R.drawable.ic_img_placeholder);
        }

        // A missing title, author or description hides its view instead of leaving an empty line.
        setText((TextView) layout.findViewById(R.id.title), mNews.title);
        setText((TextView) layout.findViewById(R.id.who), mNews.who);
        setText((TextView) layout.findViewById(R.id.description), mNews.description);

        // The API sends "yyyy-MM-dd HH:mm:ss"; anything else is shown as it is.
        String date = mNews.dateAdd;
        // An empty date skips parsing. When parsing yields null, the raw string is kept, and
        // setText hides the view only when that string is empty.
        Date parsed = TextUtils.isEmpty(date) ? null : HdxDateUtility.convertStringToDate(date, "yyyy-MM-dd HH:mm:ss");
        if (parsed != null) {
            date = HdxDateUtility.convertDateToString(parsed, "dd/MM/yyyy");
        }
        setText((TextView) layout.findViewById(R.id.date), date);

        View readMore = layout.findViewById(R.id.read_more);
        // Without a link the button is removed, so it can never open an empty page.
        if (TextUtils.isEmpty(mNews.link)) {
            readMore.setVisibility(View.GONE);
        } else {
            readMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(NewsReadMoreActivity.getCallingIntent(NewsDetailActivity.this, mNews));
                }
            });
        }
    }

    /**
     * The view is only ever hidden, never shown again, which is enough for a layout filled once.
     */
    private void setText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }
}
