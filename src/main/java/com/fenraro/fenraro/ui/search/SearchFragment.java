/*
 * Drives a feature-filter search screen. It loads features with selectable values and shows the
 * non-hidden ones as groups of an expandable list. After each selection it asks the server how
 * many products match, and hides the values and whole features that the answer rules out.
 * mFeatureList holds every feature and its flags, while refreshList derives mVisibleFeatureList,
 * whose indexes are the group positions used by the adapter and its callbacks. Feature, product
 * and PDF calls all go through mUncachedSpiceManager under the fragment's hashCode: they join a
 * pending request or else execute a new one from onRequestNotFound. When fromHandbook is true the
 * menu is not inflated, and a next button turns the last counted search into a PDF request;
 * otherwise the search action opens ProductListActivity.
 */
package com.fenraro.fenraro.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.AnalyticsUtils;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.data.models.Feature;
import com.fenraro.fenraro.data.models.FeatureValue;
import com.fenraro.fenraro.data.models.RelationshipsFeature;
import com.fenraro.fenraro.data.models.RelationshipsFeatureValue;
import com.fenraro.fenraro.data.models.base.ApiResponse;
import com.fenraro.fenraro.data.models.base.ProductApiResponse;
import com.fenraro.fenraro.data.robospice.PdfCreateRequest;
import com.fenraro.fenraro.data.robospice.ProductsRequest;
import com.fenraro.fenraro.data.robospice.SearchFeaturesRequest;
import com.fenraro.fenraro.data.robospice.base.BaseRequestListener;
import com.fenraro.fenraro.events.UpdateFirstLevelToolbarTitleEvent;
import com.fenraro.fenraro.ui.base.activities.BaseActivity;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.components.dialogs.ConfirmDialog;
import com.fenraro.fenraro.ui.components.views.AnimatedExpandableListView;
import com.fenraro.fenraro.ui.productlist.ProductListActivity;
import com.fenraro.fenraro.ui.servicesforyoutemplate.ServicesForYouTemplateFragment;
import com.octo.android.robospice.persistence.DurationInMillis;

import it.zenvolio.handroix.providers.HdxBusProvider;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements SearchFeaturesAdapter.SearchFeaturesAdapterListener {

    /**
     * Only the presence of this key decides whether the next button stays visible and whether
     * counts are requested with isSearch false; its boolean value, stored in fromHandbook, only
     * decides whether the options menu is inflated.
     */
    public static final String FROM_HANDBOOK_KEY = "FROM_HANDBOOK_KEY";

    /**
     * Argument keys read in onCreate only when FROM_HANDBOOK_KEY is present; their values go
     * unchanged into PdfCreateRequest.
     */
    public static final String ARG_TEMPLATE_ID = "template_id";
    public static final String ARG_LOGO = "logo";
    public static final String ARG_FIRST_NAME = "first_name";
    public static final String ARG_LAST_NAME = "last_name";
    public static final String ARG_COMPANY = "company";
    public static final String ARG_EMAIL = "email";
    public static final String ARG_PHONE = "phone";

    @BindView(R.id.expandable_lv)
    AnimatedExpandableListView mListView;
    @BindView(R.id.search_et)
    FloatingSearchView mSearchEt;
    @BindView(R.id.search_result)
    TextView mSearchResults;
    @BindView(R.id.nextButton)
    Button nextButton;

    private Boolean fromHandbook = false;

    /**
     * Template and contact data for the PDF; they stay null unless the handbook arguments were
     * given.
     */
    private String mTemplateId = null;
    private String mLogo = null;
    private String mFirstName = null;
    private String mLastName = null;
    private String mCompany = null;
    private String mEmail = null;
    private String mPhone = null;

    /**
     * Every loaded feature, hidden ones included; replaced wholesale by each feature response and
     * scanned by getFeatureById and getFeatureValueById.
     */
    private ArrayList<Feature> mFeatureList = new ArrayList<>();
    /**
     * Non-hidden subset rebuilt by refreshList and handed to the adapter, so group positions from
     * list and adapter callbacks index into this list.
     */
    private ArrayList<Feature> mVisibleFeatureList = new ArrayList<>();

    private SearchFeaturesAdapter mAdapter;

    private MenuItem menuSearchItem;
    private View mFooter;
    /**
     * Parameters of the last product count request, saved by enqueProductsRequest and later turned
     * into the PDF filter in PdfCreateRequestListener.onRequestNotFound.
     */
    private String mSearchQuery;
    private String[] mSearchFeatureIdArray;
    private String mWeightFrom;
    private String mWeightTo;

    /**
     * Create a new instance of SearchFragment.
     */
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
        AnalyticsUtils.cerca();

        // Arguments are copied only in handbook mode; without the key every PDF field keeps its
        // null default and fromHandbook stays false.
        if (getArguments() != null && getArguments().containsKey(FROM_HANDBOOK_KEY)) {
            fromHandbook = getArguments().getBoolean(FROM_HANDBOOK_KEY);
            mTemplateId = getArguments().getString(ARG_TEMPLATE_ID);

            mLogo = getArguments().getString(ARG_LOGO);
            mFirstName = getArguments().getString(ARG_FIRST_NAME);
            mLastName = getArguments().getString(ARG_LAST_NAME);
            mCompany = getArguments().getString(ARG_COMPANY);
            mEmail = getArguments().getString(ARG_EMAIL);
            mPhone = getArguments().getString(ARG_PHONE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        // Inflated with the container for layout parameters but not attached; setupListView wires
        // its search button, so it must exist before that call.
        mFooter = inflater.inflate(R.layout.view_search_list_footer, container, false);

        // Both setup calls need the views bound above, and setupListView also needs mFooter, so
        // this order matters.
        setupSearchView();
        setupListView();

        // The feature request is skipped only when a restored view still has its features.
        if (savedInstanceState == null || mFeatureList.isEmpty()) {
            enqueSearchFeaturesRequest();
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Outside handbook mode the button is gone, so generatePdf can only be reached from a
        // handbook launch.
        if (getArguments() == null || !getArguments().containsKey(FROM_HANDBOOK_KEY)) {
            nextButton.setVisibility(View.GONE);
        }

        nextButton.setOnClickListener(v -> generatePdf());
    }

    /**
     * Asks for confirmation first; only the confirm button enqueues the PDF request, while cancel
     * just closes the dialog.
     */
    private void generatePdf() {
        ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.confirm), getString(R.string.msg_generate_pdf_conditions));
        dialog.setConfirmButton(null, new ConfirmDialog.OnDialogInteraction() {
            @Override
            public void onClick(ConfirmDialog dialog, View view) {
                dialog.dismiss();
                enquePdfCreateRequest();
            }
        });
        dialog.setCancelButton(null, new ConfirmDialog.OnDialogInteraction() {
            @Override
            public void onClick(ConfirmDialog dialog, View view) {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // In handbook mode the reset and search actions do not exist, so the next button is the
        // way forward; menuSearchItem then stays null and setSearchActionButtonEnabled does
        // nothing.
        if (!fromHandbook) {
            inflater.inflate(R.menu.menu_search, menu);
            menuSearchItem = menu.findItem(R.id.action_search);
            // Disabled by default
            // Enabled with search result > 0
            setSearchActionButtonEnabled(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The super result is ignored and false is returned in every case, so the selection is
        // reported as not consumed.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_reset:
                // Reset clears checks and weights and collapses groups, then reloads the features;
                // the response replaces mFeatureList, so hidden flags come from the new objects.
                collapseAllFeature();

                enqueSearchFeaturesRequest();
                // The count label and next button are reset at once instead of waiting for a new
                // count.
                nextButton.setEnabled(false);
                mSearchResults.setText(R.string.lbl_search_no_result);
                break;

            case R.id.action_search:
                performSearch();
                break;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Update toolbar name
        UpdateFirstLevelToolbarTitleEvent event = new UpdateFirstLevelToolbarTitleEvent();
        event.showLogo = false;
        event.title = mContext.getString(R.string.search);
        HdxBusProvider.getBus().post(event);
    }

    /**
     * Init Search view
     */
    private void setupSearchView() {
        // The keyboard search action only refreshes the result count; suggestion clicks are
        // ignored.
        mSearchEt.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
            }

            @Override
            public void onSearchAction(String currentQuery) {
                performResultSearch();
            }
        });
    }

    /**
     * Init list view, its adapter and its listeners
     */
    private void setupListView() {
        mAdapter = new SearchFeaturesAdapter(mContext, this);
        mListView.setAdapter(mAdapter);
        mListView.setGroupIndicator(null);
        // The footer button runs the same full search as the menu search action.
        mFooter.findViewById(R.id.search_btn).setOnClickListener(this::onBtnClick);
        // Returning true consumes the click, so the animated expand and collapse replace the
        // list's default toggle.
        mListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (mListView.isGroupExpanded(groupPosition)) {
                mListView.collapseGroupWithAnimation(groupPosition);
            } else {
                mListView.expandGroupWithAnimation(groupPosition);
            }
            return true;
        });
        // Child rows go through onCheckboxClick, the same path the adapter callback uses.
        mListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            onCheckboxClick(groupPosition, childPosition);
            return true;
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Move focus to the list when it is touched
                mListView.requestFocus();
                // Returning false lets the list go on handling the touch for scrolling and clicks.
                return false;
            }
        });
    }

    void onBtnClick(View view) {
        performSearch();
    }

    /**
     * Positions come from the adapter and index mVisibleFeatureList, so they must be used before
     * anything rebuilds that list. After the toggle, related features are shown or hidden, then
     * the count is refreshed, which may hide values the server no longer returns.
     */
    @Override
    public void onCheckboxClick(int groupPosition, int childPosition) {
        mVisibleFeatureList.get(groupPosition).visibleFeatureValueList.get(childPosition).isChecked =
                !mVisibleFeatureList.get(groupPosition).visibleFeatureValueList.get(childPosition).isChecked;

        FeatureValue featureValue = mVisibleFeatureList.get(groupPosition).visibleFeatureValueList.get(childPosition);
        showHideFeatureRow(featureValue);

        performResultSearch();
    }

    /**
     * Applies one value's relationships. When the value is checked, each related feature is shown,
     * provided it still has visible values. When the value is unchecked, a visible related feature
     * stays only if another value it depends on is still checked. Otherwise its values are
     * unchecked, it is collapsed and hidden, and showSelectFeature replays every still-checked
     * value. refreshList at the end rebuilds the visible list.
     */
    private void showHideFeatureRow(FeatureValue featureValue) {

        for (RelationshipsFeatureValue item :
                featureValue.relationship) {
            Feature feature = getFeatureById(item.idFeature);
            if (feature != null) {
                if (featureValue.isChecked) {
                    // Example: a related feature with two values, one hidden, counts 1 and becomes
                    // visible; with both hidden it counts 0 and stays hidden.
                    feature.isHidden = (getCountVisibleFeatureValue(feature) == 0);
                } else if (!feature.isHidden) {
                    Boolean shouldHide = true;
                    for (RelationshipsFeature r : feature.relationship) {
                        // The value being unchecked is skipped, so only other checked values
                        // linked to this feature can keep it shown.
                        if (!featureValue.idFeatureValue.equals(r.idFeatureValue)) {
                            FeatureValue value = getFeatureValueById(r.idFeatureValue);
                            if (value != null && value.isChecked) {
                                shouldHide = false;
                            }
                        }
                    }

                    if (shouldHide) {
                        for (FeatureValue f :
                                feature.featureValueList) {
                            if (f.isChecked) {
                                f.isChecked = false;
                            }
                        }
                        // Collapsing looks up the group position in the current
                        // mVisibleFeatureList before any rebuild.
                        collapseFeature(feature);

                        // Clearing this feature's values can change what other features depend on,
                        // so all checked values are re-applied; each of those calls ends in its
                        // own refreshList.
                        showSelectFeature();
                    }

                }
            }
        }


        refreshList();
    }

    /**
     * Re-applies showHideFeatureRow for every checked value across all features, hidden ones
     * included, so a feature linked to a checked value is shown again when it still has visible
     * values.
     */
    private void showSelectFeature() {
        for (Feature feature : mFeatureList) {
            for (FeatureValue fv : feature.featureValueList) {
                if (fv.isChecked) {
                    showHideFeatureRow(fv);
                }
            }
        }
    }

    /**
     * Set enabled search action button
     */
    private void setSearchActionButtonEnabled(Boolean enabled) {
        if (menuSearchItem != null) {
            menuSearchItem.setEnabled(enabled);
            Drawable drawable = menuSearchItem.getIcon();
            if (drawable != null) {
                // mutate gives this icon its own state, so the alpha change does not reach other
                // users of the same drawable.
                drawable.mutate();
                // 255 is fully opaque; 100 dims the icon to mark it as disabled.
                drawable.setAlpha(enabled ? 255 : 100);
            }
        }
    }

    @Override
    public void onWeightFromTextChanged(int groupPosition, int childPosition, CharSequence text) {
        // Weight text is only stored on the value; no count request runs until
        // onWeightEditorAction.
        mVisibleFeatureList.get(groupPosition).visibleFeatureValueList.get(childPosition).weightFrom = text.toString();
    }

    @Override
    public void onWeightToTextChanged(int groupPosition, int childPosition, CharSequence text) {
        mVisibleFeatureList.get(groupPosition).visibleFeatureValueList.get(childPosition).weightTo = text.toString();
    }

    @Override
    public void onWeightEditorAction() {
        performResultSearch();
        mListView.refreshDrawableState();
    }

    /**
     * Show soft keyboard when a weight editText gets focus, hide it when the weight editText loses focus
     */
    @Override
    public void onWeightFocusChange(EditText v, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Counts non-hidden values; an empty value list gives 0.
     */
    private int getCountVisibleFeatureValue(Feature feature) {
        int count = 0;
        for (FeatureValue featureValue : feature.featureValueList) {
            if (!featureValue.isHidden) {
                ++count;
            }
        }
        return count;
    }

    /**
     * An expanded feature is collapsed before being hidden, so it does not reappear expanded;
     * isHidden only affects the list at the next refreshList.
     */
    private void collapseFeature(Feature feature) {
        if (feature.isExpanded) {
            int groupPosition = getGroupPositionByFeature(feature);

            mListView.collapseGroupWithAnimation(groupPosition);
            feature.isExpanded = false;
        }
        feature.isHidden = true;
    }

    /**
     * Clears every feature, hidden or not: all checks, plus weight text on weight values. isHidden
     * is left unchanged here; the reload that reset runs afterward supplies fresh features.
     */
    private void collapseAllFeature() {


        for (int i = 0, count = mFeatureList.size(); i < count; ++i) {

            Feature feature = mFeatureList.get(i);
            int groupPosition = getGroupPositionByFeature(feature);

            mListView.collapseGroupWithAnimation(groupPosition);
            feature.isExpanded = false;

            for (FeatureValue fv : feature.featureValueList) {
                if (fv.isWeight) {
                    fv.weightFrom = "";
                    fv.weightTo = "";
                }
                fv.isChecked = false;
            }

        }
    }

    private void hideFeatureIfEmpty(Feature feature) {
        if (getCountVisibleFeatureValue(feature) == 0) {
            collapseFeature(feature);
        }
    }

    /**
     * Index of the feature among visible groups, matched by idFeature, or -1 when it is not
     * visible.
     */
    private int getGroupPositionByFeature(Feature feature) {
        int i = 0;
        for (Feature f : mVisibleFeatureList) {
            if (f.idFeature.equals(feature.idFeature)) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    /**
     * Rebuilds mVisibleFeatureList and, for each visible feature, its visibleFeatureValueList and
     * selectedFeatureValueList from the hidden and checked flags. selectedFeatureValueList gets
     * the value text, not the id. Example: values A checked, B hidden and checked, and C give
     * visible [A, C] and selected [A's value].
     */
    private void refreshList() {
        mVisibleFeatureList.clear();
        for (Feature feature : mFeatureList) {
            if (!feature.isHidden) {
                feature.visibleFeatureValueList.clear();
                feature.selectedFeatureValueList.clear();

                for (FeatureValue featureValue : feature.featureValueList) {
                    if (!featureValue.isHidden) {
                        feature.visibleFeatureValueList.add(featureValue);

                        if (featureValue.isChecked) {
                            feature.selectedFeatureValueList.add(featureValue.value);
                        }
                    }
                }

                mVisibleFeatureList.add(feature);
            }
        }

        mAdapter.setData(mVisibleFeatureList);
    }

    private Feature getFeatureById(String idFeature) {
        for (Feature f : mFeatureList) {
            if (f.idFeature.equals(idFeature)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Linear scan over the values of all features, hidden ones included; returns the first match
     * or null.
     */
    private FeatureValue getFeatureValueById(String idFeatureValue) {
        for (Feature feature : mFeatureList) {
            for (FeatureValue f : feature.featureValueList) {
                if (f.idFeatureValue.equals(idFeatureValue)) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Get the list of {@link FeatureValue} ids checked in the visible features
     */
    private ArrayList<String> getSearchFeatureValueIdList() {
        ArrayList<String> searchFeatureValueIdList = new ArrayList<>();
        // Only values in visible lists count, so a checked value inside a hidden feature is not
        // sent.
        for (Feature f : mVisibleFeatureList) {
            for (FeatureValue fv : f.visibleFeatureValueList) {
                if (fv.isChecked) {
                    searchFeatureValueIdList.add(fv.idFeatureValue);
                }
            }
        }
        return searchFeatureValueIdList;
    }

    /**
     * Takes the first visible feature flagged as weight and its first visible value, so that
     * feature must have at least one visible value; returns null when no weight feature is
     * visible.
     */
    private FeatureValue getWeightValue() {
        for (Feature f : mVisibleFeatureList) {
            if (f.isWeight) {
                return f.visibleFeatureValueList.get(0);
            }
        }
        return null;
    }

    /**
     * Check if search parameters are valid and start search
     */
    private void performSearch() {
        // Empty strings, not null, are passed when no weight feature is visible.
        String weightFrom = "";
        String weightTo = "";

        ArrayList<String> searchFeatureValueIdList = getSearchFeatureValueIdList();

        FeatureValue weightValue = getWeightValue();
        if (weightValue != null) {
            weightFrom = weightValue.weightFrom;
            weightTo = weightValue.weightTo;
        }

        // A search needs at least one criterion: query text, a checked value or a weight bound.
        // Example: an empty query, no checks and weightFrom "5" pass; all empty shows the error
        // instead.
        if (!TextUtils.isEmpty(mSearchEt.getQuery())
                || !searchFeatureValueIdList.isEmpty()
                || !TextUtils.isEmpty(weightFrom)
                || !TextUtils.isEmpty(weightTo)) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
            startActivity(ProductListActivity.getCallingIntent(
                    mContext,
                    null,
                    null,
                    mSearchEt.getQuery(),
                    searchFeatureValueIdList.toArray(new String[searchFeatureValueIdList.size()]),
                    weightFrom,
                    weightTo,
                    null,
                    false));
        } else {
            mActivity.showErrorMessage(getString(R.string.error_search_key_not_valid_msg));
        }
    }

    /**
     * Start search to get search result count
     */
    private void performResultSearch() {
        ((BaseActivity) getActivity()).showLoading();

        // Gathers the same criteria as performSearch but skips the validity check, so an empty
        // selection still asks for a count.
        String weightFrom = "";
        String weightTo = "";

        ArrayList<String> searchFeatureValueIdList = getSearchFeatureValueIdList();

        FeatureValue weightValue = getWeightValue();
        if (weightValue != null) {
            weightFrom = weightValue.weightFrom;
            weightTo = weightValue.weightTo;
        }


        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);

        // ProductsRequestListener counts the result and prunes the values; the last argument is
        // true outside handbook mode.
        enqueProductsRequest(
                null,
                null,
                mSearchEt.getQuery(),
                searchFeatureValueIdList.toArray(new String[searchFeatureValueIdList.size()]),
                weightFrom,
                weightTo,
                null,
                null,
                null,
                getArguments() == null || !getArguments().containsKey(FROM_HANDBOOK_KEY)
        );
    }

    /**
     * Enqueue Search Features Requests
     */
    private void enqueSearchFeaturesRequest() {
        ((BaseActivity) getActivity()).showLoading();
        // Disabled by default
        // Enabled with search result > 0
        setSearchActionButtonEnabled(false);

        // If a feature request under this fragment's hashCode is already running, its result goes
        // to the new listener; otherwise onRequestNotFound starts one.
        mUncachedSpiceManager.addListenerIfPending(
                ApiResponse.class,
                hashCode(),
                new SearchFeaturesRequestListener());
    }

    private void enqueProductsRequest(String featureMenuValueId, String featureMenuChannelId, String searchQuery, String[] searchFeatureIdArray, String weightFrom, String weightTo, String similarProductId, String filter, String url, boolean isSearch) {
        // The listener keeps every parameter so that its onRequestNotFound can build the request
        // when nothing is pending.
        mUncachedSpiceManager.addListenerIfPending(
                ProductApiResponse.class,
                hashCode(),
                new ProductsRequestListener(featureMenuValueId, featureMenuChannelId, searchQuery, searchFeatureIdArray, weightFrom, weightTo, similarProductId, filter, url, isSearch));

        // Saved after enqueueing, so a later PDF request uses the filter of the last count; a null
        // id array is stored as empty.
        mSearchQuery = searchQuery;
        mSearchFeatureIdArray = searchFeatureIdArray != null ? searchFeatureIdArray : new String[]{};
        mWeightFrom = weightFrom;
        mWeightTo = weightTo;
    }

    /**
     * Enque a Pdf Create Request
     */
    private void enquePdfCreateRequest() {
        ((BaseActivity) getActivity()).showLoading();

        // Same join-or-start pattern as the other requests; the filter is built only when a new
        // request is started.
        mUncachedSpiceManager.addListenerIfPending(
                Boolean.class,
                hashCode(),
                new PdfCreateRequestListener());

    }

    /**
     * Listener of {@link SearchFeaturesRequest}
     */
    private class SearchFeaturesRequestListener extends BaseRequestListener<ApiResponse> {

        /**
         * Loading is hidden and a network error shown; mFeatureList keeps its previous content.
         */
        @Override
        public void onRequestUnhandledFailure(BaseException exception) {
            ((BaseActivity) getActivity()).hideLoading();

            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onRequestSuccess(final ApiResponse result) {
            ((BaseActivity) getActivity()).hideLoading();
            // The unchecked cast expects message to hold the feature list; it replaces
            // mFeatureList outright, dropping all earlier checks and hidden flags.
            mFeatureList = (ArrayList<Feature>) result.message;

            refreshList();
        }

        @Override
        public void onRequestNotFound() {
            SearchFeaturesRequest request = new SearchFeaturesRequest();
            // ALWAYS_EXPIRED makes RoboSpice treat any cached copy as expired, so the features are
            // fetched again.
            mUncachedSpiceManager.execute(request,
                    SearchFragment.this.hashCode(),
                    DurationInMillis.ALWAYS_EXPIRED,
                    new SearchFeaturesRequestListener());
        }
    }

    /**
     * Listener of {@link ProductsRequest}
     */
    private class ProductsRequestListener extends BaseRequestListener<ProductApiResponse> {
        /**
         * Copies of the search parameters, since onRequestNotFound builds the request only after
         * addListenerIfPending finds nothing pending.
         */
        private final String featureMenuValueId;
        private final String featureMenuChannelId;
        private final String searchQuery;
        private final String[] searchFeatureIdArray;
        private final String weightFrom;
        private final String weightTo;
        private final String similarProductId;
        private final String filter;
        private final String nextPageUrl;
        private final boolean isSearch;

        public ProductsRequestListener(String featureMenuValueId, String featureMenuChannelId, String searchQuery, String[] searchFeatureIdArray, String weightFrom, String weightTo, String similarProductId, String filter, String url, boolean isSearch) {
            this.featureMenuValueId = featureMenuValueId;
            this.featureMenuChannelId = featureMenuChannelId;
            this.searchQuery = searchQuery;
            this.searchFeatureIdArray = searchFeatureIdArray;
            this.weightFrom = weightFrom;
            this.weightTo = weightTo;
            this.similarProductId = similarProductId;
            this.filter = filter;
            this.nextPageUrl = url;
            this.isSearch = isSearch;
        }

        @Override
        public void onRequestUnhandledFailure(BaseException exception) {
            ((BaseActivity) getActivity()).hideLoading();
            // A failed count is shown as no result and blocks the next button.
            nextButton.setEnabled(false);
            mSearchResults.setText(R.string.lbl_search_no_result);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onRequestSuccess(final ProductApiResponse result) {
            ((BaseActivity) getActivity()).hideLoading();

            // Ids of the values the server still offers for the current selection.
            List<String> listIdFeatureValue = new ArrayList<>();

            if (result.featureValueList != null) {
                for (int i = 0; i < result.featureValueList.size(); ++i) {
                    listIdFeatureValue.add(((FeatureValue) result.featureValueList.get(i)).idFeatureValue);
                }
            }

            for (Feature feature : mFeatureList) {
                if (feature.isWeight) {
                    // Dont change weight element of search list
                    continue;
                }

                // Each value outside the returned ids is hidden and unchecked; values inside them,
                // or every value when the list is empty, are unhidden. Example: returned ids {a,
                // b} and a feature with values a and c leave a visible and hide c; if c was the
                // last visible value, the feature is collapsed and hidden.
                for (FeatureValue featureValue : feature.featureValueList) {
                    if (!listIdFeatureValue.contains(featureValue.idFeatureValue) && listIdFeatureValue.size() > 0) {
                        // If idValue of FeatureValue is not in listIdFeatureValue
                        if (!featureValue.isHidden) {
                            // If value isnt hidden, hide value
                            featureValue.isHidden = true;
                            featureValue.isChecked = false;
                            // And check number of visible values to hide the parent Feature
                            hideFeatureIfEmpty(feature);
                        }
                    } else {
                        // If idValue of FeatureValue is in listIdFeatureValue
                        if (featureValue.isHidden) {
                            featureValue.isHidden = false;

                            // A newly shown value revives its feature only when some value is
                            // visible. With relationships, only an entry naming this value while
                            // it is checked keeps the feature shown; otherwise the feature is
                            // hidden.
                            if (getCountVisibleFeatureValue(feature) > 0) {
                                Boolean hideFeature = true;
                                if (feature.relationship.size() > 0) {
                                    for (RelationshipsFeature relationshipsFeature : feature.relationship) {
                                        if (relationshipsFeature.idFeatureValue.equals(featureValue.idFeatureValue)) {
                                            if (featureValue.isChecked) {
                                                hideFeature = false;
                                            }
                                        }
                                    }
                                } else {
                                    hideFeature = false;
                                }

                                // Show the feature if it has no relationship or a relationship with the checked FeatureValue
                                feature.isHidden = hideFeature;
                            }
                        }
                    }

                    // The relationships of every value are re-applied, each call ending in
                    // refreshList; showSelectFeature then restores the features that checked
                    // values keep alive.
                    showHideFeatureRow(featureValue);
                }
            }

            showSelectFeature();

            // A missing total counts as zero, which disables both the search action and the next
            // button.
            int totalSize = 0;
            if (result.total != null) {
                totalSize = result.total;
            }

            setSearchActionButtonEnabled(totalSize > 0);
            if (totalSize > 0) {
                mSearchResults.setText(getString(R.string.lbl_search_count, totalSize));
                nextButton.setEnabled(true);
            } else {
                mSearchResults.setText(R.string.lbl_search_no_result);
                nextButton.setEnabled(false);
            }
        }

        @Override
        public void onRequestNotFound() {
            ProductsRequest request = new ProductsRequest(
                    featureMenuValueId,
                    featureMenuChannelId,
                    searchQuery,
                    searchFeatureIdArray,
                    weightFrom,
                    weightTo,
                    similarProductId,
                    filter,
                    nextPageUrl,
                    isSearch);
            mUncachedSpiceManager.execute(request,
                    SearchFragment.this.hashCode(),
                    DurationInMillis.ALWAYS_EXPIRED,
                    new ProductsRequestListener(
                            featureMenuValueId,
                            featureMenuChannelId,
                            searchQuery,
                            searchFeatureIdArray,
                            weightFrom,
                            weightTo,
                            similarProductId,
                            filter,
                            nextPageUrl,
                            isSearch));
        }
    }

    /**
     * Listener of {@link PdfCreateRequest}
     */
    private class PdfCreateRequestListener extends BaseRequestListener<Boolean> {

        @Override
        public void onRequestUnhandledFailure(BaseException exception) {
            ((BaseActivity) getActivity()).hideLoading();

            mActivity.showErrorMessage(getString(R.string.error_network));
        }

        @Override
        public void onRequestSuccess(final Boolean result) {
            ((BaseActivity) getActivity()).hideLoading();

            ConfirmDialog dialog = ConfirmDialog.newInstance(
                    getString(R.string.success),
                    getString(R.string.handbook_pdf_created)
            );
            // Create new returns RESULT_OK with ARG_CREATE_NEW_FLYER set to true, while cancel
            // returns RESULT_OK with no data; both finish the host activity.
            dialog.setConfirmButton(getString(R.string.handbook_create_new), (dialog1, view) -> {
                dialog1.dismiss();

                Intent intent = new Intent();
                intent.putExtra(ServicesForYouTemplateFragment.ARG_CREATE_NEW_FLYER, true);

                requireActivity().setResult(Activity.RESULT_OK, intent);
                requireActivity().finish();
            });
            dialog.setCancelButton(null, (dialog1, view) -> {
                dialog1.dismiss();

                requireActivity().setResult(Activity.RESULT_OK);
                requireActivity().finish();
            });
            dialog.show(getFragmentManager(), "");

        }

        @Override
        public void onRequestNotFound() {
            // Builds the filter object sent with the PDF request. Ids and weights are inserted as
            // numbers, the query as a quoted JSON string. For example, ids {"3","7"}, weightFrom
            // "10", an empty weightTo and query "abc" give
            // {"feature":[3,7], "weight_from":10, "q":"abc"}
            String weightFromJson = (mWeightFrom != null && !mWeightFrom.isEmpty()) ? ", \"weight_from\":" + mWeightFrom : "";
            String weightToJson = (mWeightTo != null && !mWeightTo.isEmpty()) ? ", \"weight_to\":" + mWeightTo : "";
            String queryJson = (mSearchQuery != null && !mSearchQuery.isEmpty()) ? ", \"q\":" + JSONObject.quote(mSearchQuery) : "";
            // With no selected ids the feature list is empty. The weight and query members are
            // appended before the object is closed.
            String featuresJson = "{\"feature\":[" + (mSearchFeatureIdArray != null ? TextUtils.join(",", mSearchFeatureIdArray) : "") + "]";

            // If no count request has run, every saved search field is null and the filter is just
            // {"feature":[]}; the contact fields come from the onCreate arguments.
            PdfCreateRequest request = new PdfCreateRequest(
                    mTemplateId,
                    mLogo,
                    mFirstName,
                    mLastName,
                    mCompany,
                    mEmail,
                    mPhone,
                    new String[]{
                            featuresJson + weightFromJson + weightToJson + queryJson + "}"
                    }
            );
            // Same cache key and expiry as the other requests; the outcome reaches a new
            // PdfCreateRequestListener.
            mUncachedSpiceManager.execute(request,
                    SearchFragment.this.hashCode(),
                    DurationInMillis.ALWAYS_EXPIRED,
                    new PdfCreateRequestListener());
        }
    }
}
