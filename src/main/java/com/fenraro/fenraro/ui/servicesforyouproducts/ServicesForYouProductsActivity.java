/*
 * Opens the product slot picker for one template: getCallingIntent puts the template id into the
 * intent, and onCreate looks that template up in the user's chosen for you data to set the toolbar
 * title, then hosts ServicesForYouProductsFragment with the same id.
 */
package com.fenraro.fenraro.ui.servicesforyouproducts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Template;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;

/**
 * Third step of the non-handbook services flow: hosts the product slot picker for one template.
 */
public class ServicesForYouProductsActivity extends BaseBackActivity {

    public static final String ARG_TEMPLATE_ID = "template_id";

    public static Intent getCallingIntent(Context context, String templateId) {
        Intent intent = new Intent(context, ServicesForYouProductsActivity.class);
        intent.putExtra(ARG_TEMPLATE_ID, templateId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String templateId = getIntent().getStringExtra(ARG_TEMPLATE_ID);

        Template template = App.getUser().getChosenForYouData().getTemplateById(templateId);
        setDefaultToolbarTitle(template.name);

        // On recreation the fragment manager restores the fragment it already holds, so the
        // fragment is added only on first creation and never doubled.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, ServicesForYouProductsFragment.newInstance(templateId))
                    .commit();
        }
    }
}
