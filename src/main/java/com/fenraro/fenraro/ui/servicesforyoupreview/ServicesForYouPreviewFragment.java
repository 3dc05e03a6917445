/*
 * Shows a preview of a chosen template and lets the user fill in a title and subtitle before
 * asking for a PDF. onCreate resolves the template and product id arrays from the arguments.
 * onCreateView loads the image, applies per-template length limits or hides fields, and
 * validateFields gates the generate button on each edit. Confirming the dialog shows loading and
 * either reattaches to a request pending under this fragment's hashCode or builds and executes a
 * new PdfCreateRequest, whose listener reports the outcome.
 */
package com.fenraro.fenraro.ui.servicesforyoupreview;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.Template;
import com.fenraro.fenraro.data.robospice.PdfCreateRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.activities.FullscreenImageActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.dialogs.ConfirmDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.octo.android.robospice.persistence.DurationInMillis;

import it.zenvolio.handroix.providers.HdxPicassoProvider;

/**
 * Serves as the single TextWatcher for both fields; only afterTextChanged does work.
 */
public class ServicesForYouPreviewFragment extends BaseFragment implements TextWatcher {

    public static final String ARG_TEMPLATE_ID = "template_id";
    public static final String ARG_PRODUCT_ID_1 = "product_id_1";
    public static final String ARG_PRODUCT_ID_2 = "product_id_2";

    @BindView(R.id.titleTv)
    TextInputLayout mTitleEt;
    @BindView(R.id.subtitleTv)
    TextInputLayout mSubtitleEt;
    @BindView(R.id.previewIv)
    ImageView mPreviewIv;
    @BindView(R.id.generatePdfButton)
    Button mSubmitBtn;

    /**
     * Set in onCreate and read by onCreateView, the zoom action and the request listener, so
     * onCreate must have run first.
     */
    private Template mTemplate;
    private String[] mProductIds1;
    private String[] mProductIds2;

    public static ServicesForYouPreviewFragment newInstance(
            String templateId, String[] productIds1, String[] productIds2) {
        ServicesForYouPreviewFragment fragment = new ServicesForYouPreviewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEMPLATE_ID, templateId);
        args.putStringArray(ARG_PRODUCT_ID_1, productIds1);
        args.putStringArray(ARG_PRODUCT_ID_2, productIds2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure reading the arguments or resolving the template is caught and shown as an
        // error message rather than ending onCreate with an exception.
        try {
            Bundle args = getArguments();
            String templateId = args.getString(ARG_TEMPLATE_ID);
            mTemplate = App.getUser().getChosenForYouData().getTemplateById(templateId);
            mProductIds1 = args.getStringArray(ARG_PRODUCT_ID_1);
            mProductIds2 = args.getStringArray(ARG_PRODUCT_ID_2);
            AnalyticsUtils.serviziTemplateIdPreview(mTemplate.idTemplate);
        } catch (Exception e) {
            mActivity.showErrorMessage(e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services_for_you_preview, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        mTitleEt.getEditText().addTextChangedListener(this);
        mSubtitleEt.getEditText().addTextChangedListener(this);

        // Posted so the load runs once the view is attached; fit() sizes the image to the view's
        // measured bounds. A null or empty URL leaves the view as it is.
        mPreviewIv.post(new Runnable() {
            @Override
            public void run() {
                String imageUrl = mTemplate.getImageUrl(isTablet);
                if (!TextUtils.isEmpty(imageUrl)) {
                    HdxPicassoProvider.getPicasso(getContext())
                            .load(imageUrl)
                            .fit()
                            .centerCrop()
                            .into(mPreviewIv);
                }
            }
        });

        // A limit of "0" hides the field; any other value must parse as an int or parseInt throws.
        // For example maxTitle "40" installs a 40-character LengthFilter and sets the counter
        // maximum to 40.
        if (TextUtils.equals(mTemplate.maxTitle, "0")) {
            mTitleEt.setVisibility(View.GONE);
        } else {
            int nTitleMax = Integer.parseInt(mTemplate.maxTitle);
            mTitleEt.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(nTitleMax)});
            mTitleEt.setCounterMaxLength(nTitleMax);
        }
        // Same rule for the subtitle: "0" hides it, otherwise the value caps input and the
        // counter.
        if (TextUtils.equals(mTemplate.maxSubtitle, "0")) {
            mSubtitleEt.setVisibility(View.GONE);
        } else {
            int nSubtitleMax = Integer.parseInt(mTemplate.maxSubtitle);
            mSubtitleEt.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(nSubtitleMax)});
            mSubtitleEt.setCounterMaxLength(nSubtitleMax);
        }

        // Runs once after visibility and filters are set so the button starts in the right state
        // for the initial text.
        validateFields();
    
        return view;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        validateFields();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    @OnClick(R.id.zoomImageButton)
    public void zoomTemplate(View view) {
        // Uses the same isTablet-dependent URL as the inline preview.
        startActivity(FullscreenImageActivity.getCallingIntent(
                getActivity(), mTemplate.getImageUrl(isTablet)));
    }

    @OnClick(R.id.generatePdfButton)
    public void generatePdf(View view) {
        ConfirmDialog dialog = ConfirmDialog.newInstance(
                getString(R.string.confirm),
                getString(R.string.msg_generate_pdf_conditions));
        // Only the confirm button enqueues the request; cancel just dismisses.
        dialog.setConfirmButton(null, new ConfirmDialog.OnDialogInteraction() {
            @Override
            public void onClick(ConfirmDialog dialog, View v) {
                dialog.dismiss();
                enquePdfCreateRequest();
            }
        });
        dialog.setCancelButton(null, new ConfirmDialog.OnDialogInteraction() {
            @Override
            public void onClick(ConfirmDialog dialog, View v) {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Enabled only when every visible field has text; a hidden field counts as satisfied. For
     * example, title hidden and subtitle empty gives true && false, so the button stays disabled.
     */
    private void validateFields() {
        mSubmitBtn.setEnabled(
                (mTitleEt.getVisibility() == View.GONE
                || !TextUtils.isEmpty(mTitleEt.getEditText().getText())
         ) && (mSubtitleEt.getVisibility() == View.GONE
                 || !TextUtils.isEmpty(mSubtitleEt.getEditText().getText()))
        );
    }

    // Jobs

    private void enquePdfCreateRequest() {
        ((BaseActivity) getActivity()).showLoading();
        // Keyed by this fragment's hashCode: if a request with that key is pending the listener is
        // attached to it, otherwise the listener's onRequestNotFound starts a new one.
        mUncachedSpiceManager.addListenerIfPending(Boolean.class, hashCode(), new PdfCreateRequestListener());
    }

    /**
     * Both the failure and success callbacks hide the loading indicator shown by
     * enquePdfCreateRequest before showing a message.
     */
    private class PdfCreateRequestListener extends BaseRequestListener<Boolean> {

        @Override
        public void onRequestUnhandledFailure(BaseException e) {
            ((BaseActivity) getActivity()).hideLoading();
            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(Boolean sent) {
            ((BaseActivity) getActivity()).hideLoading();
            mActivity.showInfoMessage(getString(R.string.msg_template_sent));
        }

        @Override
        public void onRequestNotFound() {
            // Field texts are read when the request is built, so the PDF uses what was typed at
            // confirmation; ALWAYS_EXPIRED keeps any cached result from being reused.
            PdfCreateRequest request = new PdfCreateRequest(
                    mTemplate.idTemplate, mProductIds1, mProductIds2,
                    mTitleEt.getEditText().getText().toString(),
                    mSubtitleEt.getEditText().getText().toString());
            // Uses the same hashCode key so a later addListenerIfPending can find this request;
            mUncachedSpiceManager.execute(request, ServicesForYouPreviewFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED, new PdfCreateRequestListener());
        }
    }

}
