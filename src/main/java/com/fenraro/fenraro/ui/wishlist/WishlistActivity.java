/*
 * Hosts WishlistFragment under a back-arrow toolbar titled with the wishlist string and passes it
 * an optional product read from the launch intent. It also acts as the fragment's listener: the
 * start and finish of a request show and hide the loading indicator, and a tapped wishlist opens
 * its product list.
 */
package com.fenraro.fenraro.ui.wishlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Product;
import com.fenraro.fenraro.data.models.Wishlist;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;
import com.fenraro.fenraro.ui.wishlistproduct.WishlistProductsActivity;

/**
 * Wishlist elements
 */
public class WishlistActivity extends BaseBackActivity implements WishlistFragment.OnFragmentInteractionListener {

    //region CONSTANTS

    public static final String ARGS_PRODUCT = "product";

    //endregion

    //region ATTRIBUTES

    public Product mProduct;

    //endregion

    //region CONSTRUCTORS

    public static Intent getCallingIntent(@NonNull Context context) {
        return new Intent(context, WishlistActivity.class);
    }

    //endregion

    //region LIFECYCLE

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultToolbarTitle(getString(R.string.wishlist));
        // The result is null when the intent has no product extra, and getCallingIntent never adds
        // one; the fragment then receives null.
        mProduct = (Product) getIntent().getSerializableExtra(ARGS_PRODUCT);

        // Adds the fragment only on first creation; after a recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, WishlistFragment.newInstance(mProduct))
                    .commit();
        }
    }

    //endregion

    //region LISTENERS

    @Override
    public void onRequestStarted() {
        showLoading();
    }

    @Override
    public void onRequestFinish() {
        hideLoading();
    }

    @Override
    public void onWishlistClicked(Wishlist wishlist) {
        startActivity(WishlistProductsActivity.getCallingIntent(this, wishlist));
    }

    //endregion
}
