/*
 * Shows one home slide and opens its section when tapped. newInstance stores a HomeSlideType in
 * the arguments, onCreate reads it into mType, and onCreateView chooses the title and image for
 * that type. A click on the selector view starts the screen for the same type, so both switches
 * must cover every enum constant.
 */
package com.fenraro.fenraro.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.fragments.BaseFragment;
import com.fenraro.fenraro.ui.hometabbed.TabbedHomeActivity;
import com.fenraro.fenraro.ui.hometabbed.TabbedHomeFragment;
import com.fenraro.fenraro.ui.productcategorylist.ProductCategoryListActivity;
import com.fenraro.fenraro.ui.servicesforyouformat.ServicesForYouFormatActivity;
import com.fenraro.fenraro.ui.wishlist.WishlistActivity;

public class HomeSlideFragment extends BaseFragment {

    // region keys
    private static final String ARG_TYPE = "type";
    // endregion

    // region lifecycle
    public static HomeSlideFragment newInstance(HomeSlideType type) {
        HomeSlideFragment fragment = new HomeSlideFragment();

        Bundle args = new Bundle();
        // Stored in the arguments, so the type comes back when the system recreates the fragment.
        args.putSerializable(ARG_TYPE, type);
        fragment.setArguments(args);

        return fragment;
    }

    // region class vars
    @BindView(R.id.home_slide_image) ImageView image;
    @BindView(R.id.home_slide_title) TextView title;

    private HomeSlideType mType;
    // endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Without arguments mType stays null, and the switch statements in onCreateView and
        // onItemSelected would then throw NullPointerException.
        if (args != null) {
            mType = (HomeSlideType)args.getSerializable(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_home_slide, container, false);

        mUnbinder = ButterKnife.bind(this, view);

        switch (mType) {
            case PERFETTI:
                title.setText(mContext.getString(R.string.perfect_for_you));
                image.setImageResource(R.drawable.slider_perfetti);
                break;

            case CATALOGO:
                title.setText(mContext.getString(R.string.catalog));
                image.setImageResource(R.drawable.slider_catalogo);
                break;

            case SERVIZI:
                title.setText(mContext.getString(R.string.services_for_you));
                image.setImageResource(R.drawable.slider_servizi);
                break;

            case PREFERITI:
                title.setText(mContext.getString(R.string.favourites));
                image.setImageResource(R.drawable.slider_preferiti);
                break;

            // Not reached by the four current constants; a new constant would show the layout's
            // default title and image here.
            default: break;
        }

        return view;
    }

    @OnClick(R.id.selector)
    void onItemSelected() {

        switch (mType) {
            case PERFETTI: {
                // The PERFETTI slide opens the tabbed home on its PERFETTI tab; the other cases
                // start their own activities.
                Intent intent = TabbedHomeActivity.getCallingIntent(getActivity(), TabbedHomeFragment.TabItem.PERFETTI);

                startActivity(intent);
            }
            break;

            case CATALOGO: {
                Intent intent = new Intent(mContext, ProductCategoryListActivity.class);
                // Marks the category list as opened from the catalog slide rather than from the
                // perfect-for-you path.
                intent.putExtra(ProductCategoryListActivity.ARGS_IS_PERFECT_FOR_YOU, false);

                startActivity(intent);
            }
            break;

            case SERVIZI: {
                Intent intent = new Intent(mContext, ServicesForYouFormatActivity.class);

                startActivity(intent);
            }
            break;

            case PREFERITI: {
                Intent intent = WishlistActivity.getCallingIntent(mContext);

                startActivity(intent);
            }
            break;

            default: break;
        }
    }
    // endregion

    // region inner enums
    public enum HomeSlideType {
        /**
         * This declaration order does not set the slide order, which getSlidesTypes in
         * HomeFragment fixes. Enums are serialized by name, so renaming a constant breaks
         * restoring saved arguments.
         */
        PERFETTI, CATALOGO, SERVIZI, PREFERITI;
    }
    // endregion
}
