/*
 * Lets the user pick one of the questions attached to a feedback address and send a message with
 * it. onCreateView binds the views and asks the spice manager for the question list. The
 * listeners' callbacks fill mEmailQuestionList, show the form and later send the message. Both
 * requests use the fragment's hashCode as key, and a request still pending under that key is
 * re-attached rather than started again. A successful send closes the host activity with
 * RESULT_OK.
 */
package com.fenraro.fenraro.ui.feedbackemaildetail;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.EmailQuestion;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.robospice.FeedbackEmailDetailRequest;
import com.fenraro.fenraro.data.robospice.SendFeedBackRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.dialogs.ListDialog;
import com.octo.android.robospice.persistence.DurationInMillis;

import java.util.ArrayList;
import java.util.List;

public class FeedbackEmailDetailFragment extends BaseFragment {

    private static final String ARGS_EMAIL_ID = "email_id";
    private static final String ARGS_EMAIL = "email";
    @BindView(R.id.email)
    TextView mEmailTv;
    @BindView(R.id.message)
    EditText mMessage;
    @BindView(R.id.emailLL)
    LinearLayout mEmailLL;
    @BindView(R.id.dropdownSelection)
    TextView mDropdownSelection;
    @BindView(R.id.dropdownFl)
    FrameLayout mDropdownFl;

    /**
     * Starts empty and is replaced by the downloaded list; showUi, the dialog and the send request
     * all index into it with mQuestionSelected.
     */
    private List<EmailQuestion> mEmailQuestionList = new ArrayList<>();

    private String mEmailId;
    private String mEmail;
    /**
     * Index into mEmailQuestionList; 0 selects the first question until the user picks another one
     * in the dialog.
     */
    private int mQuestionSelected = 0;

    public static FeedbackEmailDetailFragment newInstance(String emailId, String email) {
        FeedbackEmailDetailFragment fragment = new FeedbackEmailDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_EMAIL_ID, emailId);
        args.putString(ARGS_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            mEmailId = args.getString(ARGS_EMAIL_ID);
            mEmail = args.getString(ARGS_EMAIL);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_feedback_email_detail, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        mEmailTv.setText(mEmail);

        // Every new view queries the request, so a recreated screen shows its questions again.
        enqueFeedbackEmailDetailRequest();

        return view;
    }

    @OnClick(R.id.dropdownFl)
    public void showQuestionsDialog() {
        // The dialog lists the same objects held in mEmailQuestionList, so the chosen position
        // becomes mQuestionSelected and the label shows that question, which the send request
        // reads later.
        ListDialog.newInstance(getString(R.string.question), mEmailQuestionList, new ListDialog.ListDialogListener() {
            @Override
            public void onItemClicked(int position) {
                mQuestionSelected = position;

                mDropdownSelection.setText(mEmailQuestionList.get(mQuestionSelected).getQuestion());
            }
        }).show(mActivity);
    }

    @OnClick(R.id.send_btn)
    public void onBtnClick() {
        // An empty message only shows an error: no request is sent and the screen stays open.
        if (TextUtils.isEmpty(mMessage.getText().toString())) {
            mActivity.showErrorMessage(getString(R.string.error_empty_message));
        } else {
            enqueSendFeedBackRequest();
        }
    }


    /**
     * Runs once the question list has arrived. With questions, the label shows the one at
     * mQuestionSelected, which is the first after a fresh load. With none, the dropdown is hidden
     * and the send request falls back to an empty question. The form container is shown either
     * way.
     */
    private void showUi() {
        if (!mEmailQuestionList.isEmpty()) {
            mDropdownSelection.setText(mEmailQuestionList.get(mQuestionSelected).getQuestion());
        } else {
            mDropdownFl.setVisibility(View.GONE);
        }
        mEmailLL.setVisibility(View.VISIBLE);
    }

    private void enqueFeedbackEmailDetailRequest() {
        ((BaseActivity) getActivity()).showLoading();
        // addListenerIfPending re-attaches to a request still running under this key; if none is
        // pending, the listener's onRequestNotFound starts a new one.
        mUncachedSpiceManager.addListenerIfPending(ApiResponse.class,
                hashCode(), new FeedbackEmailDetailRequestListener());
    }

    private void enqueSendFeedBackRequest() {
        ((BaseActivity) getActivity()).showLoading();
        // Follows the same pending-or-start pattern; the send itself happens in
        // SendFeedBackRequestListener.onRequestNotFound, which reads the message and the question
        // at that moment.
        mUncachedSpiceManager.addListenerIfPending(ApiResponse.class,
                hashCode(), new SendFeedBackRequestListener());
    }

    /**
     * Handles the question-list request: on success it stores the list and shows the form, and on
     * failure it shows a network error.
     */
    private class FeedbackEmailDetailRequestListener extends BaseRequestListener<ApiResponse> {

        @Override
        public void onRequestUnhandledFailure(BaseException spiceException) {
            ((BaseActivity) getActivity()).hideLoading();

            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(ApiResponse response) {
            ((BaseActivity) getActivity()).hideLoading();

            if (response != null) {
                // A null response keeps the previous list, which is empty on first load, so showUi
                // hides the dropdown.
                mEmailQuestionList = (List<EmailQuestion>) response.message;
            }

            showUi();
        }

        @Override
        public void onRequestNotFound() {
            // Reached when no request is pending for this key; it queries the questions for
            // mEmailId.
            FeedbackEmailDetailRequest request = new FeedbackEmailDetailRequest(mEmailId);
            // The uncached manager keeps the result from being reused.
            mUncachedSpiceManager.execute(request, FeedbackEmailDetailFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new FeedbackEmailDetailRequestListener());
        }

    }

    /**
     * Handles the send: on success the host finishes with RESULT_OK, which the list screen reads
     * to confirm the message; on failure the form stays open for another try.
     */
    public class SendFeedBackRequestListener extends BaseRequestListener<ApiResponse> {

        @Override
        public void onRequestUnhandledFailure(BaseException spiceException) {
            ((BaseActivity) getActivity()).hideLoading();

            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(ApiResponse response) {
            ((BaseActivity) getActivity()).hideLoading();

            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

        @Override
        public void onRequestNotFound() {
            // Reads mQuestionSelected against the current list; an address without questions
            // sends an empty question.
            SendFeedBackRequest request = new SendFeedBackRequest(mEmail, mEmailQuestionList.isEmpty() ? "" : mEmailQuestionList.get(mQuestionSelected).getQuestion(), mMessage.getText().toString(), null);
            // With ALWAYS_EXPIRED any stored response is treated as stale, so the send runs
            // instead of being answered from the cache.
            mUncachedSpiceManager.execute(request, FeedbackEmailDetailFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new SendFeedBackRequestListener());
        }

    }

}
