/*
 * Shows one walkthrough slide: an image, a title, an HTML-formatted description and, only on the
 * last slide, a start button. newInstance packs the values into the argument bundle, onCreate
 * copies them into fields, and onCreateView fills the bound views from those fields. Tapping the
 * button records that the walkthrough was shown. It then opens the home screen when the current
 * user has a token and the login screen otherwise, and finishes the hosting activity.
 */
package com.fenraro.fenraro.ui.walkthrough;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.PreferenceUtils;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.hometabbed.TabbedHomeActivity;
import com.fenraro.fenraro.ui.login.LoginActivity;

/**
 * Walkthrough page content
 */
public class WalkthroughSlideFragment extends BaseFragment {

    //region CONSTANTS

    private static final String ARG_IMAGE = "slide_image";
    private static final String ARG_TITLE = "slide_title";
    private static final String ARG_DESCRIPTION = "slide_description";
    private static final String ARG_IS_LAST_PAGE = "slide_last_page";

    //endregion

    //region ATTRIBUTES

    private int mImage;
    private String mTitle;
    private String mDescription;
    private boolean mIsLastPage;

    //endregion

    //region BIND

    @BindView(R.id.walk_slide_image) ImageView image;
    @BindView(R.id.walk_slide_title) TextView title;
    @BindView(R.id.walk_slide_description) TextView description;
    @BindView(R.id.walk_slide_button) Button button;

    //endregion

    //region CONSTRUCTOR

    public static WalkthroughSlideFragment newInstance(@DrawableRes int imageId, @NonNull String title, @NonNull String description, boolean isLastPage) {
        // Values travel in the arguments bundle rather than in fields set here, so a fragment
        // recreated by the system gets the same data back.
        WalkthroughSlideFragment fragment = new WalkthroughSlideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE, imageId);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        args.putBoolean(ARG_IS_LAST_PAGE, isLastPage);
        fragment.setArguments(args);
        return fragment;
    }

    //endregion

    //region LIFECYCLE

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments the fields keep their defaults: image 0, null texts, not the last
        // page.
        if (args != null) {
            mImage = args.getInt(ARG_IMAGE);
            mTitle = args.getString(ARG_TITLE);
            mDescription = args.getString(ARG_DESCRIPTION);
            mIsLastPage = args.getBoolean(ARG_IS_LAST_PAGE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_walkthrough_slide, container, false);
        mUnbinder = ButterKnife.bind(this, root);

        title.setText(mTitle);
        // The description is parsed as HTML, so markup in the resource string is rendered rather
        // than shown as text.
        description.setText(Html.fromHtml(mDescription));
        // The walkthrough adapter passes -1 for a slide without an image resource; the image view
        // is then left as the layout defines it.
        if (mImage != -1) image.setImageResource(mImage);

        if (mIsLastPage) {
            // Upper-cases the label already set in the layout. The button is made visible only
            // here, so its visibility on other slides comes from the layout.
            button.setText(button.getText().toString().toUpperCase());
            button.setVisibility(View.VISIBLE);
        }

        return root;
    }

    //endregion

    //region CLICKS

    @SuppressWarnings("unused")
    @OnClick(R.id.walk_slide_button)
    void onStartClicked() {
        // Stored before choosing a destination, so the flag is set whichever screen opens next.
        PreferenceUtils.setWalkthroughShown(true);
        Intent intent;

        // A non-null token selects the home screen; a null token sends the user to login.
        if (App.getUser().getToken() != null) {
            intent = TabbedHomeActivity.getCallingIntent(mContext);
        } else {
            intent = new Intent(mContext, LoginActivity.class);
        }

        startActivity(intent);
        // Finishing the host removes the walkthrough from the back stack, so pressing back on the
        // next screen does not return here.
        getActivity().finish();
    }

    //endregion
}
