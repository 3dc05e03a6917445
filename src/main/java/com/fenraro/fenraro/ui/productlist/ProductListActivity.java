/*
 * Packs and unpacks the filters for the product list screen and chooses its toolbar title.
 * getCallingIntent writes all eight values into the intent, nulls included. onCreate reads them
 * back, picks a title in a fixed order of precedence, and on first creation adds a
 * ProductListFragment that receives the same eight values.
 */
package com.fenraro.fenraro.ui.productlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.FeatureValue;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;

/**
 * Hosts the paged product list: the products of a category (optionally of a channel), all
 * products, the similar products of one product, or the results of a search.
 */
public class ProductListActivity extends BaseBackActivity {

    /**
     * These keys must match between getCallingIntent and onCreate; they are the only link between
     * the two.
     */
    public static final String ARGS_FEATURE = "feature";
    public static final String ARGS_CHANNEL_ID = "channel_id";
    public static final String ARGS_QUERY = "query";
    public static final String ARGS_FEATURE_IDS = "feature_ids";
    public static final String ARGS_WEIGHT_FROM = "weight_from";
    public static final String ARGS_WEIGHT_TO = "weight_to";
    public static final String ARGS_SIMILAR_PRODUCT_ID = "similar_product_id";
    public static final String ARGS_IS_PERFECT_FOR_YOU = "isPerfectForYou";

    public static Intent getCallingIntent(Context context, FeatureValue featureValue, String featureMenuChannelId,
                                          String searchQuery, String[] searchFeaturesId, String weightFrom,
                                          String weightTo, String similarProductId, boolean isPerfectForYou) {
        Intent intent = new Intent(context, ProductListActivity.class);
        // Stored as a Serializable extra, which is why onCreate reads it with
        // getSerializableExtra.
        intent.putExtra(ARGS_FEATURE, featureValue);
        intent.putExtra(ARGS_CHANNEL_ID, featureMenuChannelId);
        intent.putExtra(ARGS_QUERY, searchQuery);
        // A String[] extra; onCreate reads it back with getStringArrayExtra.
        intent.putExtra(ARGS_FEATURE_IDS, searchFeaturesId);
        intent.putExtra(ARGS_WEIGHT_FROM, weightFrom);
        intent.putExtra(ARGS_WEIGHT_TO, weightTo);
        intent.putExtra(ARGS_SIMILAR_PRODUCT_ID, similarProductId);
        intent.putExtra(ARGS_IS_PERFECT_FOR_YOU, isPerfectForYou);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Every missing extra reads back as null; only the flag below has a default.
        FeatureValue featureValue = (FeatureValue) intent.getSerializableExtra(ARGS_FEATURE);
        String channelId = intent.getStringExtra(ARGS_CHANNEL_ID);
        String query = intent.getStringExtra(ARGS_QUERY);
        String[] featureIds = intent.getStringArrayExtra(ARGS_FEATURE_IDS);
        String weightFrom = intent.getStringExtra(ARGS_WEIGHT_FROM);
        String weightTo = intent.getStringExtra(ARGS_WEIGHT_TO);
        String similarProductId = intent.getStringExtra(ARGS_SIMILAR_PRODUCT_ID);
        // False when the extra is absent, so intents built without getCallingIntent fall through
        // to the later titles.
        boolean isPerfectForYou = intent.getBooleanExtra(ARGS_IS_PERFECT_FOR_YOU, false);

        // One filter is enough: a null query, an empty id array, weightFrom "" and weightTo "5"
        // still make this true because of the upper weight bound.
        boolean isSearch = !TextUtils.isEmpty(query) || (featureIds != null && featureIds.length > 0)
                || !TextUtils.isEmpty(weightFrom) || !TextUtils.isEmpty(weightTo);

        // Similar products keep the category of the product they come from, so they are checked
        // first.
        if (!TextUtils.isEmpty(similarProductId)) {
            setDefaultToolbarTitle(getString(R.string.similar_products));
        } else if (featureValue != null) {
            // When a feature value and search filters arrive together, this branch wins, so the
            // toolbar shows the category name rather than the search title.
            setDefaultToolbarTitle(featureValue.value);
        } else if (isSearch) {
            setDefaultToolbarTitle(getString(R.string.search));
        } else if (isPerfectForYou) {
            setDefaultToolbarTitle(getString(R.string.perfect_for_you));
        } else {
            // Reached only when no similar id, no feature value, no search filter and no "perfect
            // for you" flag were given.
            setDefaultToolbarTitle(getString(R.string.all_products));
        }

        // On recreation the fragment manager restores the fragment already added, so adding
        // another here would stack a second list in the same frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, ProductListFragment.newInstance(featureValue, channelId, query,
                            featureIds, weightFrom, weightTo, similarProductId, isPerfectForYou))
                    .commit();
        }
    }
}
