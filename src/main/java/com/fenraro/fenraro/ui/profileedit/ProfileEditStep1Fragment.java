/*
 * First profile edit step: fetches ProfileEditData through the uncached spice manager, wraps it in
 * a ProfileEditForm and shows its step 1 fields in a RecyclerView. A submit replaces this fragment
 * with step 2, passing the same form object, so the values typed here are still in the form step 2
 * submits. The request is keyed by this fragment's hashCode: the pending lookup runs first and a
 * fresh fetch starts only when nothing is pending.
 */
package com.fenraro.fenraro.ui.profileedit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.robospice.ProfileEditDataRequest;
import com.fenraro.fenraro.data.wrapper.ProfileEditData;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.form.FormAdapter;
import com.fenraro.fenraro.ui.components.form.view.FormElement;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.PendingRequestListener;

public class ProfileEditStep1Fragment extends BaseFragment {

    public static final String TAG = ProfileEditStep1Fragment.class.getSimpleName();

    private final int STEP_NUMBER = 1;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private FormAdapter mAdapter;

    private FormAdapter.FormListener mFormListener;
    private ProfileEditForm mProfileEditForm;

    public ProfileEditStep1Fragment() {
        mFormListener = new FormAdapter.FormListener() {
            @Override
            public void onChoice(FormElement element, int choicePosition) {
            }

            // Step 2 receives and submits this same form object, not a copy built from fresh data.
            @Override
            public void onSubmit() {
                ((BaseActivity) getActivity()).replaceFragment(null, ProfileEditStep2Fragment.newInstance(mProfileEditForm), true);
            }

            @Override
            public void onClick(FormElement element) {
            }
        };
    }

    public static ProfileEditStep1Fragment newInstance() {
        return new ProfileEditStep1Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsUtils.profiloAggiornamento();
        // The adapter is made once per fragment instance, so when only the view is rebuilt it
        // keeps the same adapter and form.
        mAdapter = new FormAdapter((BaseActivity) getActivity(), mFormListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        mUnbinder = ButterKnife.bind(this, root);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        // A form already loaded, as when the view is rebuilt after step 2 is popped, is shown
        // again without another fetch; otherwise the data is requested.
        if (mProfileEditForm == null) {
            enqueProfileEditDataRequest();
        } else {
            setupList();
        }

        return root;
    }

    private void setupList() {
        mAdapter.setForm(mProfileEditForm.getForm(STEP_NUMBER));
    }

    private void enqueProfileEditDataRequest() {
        ((BaseActivity) getActivity()).showLoading();

        // First tries to join a request already pending under this key; if there is none,
        // onRequestNotFound starts a new one.
        mUncachedSpiceManager.addListenerIfPending(ProfileEditData.class, this.hashCode(), new ProfileEditDataRequestListener());
    }

    class ProfileEditDataRequestListener implements PendingRequestListener<ProfileEditData> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            ((BaseActivity) getActivity()).hideLoading();
            // Loading is hidden before the error so the spinner does not stay up after a failed
            // fetch.
            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(ProfileEditData profileEditData) {
            ((BaseActivity) getActivity()).hideLoading();
            // The form is built only here, from the fetched data, and then bound to the adapter.
            mProfileEditForm = new ProfileEditForm(profileEditData);
            setupList();
        }

        /**
         * ALWAYS_EXPIRED means any cached ProfileEditData is ignored and the profile is fetched
         * fresh each time.
         */
        @Override
        public void onRequestNotFound() {
            // Same cache key as the pending lookup, so a running request can be rejoined
            mUncachedSpiceManager.execute(new ProfileEditDataRequest(), ProfileEditStep1Fragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new ProfileEditDataRequestListener());
        }
    }
}
