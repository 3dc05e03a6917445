/*
 * Second profile edit step: shows step 2 of the ProfileEditForm handed over by step 1 and sends
 * the form's params with ProfileEditSubmitRequest when submitted. Taps on the privacy checkbox or
 * either privacy label id open the disclosure link in a browser. A failed submit shows either the
 * form errors from the exception as an HTML dialog or a generic network error; success returns
 * RESULT_OK to the calling activity and closes it.
 */
package com.fenraro.fenraro.ui.profileedit;

import android.app.Activity;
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
import com.fenraro.fenraro.data.exceptions.FormSubmitException;
import com.fenraro.fenraro.data.robospice.ProfileEditSubmitRequest;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.form.FormAdapter;
import com.fenraro.fenraro.ui.components.form.view.FormElement;
import com.fenraro.fenraro.ui.utils.SystemUtils;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.PendingRequestListener;

public class ProfileEditStep2Fragment extends BaseFragment {

    public static final String TAG = ProfileEditStep2Fragment.class.getSimpleName();

    private final int STEP_NUMBER = 2;

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private FormAdapter mAdapter;

    private FormAdapter.FormListener mFormListener;
    private ProfileEditForm mProfileEditForm;

    public ProfileEditStep2Fragment() {
        mFormListener = new FormAdapter.FormListener() {
            @Override
            public void onChoice(FormElement element, int choicePosition) {

            }

            @Override
            public void onSubmit() {
                enqueProfileEditSubmitRequest();
            }

            @Override
            public void onClick(FormElement element) {
                // Only the two privacy label ids and the privacy checkbox react to clicks; any
                // other element is ignored.
                switch (element.getId()) {
                    case ProfileEditStep2Form.PRIVACY_LABEL_ID:
                    case ProfileEditStep2Form.PRIVACY_1_LABEL_ID:
                    case "privacy":
                        SystemUtils.openUrlInBrowser(getActivity(), getString(R.string.link_disclosure));
                        break;
                }
            }
        };
    }

    public static ProfileEditStep2Fragment newInstance(ProfileEditForm form) {
        ProfileEditStep2Fragment fragment = new ProfileEditStep2Fragment();
        // Set directly rather than through arguments, so after the screen is recreated the form
        // is null and onCreateView goes back to step 1, which loads the data again.
        fragment.mProfileEditForm = form;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsUtils.profiloAggiornamento();
        // Same adapter setup as step 1; the form itself is attached only in onCreateView once it
        // is known to be present.
        mAdapter = new FormAdapter((BaseActivity) getActivity(), mFormListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        mUnbinder = ButterKnife.bind(this, root);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        // Popping here removes this step so the user lands on the step 1 screen instead of an
        // empty list.
        if (mProfileEditForm == null) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            mAdapter.setForm(mProfileEditForm.getForm(STEP_NUMBER));
        }

        return root;
    }

    private void enqueProfileEditSubmitRequest() {
        ((BaseActivity) getActivity()).showLoading();

        // Joins a submit already pending under this fragment's key; otherwise onRequestNotFound
        // sends a new one with the current params.
        mUncachedSpiceManager.addListenerIfPending(Boolean.class, this.hashCode(), new ProfileEditSubmitRequestListener());
    }

    class ProfileEditSubmitRequestListener implements PendingRequestListener<Boolean> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            ((BaseActivity) getActivity()).hideLoading();
            // Form validation errors show a dialog; any other failure shows the network error.
            if (spiceException.getCause() instanceof FormSubmitException) {
                // The HTML message is built from the exception with this fragment's form passed
                // in.
                FormSubmitException formSubmitException = ((FormSubmitException) spiceException.getCause());

                showErrorDialog(formSubmitException.getHtmlErrorMessage(ProfileEditStep2Fragment.this.mProfileEditForm));
            } else {
                mActivity.showErrorMessage(getString(R.string.error_network));
            }
        }

        @Override
        public void onRequestSuccess(Boolean success) {
            ((BaseActivity) getActivity()).hideLoading();
            // RESULT_OK is set before finish so the activity that started the edit sees that the
            // save succeeded.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

        /**
         * Params are read from the form when the request is built, so they reflect what is on
         * screen at submit time; ALWAYS_EXPIRED keeps any cached Boolean from standing in for a
         * real submit.
         */
        @Override
        public void onRequestNotFound() {
            // Same cache key as the pending lookup, so a running request can be rejoined
            mUncachedSpiceManager.execute(new ProfileEditSubmitRequest(mProfileEditForm.getFormParams()), ProfileEditStep2Fragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new ProfileEditSubmitRequestListener());
        }
    }
}
