/*
 * Hosts the category list screen. It reads a boolean intent extra, picks the toolbar title from
 * it, and on first creation adds a list fragment built with that same flag to the content frame.
 */
package com.fenraro.fenraro.ui.productcategorylist;

import android.os.Bundle;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;

public class ProductCategoryListActivity extends BaseBackActivity {

    public static final String ARGS_IS_PERFECT_FOR_YOU = "isPerfectForYou";

    private boolean mIsPerfectForYou;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsPerfectForYou = getIntent().getBooleanExtra(ARGS_IS_PERFECT_FOR_YOU, false);

        if(mIsPerfectForYou) {
            setDefaultToolbarTitle(getString(R.string.perfect_for_you));
        } else {
            setDefaultToolbarTitle(getString(R.string.catalog));
        }

        // Only on first creation, because after recreation the fragment manager restores the
        // fragment already added, and adding again would stack a second copy.
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, ProductCategoryListFragment.newInstance(mIsPerfectForYou))
                    .commit();
        }
    }
}
