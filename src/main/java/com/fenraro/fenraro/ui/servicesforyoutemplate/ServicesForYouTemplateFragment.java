/*
 * Lets the user pick one template of a given type and move on to the next flyer step. onCreateView
 * fetches the template data through the uncached spice manager, and on success the listener keeps
 * the list for this fragment's type. The dropdown click shows those names in a ListDialog; a
 * choice stores the template id, shows its image and enables the next button. Next opens the
 * handbook logos screen for a result when the type is handbook, otherwise the products screen. A
 * RESULT_OK coming back either resets the selection or finishes the host activity.
 */
package com.fenraro.fenraro.ui.servicesforyoutemplate;

import android.app.Activity;
import android.content.Intent;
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

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.ChosenForYouData;
import com.fenraro.fenraro.data.models.Template;
import com.fenraro.fenraro.data.robospice.ChosenForYouTemplateRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.dialogs.ListDialog;
import com.fenraro.fenraro.ui.servicesforyouhandbook.ServicesForYouHandbookLogosActivity;
import com.fenraro.fenraro.ui.servicesforyouproducts.ServicesForYouProductsActivity;
import com.octo.android.robospice.persistence.DurationInMillis;

import it.zenvolio.handroix.providers.HdxPicassoProvider;

import java.util.ArrayList;
import java.util.List;

public class ServicesForYouTemplateFragment extends BaseFragment {

    public static final String ARG_TEMPLATE_TYPE = "template_type";
    public static final String ARG_CREATE_NEW_FLYER = "create_new_flyer";

    @BindView(R.id.dropdownSelection)
    TextView mDropdownTv;
    @BindView(R.id.nextButton)
    Button   mNextButton;
    @BindView(R.id.templateIv)
    ImageView mTemplateIv;

    /**
     * Whole response from the last successful request; null until onRequestSuccess runs.
     */
    private ChosenForYouData mChosenForYouData;
    private String           mTemplateType;
    /**
     * Id of the chosen template, passed to the next screen; null until a dialog selection is made.
     */
    private String           mTemplateId;
    /**
     * Starts empty, so opening the dropdown before the data arrives gives a dialog with no items.
     */
    private List<Template>   mTemplateList = new ArrayList<>();


    public static ServicesForYouTemplateFragment newInstance(final String templateType) {

        final ServicesForYouTemplateFragment fragment = new ServicesForYouTemplateFragment();

        final Bundle args = new Bundle();
        args.putString(ARG_TEMPLATE_TYPE, templateType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AnalyticsUtils.serviziTemplate();

        final Bundle args = getArguments();
        if (args != null) {
            mTemplateType = args.getString(ARG_TEMPLATE_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_services_for_you_template, container, false);
        super.mUnbinder = ButterKnife.bind(this, rootView);

        mDropdownTv.setText(getString(R.string.msg_choose_template));

        enqueChosenForYouTemplateRequest();
        // Shows the type's placeholder image while the request runs and no template is chosen.
        loadTemplateImage(Template.getEmptyImageUrl(mTemplateType));

        return rootView;
    }

    @OnClick(R.id.dropdownFl)
    public void onItemClick(final View view) {

        final String title = getString(R.string.msg_choose_template);
        // mTemplateList is only set in onRequestSuccess; a click before the request succeeds finds
        // it empty.
        final String[] items = new String[mTemplateList.size()];

        for(int i = 0; i<mTemplateList.size(); i++) {
            items[i] = mTemplateList.get(i).name;
        }

        ListDialog.newInstance(title, items, position -> {

            // The position indexes the type's template list from the stored response, the same
            // list that items was built from in onRequestSuccess.
            final Template selectedTemplate = mChosenForYouData.getTemplateListByType(mTemplateType).get(position);
            mTemplateId = selectedTemplate.idTemplate;
            mDropdownTv.setText(items[position]);
            mNextButton.setEnabled(true);

            // If the chosen template has no image for this device class (tablet or not), the
            // type's placeholder is shown instead.
            final String imageUrl = selectedTemplate.getImageUrl(App.getInstance().isTablet());
            if (!TextUtils.isEmpty(imageUrl)) {
                loadTemplateImage(imageUrl);
            } else {
                loadTemplateImage(Template.getEmptyImageUrl(mTemplateType));
            }
        })
            .show(mActivity);
    }

    @OnClick(R.id.nextButton)
    public void onNextClick() {

        if (Template.TYPE_HANDBOOK.equals(mTemplateType)) {
            // Only the handbook flow waits for a result, with request code 200, so only it can
            // reach the reset or finish in onActivityResult.
            startActivityForResult(ServicesForYouHandbookLogosActivity.getCallingIntent(getActivity(), mTemplateId), 200);
        } else {
            startActivity(ServicesForYouProductsActivity.getCallingIntent(getActivity(), mTemplateId));
        }
    }

    private void loadTemplateImage(final String url) {

        HdxPicassoProvider.getPicasso(getContext())
                .load(url)
                .fit().centerCrop()
                .into(mTemplateIv);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any request code is handled here; other result codes leave the screen as it is.
        if (resultCode == Activity.RESULT_OK) {

            // if came back by requesting to create a new flyer, resetting dropdown
            if (data != null &&
                    data.getExtras() != null &&
                    data.getExtras().containsKey(ARG_CREATE_NEW_FLYER) &&
                    data.getExtras().getBoolean(ARG_CREATE_NEW_FLYER)) {

                loadTemplateImage(Template.getEmptyImageUrl(mTemplateType));
                mDropdownTv.setText(getString(R.string.msg_choose_template));
                // Disabling next matches the reset dropdown; a new dialog choice enables it again.
                mNextButton.setEnabled(false);

            } else {
                // if came back by finishing the flyer result creation, then finish activity
                requireActivity().finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // template selection request enqueing

    private void enqueChosenForYouTemplateRequest() {

        ((BaseActivity) getActivity()).showLoading();
        // Requests are keyed by the response class and this fragment's hashCode. If one with that
        // key is still running, its result comes to the new listener; otherwise onRequestNotFound
        // starts one.
        mUncachedSpiceManager.addListenerIfPending(ChosenForYouData.class, hashCode(), new ChosenForYouTemplateRequestListener());
    }

    /**
     * Hides the loading indicator on both outcomes; failures show a network error and leave the
     * template list empty.
     */
    private class ChosenForYouTemplateRequestListener extends BaseRequestListener<ChosenForYouData> {

        @Override
        public void onRequestUnhandledFailure(final BaseException e) {

            ((BaseActivity) getActivity()).hideLoading();

            mActivity.showErrorMessage(getString(R.string.error_network));
        }
        @Override
        public void onRequestSuccess(final ChosenForYouData data) {

            ((BaseActivity) getActivity()).hideLoading();

            mChosenForYouData = data;
            // Keeps only the templates of this fragment's type, which is what the dropdown lists
            // from now on.
            mTemplateList = mChosenForYouData.getTemplateListByType(mTemplateType);
        }

        @Override
        public void onRequestNotFound() {

            final ChosenForYouTemplateRequest request = new ChosenForYouTemplateRequest();
            // ALWAYS_EXPIRED keeps any cached copy from being used, so each new request goes to
            // the network. The key matches the one passed to addListenerIfPending.
            mUncachedSpiceManager.execute(request, ServicesForYouTemplateFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new ChosenForYouTemplateRequestListener());
        }
    }
}
