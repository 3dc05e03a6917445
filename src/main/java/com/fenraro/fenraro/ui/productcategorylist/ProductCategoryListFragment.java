/*
 * Shows the catalog of feature values, or the personal suggestions variant when the flag is set.
 * onCreateView binds views and attaches to a pending menu request or starts one. On success, the
 * FeatureMenu result either shows an empty view or fills a grid through
 * ProductCategoryListAdapter. Adapter taps return here: the header opens a dialog that changes the
 * header selection and rebinds, and other rows open the product list with the chosen value and
 * header value. mFeatureMenu is shared by the dialog, the span lookup, the adapter and the click
 * handler, and it stays null until a request succeeds.
 */
package com.fenraro.fenraro.ui.productcategorylist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.FeatureMenu;
import com.fenraro.fenraro.data.models.FeatureValue;
import com.fenraro.fenraro.data.robospice.FeatureMenuRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.events.UpdateFirstLevelToolbarTitleEvent;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.dialogs.ListDialog;
import com.fenraro.fenraro.ui.productlist.ProductListActivity;
import com.octo.android.robospice.persistence.DurationInMillis;

import it.zenvolio.handroix.providers.HdxBusProvider;

import java.util.List;

public class ProductCategoryListFragment extends BaseFragment {

    /**
     * Same key string as the activity's extra, but used only for this fragment's own arguments
     * bundle.
     */
    private static final String ARGS_IS_PERFECT_FOR_YOU = "isPerfectForYou";

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    View mEmptyView;

    private FeatureMenu mFeatureMenu;
    private ProductCategoryListAdapter mAdapter;

    private boolean mIsPerfectForYou;

    /**
     * Passes the flag through arguments so it survives fragment recreation, unlike a constructor
     * parameter.
     */
    public static ProductCategoryListFragment newInstance(boolean isPerfectForYou) {
        ProductCategoryListFragment fragment = new ProductCategoryListFragment();

        Bundle args = new Bundle();
        args.putBoolean(ARGS_IS_PERFECT_FOR_YOU, isPerfectForYou);
        fragment.setArguments(args);

        return fragment;
    }

    public ProductCategoryListFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the flag stays false, which means the catalog variant.
        Bundle args = getArguments();
        if(args != null) {
            mIsPerfectForYou = args.getBoolean(ARGS_IS_PERFECT_FOR_YOU);
        }

        if(mIsPerfectForYou) {
            AnalyticsUtils.perfetti();
        } else {
            AnalyticsUtils.catalogo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_product_category_list, container, false);
        mUnbinder = ButterKnife.bind(this, layout);
        // Requested on every view creation, after binding, because the listener touches the bound
        // views.
        enqueFeaturesCategoriesRequest();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the flag variant posts a title event: it carries the suggestions title and hides
        // the logo.
        if(mIsPerfectForYou) {
            UpdateFirstLevelToolbarTitleEvent updateFirstLevelToolbarTitleEvent = new UpdateFirstLevelToolbarTitleEvent();
            updateFirstLevelToolbarTitleEvent.showLogo = false;
            updateFirstLevelToolbarTitleEvent.title = mContext.getString(R.string.perfect_for_you);
            HdxBusProvider.getBus().post(updateFirstLevelToolbarTitleEvent);

        }
    }

    /**
     * Copies each header value's text into an array for the dialog, keeping list order. Dialog
     * index i is therefore the same as the value index, including the placeholder inserted at
     * index 0 by showFeatureList.
     */
    private void showHeaderDialog() {
        List<FeatureValue> values = mFeatureMenu.getHeaderFeature().featureValueList;
        String[] models = new String[values.size()];

        for (int i=0; i < values.size(); i++) {
            models[i] = values.get(i).value;
        }

        ListDialog listDialog = ListDialog.newInstance(mFeatureMenu.getHeaderFeature().name, models, new ListDialog.ListDialogListener() {

            @Override
            public void onItemClicked(int i) {
                // Stores the choice and rebinds all rows, so the header row shows the newly chosen
                // value text.
                mFeatureMenu.setHeaderSelectPosition(i);
                mAdapter.setData(mFeatureMenu);
            }
        });
        listDialog.show(mActivity);
    }

    private void showEmptyView() {
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after a successful request. When the header is on, each run prepends a quoted
     * placeholder value and selects it, so the header starts showing that prompt text.
     */
    private void showFeatureList() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        if (mFeatureMenu.hasHeaderEnabled()) {
            FeatureValue fv = new FeatureValue();
            fv.value = getString(R.string.ph_double_quotes, getString(R.string.select_channel));
            mFeatureMenu.getHeaderFeature().featureValueList.add(0, fv);
            mFeatureMenu.setHeaderSelectPosition(0);
        }

        // The column count comes from resources, so it can differ per screen configuration.
        final int column = mContext.getResources().getInteger(R.integer.catalog_rv_column);
        mRecyclerView.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, column);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header, and the position FeatureMenu reports as last, span the full row;
                // other cells take one column. Example: with 2 columns, items pair up, while
                // header and footer each fill a row.
                if((position == 0 && mFeatureMenu.hasHeaderEnabled()) || mFeatureMenu.isLastPosition(position)) {
                    return column;
                }

                return 1;
            }
        });

        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new ProductCategoryListAdapter(mAdapterListener, mFeatureMenu);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Shows loading and attaches to any running FeatureMenu request keyed by this fragment's
     * hashCode. If none is pending, the listener's onRequestNotFound starts one under the same
     * key.
     */
    private void enqueFeaturesCategoriesRequest() {
        ((BaseActivity)getActivity()).showLoading();
        mUncachedSpiceManager.addListenerIfPending(FeatureMenu.class, hashCode(), new FeaturesCategoriesRequestListener());
    }

    private ProductCategoryListAdapter.OnItemClickListener mAdapterListener = new ProductCategoryListAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position) {
            // Position 0 means the header only when the header is enabled; otherwise it is the
            // first item.
            if(mFeatureMenu.hasHeaderEnabled() && position == 0) {
                showHeaderDialog();
            }
            else {
                FeatureValue selectedFeatureValue = null;
                String headerFeatureValueId = null;

                // Positions FeatureMenu rejects, such as the footer, leave the selected value
                // null.
                if(mFeatureMenu.isPositionValid(position)) {
                    selectedFeatureValue = mFeatureMenu.getFeatureValueByPosition(position);
                }

                if(mFeatureMenu.getHeaderFeatureValue() != null) {
                    headerFeatureValueId = mFeatureMenu.getHeaderFeatureValue().idFeatureValue;
                }

                // Passes the selected value, or null, the header value id, and the flag; the
                // remaining arguments are empty strings and nulls.
                startActivity(ProductListActivity.getCallingIntent(getActivity(), selectedFeatureValue, headerFeatureValueId,
                        "", null, "", "", null, mIsPerfectForYou));
            }
        }
    };

    /**
     * Handles the request lifecycle. Success and failure both hide the loading indicator shown in
     * enqueFeaturesCategoriesRequest.
     */
    private class FeaturesCategoriesRequestListener extends BaseRequestListener<FeatureMenu> {

         @Override
         public void onRequestSuccess(FeatureMenu result) {
            ((BaseActivity)getActivity()).hideLoading();
            mFeatureMenu = result;
            // In the flag variant, an account completion below 100 shows the empty view instead of
            // the list. Example: completed 80 shows the empty view, and 100 shows the list.
            if (mIsPerfectForYou && App.getUser().getAccount().completed < 100) {
                 showEmptyView();
             } else {
                 showFeatureList();
             }
         }

        @Override
        public void onRequestNotFound() {
            FeatureMenuRequest request = new FeatureMenuRequest();
            // Uses the same hashCode key as the pending lookup; ALWAYS_EXPIRED treats any cached
            // copy as stale, so the data is fetched again.
            mUncachedSpiceManager.execute(request, ProductCategoryListFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new FeaturesCategoriesRequestListener());
        }

        /**
         * Unhandled failure ends loading and shows the network error message; the list stays as it
         * was.
         */
        @Override
        public void onRequestUnhandledFailure(BaseException spiceException) {
             ((BaseActivity)getActivity()).hideLoading();
            // Show error message
            mActivity.showErrorMessage(mContext.getString(R.string.error_network));
        }
    }
}
