/*
 * Shows the contact addresses of one section and opens the feedback detail screen for a chosen
 * address. onCreateView requests the list through the spice manager under the fragment's hashCode
 * key. The listener's success callback stores the list in mContactList and builds one row per
 * address inside mEmailLayout. A row click starts the detail activity for a result, and
 * onActivityResult confirms a sent message. onResume retitles the first-level toolbar through the
 * event bus.
 */
package com.fenraro.fenraro.ui.feedbackemaillist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.Email;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.robospice.FeedbackEmailListRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.events.UpdateFirstLevelToolbarTitleEvent;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.feedbackemaildetail.FeedbackEmailDetailActivity;
import com.fenraro.fenraro.ui.utils.UiUtils;
import com.octo.android.robospice.persistence.DurationInMillis;

import it.zenvolio.handroix.providers.HdxBusProvider;

import java.util.ArrayList;
import java.util.List;

public class FeedbackEmailListFragment extends BaseFragment {

    /**
     * Request code that onActivityResult matches to recognise the result from the detail screen.
     */
    public static final int SEND_REQ_CODE = 1;
    @BindView(R.id.emailLayout)
    LinearLayout mEmailLayout;

    private List<Email> mContactList = new ArrayList<>();

    public static FeedbackEmailListFragment newInstance() {
        return new FeedbackEmailListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtils.contatti();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_feedback_email_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Only a fresh creation starts or re-attaches the request; after a state restore no
        // request is made here.
        if (savedInstanceState == null)
            enqueFeedbackEmailListRequest();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, so the toolbar shows the contacts title without the logo
        // whenever this screen comes back to the front.
        UpdateFirstLevelToolbarTitleEvent titleEvent = new UpdateFirstLevelToolbarTitleEvent();
        titleEvent.showLogo = false;
        titleEvent.title = mContext.getString(R.string.contacts);
        HdxBusProvider.getBus().post(titleEvent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen sets RESULT_OK only after a successful send; a back press returns a
        // different result code and shows nothing.
        if (requestCode == SEND_REQ_CODE && resultCode == Activity.RESULT_OK) {
            mActivity.showInfoMessage(getString(R.string.msg_message_sent));

        }

    }

    private void displayContactList() {
        // Ends up holding the divider of the last row inflated; with an empty list it stays null
        // and only the footer is added.
        View divider = null;
        // With three addresses, this inflates three rows in order; the first two keep their
        // dividers and the third loses its divider after the loop.
        for (final Email email : mContactList) {
            final View feedbackEmailItemView = getActivity().getLayoutInflater().inflate(R.layout.view_feedback_email_item, mEmailLayout, false);
            final TextView emailTv = (TextView) feedbackEmailItemView.findViewById(R.id.email);
            final TextView descriptionTv = (TextView) feedbackEmailItemView.findViewById(R.id.description);
            divider = (View) feedbackEmailItemView.findViewById(R.id.divider);

            emailTv.setText(email.getEmail());
            descriptionTv.setText(email.getDescription());

            feedbackEmailItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guests get the feature-unavailable dialog and never reach the analytics call
                    // or the detail screen.
                    if (App.getUser().isGuest()) {
                        UiUtils.showFeatureUnavailableDialog(getActivity(), getActivity().getSupportFragmentManager());
                        return;
                    }
                    AnalyticsUtils.contattiRichiesta(email.getEmail());
                    startActivityForResult(FeedbackEmailDetailActivity.getCallingIntent(getActivity(), email.getIdEmail(), email.getEmail()), SEND_REQ_CODE);
                }
            });

            mEmailLayout.addView(feedbackEmailItemView);
        }
        // the last item has no divider below it
        if (divider != null)
            divider.setVisibility(View.GONE);

        // The footer always follows the rows, and the container is made visible only after it has
        // been filled.
        final View footerView = getActivity().getLayoutInflater().inflate(R.layout.view_contacts_footer, mEmailLayout, false);
        mEmailLayout.addView(footerView);
        mEmailLayout.setVisibility(View.VISIBLE);
    }

    private void enqueFeedbackEmailListRequest() {
        ((BaseActivity) getActivity()).showLoading();
        mUncachedSpiceManager.addListenerIfPending(ApiResponse.class,
                hashCode(), new FeedbackEmailListRequestListener());
    }

    private class FeedbackEmailListRequestListener extends BaseRequestListener<ApiResponse> {

        @Override
        public void onRequestUnhandledFailure(BaseException spiceException) {
            ((BaseActivity) getActivity()).hideLoading();

            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(ApiResponse response) {
            ((BaseActivity) getActivity()).hideLoading();

            if (response != null) {
                // The response's message payload is taken as the address list; a null response
                // builds no rows and only hides the loading indicator.
                mContactList = (ArrayList) response.message;
                displayContactList();
            }
        }

        @Override
        public void onRequestNotFound() {
            // Started only when no request with this key is pending; it asks for the addresses of
            // Email.SECTION_CONTACT_US.
            FeedbackEmailListRequest request = new FeedbackEmailListRequest(Email.SECTION_CONTACT_US);
            mUncachedSpiceManager.execute(request, FeedbackEmailListFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new FeedbackEmailListRequestListener());
        }

    }

}
