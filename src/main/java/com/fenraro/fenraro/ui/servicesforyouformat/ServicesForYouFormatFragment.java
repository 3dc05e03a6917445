/*
 * Loads the user's chosen-for-you services and shows them in a grid, or shows an empty view when
 * there are none. onCreateView binds the views, shows the activity's loading indicator, and
 * attaches a listener to any pending uncached request keyed by this fragment's hashCode. If no
 * request is pending, onRequestNotFound runs a fresh one under the same key. On success the data
 * is stored and the adapter is built, and tapping an item opens ServicesForYouTemplateActivity for
 * that service's template type.
 */
package com.fenraro.fenraro.ui.servicesforyouformat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.ChosenForYouData;
import com.fenraro.fenraro.data.robospice.ChosenForYouServicesRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.events.UpdateFirstLevelToolbarTitleEvent;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.servicesforyoutemplate.ServicesForYouTemplateActivity;
import com.octo.android.robospice.persistence.DurationInMillis;

import it.zenvolio.handroix.providers.HdxBusProvider;

public class ServicesForYouFormatFragment extends BaseFragment implements ServicesForYouFormatAdapter.OnItemClickListener {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    View mEmptyView;

    private ChosenForYouData mChosenForYouData;

    private ServicesForYouFormatAdapter mAdapter;

    public static ServicesForYouFormatFragment newInstance() {
        return new ServicesForYouFormatFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics call sits in onCreate, so it fires once per fragment creation, not on each
        // view recreation.
        AnalyticsUtils.servizi();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_services_for_you_format, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        enqueChosenForYouRequest();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting on every resume sends the title and showLogo=false again whenever this fragment
        // returns to the front.
        UpdateFirstLevelToolbarTitleEvent event = new UpdateFirstLevelToolbarTitleEvent();
        event.showLogo = false;
        event.title = mContext.getString(R.string.services_for_you);
        HdxBusProvider.getBus().post(event);
    }

    private void setupAdapter() {
        // The column count comes from an integer resource, so it can vary by device configuration.
        final int column = mContext.getResources().getInteger(R.integer.catalog_rv_column);
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, column);
        // With 2 columns, the header takes span 2 and each service takes span 1, so services lay
        // out two per row beneath it.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the header spans the full row
                if (position == 0)
                    return column;
                else
                    return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new ServicesForYouFormatAdapter(this, mChosenForYouData);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(int position) {
        // position is already the zero-based service index, because the adapter subtracts the
        // header row before reporting clicks.
        String service = mChosenForYouData.getServices().get(position);
        String type = mChosenForYouData.getTemplateTypeByPermission(service);
        startActivity(ServicesForYouTemplateActivity.getCallingIntent(getActivity(), type));
    }

    private void enqueChosenForYouRequest() {
        ((BaseActivity)getActivity()).showLoading();
        // The key is hashCode(), the same key onRequestNotFound uses. A request this fragment
        // instance already started is therefore re-attached instead of being sent again.
        mUncachedSpiceManager.addListenerIfPending(ChosenForYouData.class,
                hashCode(), new ChosenForYouRequestListener());
    }

    private class ChosenForYouRequestListener extends BaseRequestListener<ChosenForYouData> {

        @Override
        public void onRequestUnhandledFailure(BaseException error) {
            ((BaseActivity)getActivity()).hideLoading();
            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(ChosenForYouData chosenForYouData) {
            ((BaseActivity)getActivity()).hideLoading();
            mChosenForYouData = chosenForYouData;
            // An empty list shows mEmptyView and never builds the adapter, so mAdapter stays null
            // in that case.
            if (mChosenForYouData.getServices().isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                setupAdapter();
            }
        }

        @Override
        public void onRequestNotFound() {
            ChosenForYouServicesRequest request = new ChosenForYouServicesRequest();
            // ALWAYS_EXPIRED makes the request load anew instead of returning a cached result. A
            // fresh listener handles the outcome the same way as in the pending case.
            mUncachedSpiceManager.execute(request, ServicesForYouFormatFragment.this.hashCode(),
                    DurationInMillis.ALWAYS_EXPIRED, new ChosenForYouRequestListener());
        }
    }

}
