/*
 * Lets the user pick a logo for a handbook template, then opens the data-entry screen with the
 * template id and the chosen label. onCreateView binds the views, shows the choose-logo prompt,
 * and attaches to or starts the ChosenForYouData request keyed on this fragment's hashCode; on
 * success the template is stored and the toolbar title set. The dropdown reads mTemplate.logos,
 * and onNextClick reads mLogo, which only the dialog's callback sets.
 */
package com.fenraro.fenraro.ui.servicesforyouhandbook;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.ChosenForYouData;
import com.fenraro.fenraro.data.models.Template;
import com.fenraro.fenraro.data.robospice.ChosenForYouTemplateRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.activities.BaseToolbarActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.dialogs.ListDialog;
import com.octo.android.robospice.persistence.DurationInMillis;

import it.zenvolio.handroix.providers.HdxPicassoProvider;

public class ServicesForYouHandbookLogosFragment extends BaseFragment {

    public static final String ARG_TEMPLATE_ID = "template_id";

    @BindView(R.id.dropdownSelection)
    TextView mDropdownTv;

    @BindView(R.id.nextButton)
    Button mNextButton;

    @BindView(R.id.templateIv)
    ImageView mTemplateIv;

    private String mTemplateId;
    private Template mTemplate;
    private ChosenForYouData mChosenForYouData;
    /**
     * Label of the selected logo; it is null until a choice is made in the dialog.
     */
    private String mLogo;

    public static ServicesForYouHandbookLogosFragment newInstance(final String templateId) {
        final ServicesForYouHandbookLogosFragment fragment = new ServicesForYouHandbookLogosFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TEMPLATE_ID, templateId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtils.serviziTemplate();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTemplateId = bundle.getString(ARG_TEMPLATE_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_services_for_you_template, container, false);

        mUnbinder = ButterKnife.bind(this, rootView);

        mDropdownTv.setText(getString(R.string.msg_choose_logo));

        enqueChosenForYouTemplateRequest();

        return rootView;
    }

    @OnClick(R.id.dropdownFl)
    public void onItemClick(View view) {
        String title = getString(R.string.msg_choose_logo);
        // Needs mTemplate, so a tap before the request succeeds does nothing.
        if (mTemplate == null) return;
        // The labels are copied in list order, so the index the dialog returns also indexes
        // mTemplate.logos. For example, picking index 1 from labels A and B sets both the text and
        // mLogo to B.
        String[] logos = new String[mTemplate.logos.size()];
        for (int i=0; i<mTemplate.logos.size(); i++) {
            logos[i] = mTemplate.logos.get(i).label;
        }
        ListDialog.newInstance(title, logos, selected -> {
            mDropdownTv.setText(logos[selected]);
            // Next is enabled here, once a logo has been chosen.
            mNextButton.setEnabled(true);
            mLogo = mTemplate.logos.get(selected).label;
            String url = mTemplate.logos.get(selected).getImageUrl();
            // An empty or null URL leaves the current image in place.
            if (!TextUtils.isEmpty(url))
                loadTemplateImage(url);
        }).show(mActivity);
    }

    @OnClick(R.id.nextButton)
    public void onNextClick() {
        // The request code is 200. A RESULT_OK from the data screen is handled by the host
        // activity, which passes it on and finishes.
        startActivityForResult(ServicesForYouHandbookDataActivity.getCallingIntent(getActivity(),
                mTemplateId, mLogo), 200);
    }

    private void loadTemplateImage(String url) {
        // fit waits until the ImageView is measured and sizes the image to it; centerCrop then
        // fills the view and trims the overflow.
        HdxPicassoProvider.getPicasso(getContext()).load(url).fit().centerCrop().into(mTemplateIv);
    }

    private void enqueChosenForYouTemplateRequest() {
        ((BaseActivity) getActivity()).showLoading();
        // If a request under this hashCode is pending, it gets the listener; if not,
        // onRequestNotFound runs a fresh, uncached request.
        mUncachedSpiceManager
                .addListenerIfPending(ChosenForYouData.class, hashCode(), new ChosenForYouTemplateRequestListener());

    }

    private class ChosenForYouTemplateRequestListener extends BaseRequestListener<ChosenForYouData> {

        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            ((BaseActivity) getActivity()).hideLoading();
            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(ChosenForYouData chosenForYouData) {
            ((BaseActivity) getActivity()).hideLoading();
            // No views are configured here; the stored template is used later by the dropdown.
            mChosenForYouData = chosenForYouData;
            mTemplate = mChosenForYouData.getTemplateById(mTemplateId);
            mTemplate.name = getString(R.string.handbook);

            ((BaseToolbarActivity) requireActivity()).setDefaultToolbarTitle(mTemplate.name);
        }

        @Override
        public void onRequestNotFound() {
            ChosenForYouTemplateRequest request = new ChosenForYouTemplateRequest();
            // Using the qualified hashCode keeps the key equal to the one in addListenerIfPending;
            // ALWAYS_EXPIRED refuses any cached result.
            mUncachedSpiceManager
                    .execute(request, ServicesForYouHandbookLogosFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new ChosenForYouTemplateRequestListener());
        }
    }
}
