/*
 * Hosts the template selection screen for one template type. getCallingIntent stores the type as
 * an extra. onCreate reads it back, uses it to set the toolbar title through ResourceMapper, and
 * adds a ServicesForYouTemplateFragment for the same type into content_frame.
 */
package com.fenraro.fenraro.ui.servicesforyoutemplate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenraro.fenraro.R;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;
import com.fenraro.fenraro.ui.utils.ResourceMapper;

/**
 * Chosen for you - flyer template selection activity
 */

public class ServicesForYouTemplateActivity extends BaseBackActivity {

    public static final String ARG_TEMPLATE_TYPE = "template_type";

    public static Intent getCallingIntent(final Context context, final String templateType) {

        Intent intent = new Intent(context, ServicesForYouTemplateActivity.class);
        intent.putExtra(ARG_TEMPLATE_TYPE, templateType);
        return intent;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // No check is made for a missing extra; the value, possibly null, goes straight to the
        // title lookup and to the fragment.
        final String templateType = getIntent().getStringExtra(ARG_TEMPLATE_TYPE);
        setDefaultToolbarTitle(ResourceMapper.getTemplateTitleByType(templateType));

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                                       .add(R.id.content_frame, ServicesForYouTemplateFragment.newInstance(templateType))
                                       .commit();
        }
    }
}
