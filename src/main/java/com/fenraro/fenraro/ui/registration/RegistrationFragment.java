/*
 * Shows the registration form in a RecyclerView and drives the two network calls behind it. When
 * the view is created, a RegistrationData request with no country is queued; its first success
 * builds the RegistrationForm, and each country choice queues another request whose success only
 * swaps the first questions. Submitting queues a Boolean request built from the form parameters,
 * and on success the email and password go back to the calling activity before it finishes. Both
 * requests follow one pattern: show loading, reattach to a pending request under the fragment's
 * hash code or start a new one from onRequestNotFound, then hide loading on the outcome.
 */
package com.fenraro.fenraro.ui.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.exceptions.FormSubmitException;
import com.fenraro.fenraro.data.models.Country;
import com.fenraro.fenraro.data.robospice.RegistrationDataRequest;
import com.fenraro.fenraro.data.robospice.RegistrationSubmitRequest;
import com.fenraro.fenraro.data.wrapper.RegistrationData;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.form.FormAdapter;
import com.fenraro.fenraro.ui.components.form.view.FormElement;
import com.fenraro.fenraro.ui.login.LoginFragment;
import com.fenraro.fenraro.ui.utils.SystemUtils;
import com.octo.android.robospice.persistence.DurationInMillis;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.PendingRequestListener;

/**
 * Fragment d'inscription (formulaire)
 */
public class RegistrationFragment extends BaseFragment {

    // region Constantes

    public final static String TAG = RegistrationFragment.class.getSimpleName();

    // endregion Constantes

    // region Listener du formulaire

    private FormAdapter.FormListener mFormListener = new FormAdapter.FormListener() {

        /**
         * @see FormAdapter.FormListener#onClick(FormElement)
         */
        @Override
        public void onClick(FormElement formElement) {
            Log.d(TAG, "onClick: " + formElement.getId() + " -> " + formElement.getSelectedValue());
            switch (formElement.getId()) {
                case "privacy":
                case RegistrationForm.PRIVACY_LABEL_ID:
                case RegistrationForm.PRIVACY_1_LABEL_ID:
                    // The privacy checkbox and both privacy label ids open the disclosure link in
                    // a browser; other clicked elements do nothing here.
                    SystemUtils.openUrlInBrowser(getActivity(), getString(R.string.link_disclosure));
                    break;
            }
        }

        @Override
        public void onChoice(FormElement formElement, int selectableId) {
            Log.d(TAG, "onChoice: " + formElement.getId() + " -> " + formElement.getSelectedValue());
            switch (formElement.getId()) {
                // selectableId is used as an index into the country list of the form's
                // RegistrationData, which is the same list, in the same order, that built the
                // choice labels. That data comes only from the first response, since later
                // responses update questions but never replace it.
                case "id_country":
                    // on charge les questions spécifiques correspondant au pays choisi
                    Country selectedCountry = mRegistrationForm.registrationData.getCountryList().get(selectableId);
                    // The reply reaches onRequestSuccess with the form already built, so it
                    // replaces questions instead of rebuilding the form.
                    enqueRegistrationDataRequest(selectedCountry);
                    break;
            }
        }

        /**
         * @see FormAdapter.FormListener#onSubmit()
         */
        @Override
        public void onSubmit() {
            Log.d(TAG, "onSubmit");
            enqueRegistrationSubmitRequest();
        }

    };


    // endregion Listener du formulaire

    // region Attributs technique

    private RegistrationForm mRegistrationForm;
    private FormAdapter mAdapter;

    // endregion Attributs technique

    // region Attributs ButterKnife

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    // endregion Attributs ButterKnife

    // region Constructeurs

    /**
     * @return une nouvelle instance du fragment
     */
    public static RegistrationFragment newInstance() {
        return new RegistrationFragment();
    }

    // endregion Constructeurs

    // region Implémentation de Fragment

    /**
     * @see Fragment#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsUtils.registration();

        // The adapter exists before the view, so onCreateView can attach it directly; the cast
        // requires the host activity to be a BaseActivity.
        mAdapter = new FormAdapter((BaseActivity) getActivity(), mFormListener);
    }

    /**
     * @see Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        View rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        // The initial load passes no country, and the form is built from this response.
        enqueRegistrationDataRequest(null);

        return rootView;
    }

    // endregion Implémentation de Fragment

    // region Accès aux données

    private void enqueRegistrationDataRequest(Country selectedCountry) {
        ((BaseActivity) getActivity()).showLoading();
        // RoboSpice calls the listener's onRequestNotFound when no RegistrationData request is
        // pending under this key, and that is where the actual request is started.
        mUncachedSpiceManager.addListenerIfPending(
                RegistrationData.class, hashCode(),
                new RegistrationDataRequestListener(selectedCountry)
        );
    }

    private void enqueRegistrationSubmitRequest() {
        ((BaseActivity) getActivity()).showLoading();
        // Same reattach-or-start pattern as the data request, with a Boolean result.
        mUncachedSpiceManager.addListenerIfPending(
                Boolean.class, hashCode(),
                new RegistrationSubmitRequestListener()
        );
    }

    // endregion Accès aux données

    // region Réponses aux requêtes

    class RegistrationDataRequestListener implements PendingRequestListener<RegistrationData> {

        /**
         * Kept so onRequestNotFound can build the request for the same country and hand it to a
         * fresh listener.
         */
        private Country country;

        public RegistrationDataRequestListener(Country country) {
            this.country = country;
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            ((BaseActivity) getActivity()).hideLoading();
            // A failure only hides loading and reports a network error; the form is left as it
            // was, so the user can choose a country again.
            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(RegistrationData registrationData) {
            ((BaseActivity) getActivity()).hideLoading();

            // The first response builds the form; later ones only replace questions 0 to 4, or as
            // many as the response holds.
            if (mRegistrationForm == null)
                mRegistrationForm = new RegistrationForm(registrationData);
            else
            if (registrationData.getQuestionDataList().size() > 0)
                mRegistrationForm.updateQuestions(registrationData.getQuestionDataList().subList(0, Math.min(5, registrationData.getQuestionDataList().size())));
            else
                Toast.makeText(getActivity(), getString(R.string.error_network), Toast.LENGTH_LONG).show();

            // Runs in every branch, including the empty-question toast, so the adapter always gets
            // the current form, which cannot be null at this point.
            mAdapter.setForm(mRegistrationForm);
        }

        @Override
        public void onRequestNotFound() {
            // ALWAYS_EXPIRED keeps a cached RegistrationData from being reused, so each call goes
            // to the network.
            mUncachedSpiceManager.execute(
                    new RegistrationDataRequest(country),
                    RegistrationFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new RegistrationDataRequestListener(country)
            );
        }

    }

    class RegistrationSubmitRequestListener implements PendingRequestListener<Boolean> {

        @Override
        public void onRequestFailure(SpiceException spiceException) {
            ((BaseActivity) getActivity()).hideLoading();

            // FormSubmitException causes show a dialog; other failures show the network error.
            if (spiceException.getCause() instanceof FormSubmitException) {
                // The cause carries the submit errors; its HTML message is built with the current
                // form and shown in a dialog.
                FormSubmitException exception = (FormSubmitException) spiceException.getCause();

                showErrorDialog(exception.getHtmlErrorMessage(mRegistrationForm));
            } else {
                mActivity.showErrorMessage(getString(R.string.error_network));
            }
        }

        @Override
        public void onRequestSuccess(Boolean bool) {
            ((BaseActivity) getActivity()).hideLoading();

            // The caller receives RESULT_OK with the email and password under LoginFragment's
            // keys; getFormParams is rebuilt on each call, with the country and buyer-type values
            // replaced.
            Intent returnIntent = new Intent();
            returnIntent.putExtra(LoginFragment.EMAIL, mRegistrationForm.getFormParams().get("email"));
            returnIntent.putExtra(LoginFragment.PWD, mRegistrationForm.getFormParams().get("password"));
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().finish();
        }

        @Override
        public void onRequestNotFound() {
            // Parameters are read from the form when this runs, so they reflect what the user
            // entered at submit time.
            mUncachedSpiceManager.execute(
                    new RegistrationSubmitRequest(mRegistrationForm.getFormParams()),
                    RegistrationFragment.this.hashCode(), DurationInMillis.ALWAYS_EXPIRED,
                    new RegistrationSubmitRequestListener()
            );
        }

    }

    // endregion Réponses aux requêtes

}
