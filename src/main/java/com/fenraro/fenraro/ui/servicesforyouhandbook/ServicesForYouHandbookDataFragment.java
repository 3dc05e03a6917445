/*
 * Shows five text fields (first name, last name, company, email, phone) for a handbook template
 * and passes their text, with the template id and logo, to SearchActivity. onCreate reads the id
 * and logo from the arguments. onCreateView binds the views and then attaches to, or starts, a
 * ChosenForYouData request keyed on this fragment's hashCode. Only when that request succeeds does
 * the listener look up the template, set the field length limits and wire the Next button, so
 * setupView needs mTemplate to be set first.
 */
package com.fenraro.fenraro.ui.servicesforyouhandbook;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.fenraro.fenraro.ui.search.SearchActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.octo.android.robospice.persistence.DurationInMillis;

public class ServicesForYouHandbookDataFragment extends BaseFragment {

    public static final String ARG_TEMPLATE_ID = "template_id";

    public static final String ARG_LOGO = "logo";

    @BindView(R.id.button_next)
    Button mNextButton;

    @BindView(R.id.firstName)
    TextInputLayout firstName;

    @BindView(R.id.lastName)
    TextInputLayout lastName;

    @BindView(R.id.company)
    TextInputLayout company;

    @BindView(R.id.email)
    TextInputLayout email;

    @BindView(R.id.phone)
    TextInputLayout phone;

    private String mTemplateId;

    private String mLogo;

    private Template mTemplate;

    private ChosenForYouData mChosenForYouData;

    /**
     * The arguments go in a Bundle so they survive the system recreating the fragment; onCreate
     * reads them back under the same keys.
     */
    public static ServicesForYouHandbookDataFragment newInstance(final String templateId, String logo) {
        final ServicesForYouHandbookDataFragment fragment = new ServicesForYouHandbookDataFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TEMPLATE_ID, templateId);
        bundle.putString(ARG_LOGO, logo);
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
            mLogo = bundle.getString(ARG_LOGO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_services_for_you_data, container, false);

        mUnbinder = ButterKnife.bind(this, rootView);

        enqueChosenForYouTemplateRequest();

        return rootView;
    }

    /**
     * Each template limit is used twice: as a LengthFilter, which cuts typed or pasted text at
     * that length, and as the counter maximum. For example, a maxName of "30" gives a filter of 30
     * and a counter reading n/30. The limits are Strings, so parseInt throws NumberFormatException
     * when one is not a decimal integer.
     */
    private void setupView() {

        // First Name
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(mTemplate.maxName));
        // setFilters replaces the whole filter array, so any filter declared on this EditText in
        // the layout is dropped.
        firstName.getEditText().setFilters(FilterArray);
        firstName.setCounterMaxLength(Integer.parseInt(mTemplate.maxName));

        // Last Name
        FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(mTemplate.maxSurname));
        lastName.getEditText().setFilters(FilterArray);
        lastName.setCounterMaxLength(Integer.parseInt(mTemplate.maxSurname));

        // Company
        FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(mTemplate.maxCompany));
        company.getEditText().setFilters(FilterArray);
        company.setCounterMaxLength(Integer.parseInt(mTemplate.maxCompany));

        // Email
        FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(mTemplate.maxEmail));
        email.getEditText().setFilters(FilterArray);
        email.setCounterMaxLength(Integer.parseInt(mTemplate.maxEmail));

        // Phone
        FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(mTemplate.maxPhone));
        phone.getEditText().setFilters(FilterArray);
        phone.setCounterMaxLength(Integer.parseInt(mTemplate.maxPhone));

        // The texts are read when Next is tapped, not when the listener is set. This is the only
        // place the listener is set, so Next does nothing if the request failed.
        mNextButton.setOnClickListener(v -> {
            // The request code is 200. A RESULT_OK from SearchActivity reaches the host activity,
            // which passes it back and finishes.
            startActivityForResult(SearchActivity.getStartingIntent(requireContext(), mTemplateId, mLogo, firstName.getEditText().getText().toString(), lastName.getEditText().getText().toString(), company.getEditText().getText().toString(), email.getEditText().getText().toString(), phone.getEditText().getText().toString()), 200);
        });
    }

    /**
     * If a request under this fragment's hashCode is already running, the new listener is attached
     * to it; if not, the listener's onRequestNotFound starts one. The loading indicator shown here
     * is hidden on both success and failure.
     */
    private void enqueChosenForYouTemplateRequest() {
        ((BaseActivity) getActivity()).showLoading();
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
            mChosenForYouData = chosenForYouData;
            mTemplate = mChosenForYouData.getTemplateById(mTemplateId);
            // The name is overwritten with the handbook string before it becomes the toolbar
            // title.
            mTemplate.name=getString(R.string.handbook);
            // This call must come after mTemplate is assigned, because setupView reads every limit
            // from it.
            setupView();
            ((BaseToolbarActivity) requireActivity()).setDefaultToolbarTitle(mTemplate.name);
        }

        @Override
        public void onRequestNotFound() {
            // The uncached manager fetches the data fresh each time.
            ChosenForYouTemplateRequest request = new ChosenForYouTemplateRequest();
            // The outer fragment's hashCode is named explicitly because a bare hashCode() here
            // would be the listener's own, and the key must match the one used in
            // addListenerIfPending. ALWAYS_EXPIRED means no cached copy is accepted.
            mUncachedSpiceManager
                    .execute(request, ServicesForYouHandbookDataFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new ChosenForYouTemplateRequestListener());
        }
    }
}
