/*
 * Connects ProductListFragment to its inflated layout. The constructor looks up the list, empty
 * view, products container and search bar by id and stores them in the fragment's fields, and
 * unbind clears them again.
 */
package com.fenraro.fenraro.ui.productlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.fenraro.fenraro.R;

public class ProductListFragment_ViewBinding implements Unbinder {
    private ProductListFragment target;

    public ProductListFragment_ViewBinding(ProductListFragment target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the layout has no view with that id, or
        // the view is not of the requested type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        target.mProductsContainer = Utils.findRequiredView(source, R.id.products_container, "field 'mProductsContainer'");
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", FloatingSearchView.class);
    }

    @Override
    public void unbind() {
        ProductListFragment target = this.target;
        // A second unbind call fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.mProductsContainer = null;
        target.mSearchEt = null;
    }
}
