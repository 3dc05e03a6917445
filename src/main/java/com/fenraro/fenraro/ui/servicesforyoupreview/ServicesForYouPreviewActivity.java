/*
 * Opens the template preview screen. A static builder packs a template id and two product id
 * arrays into an Intent, and onCreate reads them back, titles the toolbar from the matching
 * template in the user's chosen-for-you data, and hosts the preview fragment.
 */
package com.fenraro.fenraro.ui.servicesforyoupreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Template;
import com.fenraro.fenraro.ui.base.activities.BaseBackActivity;

public class ServicesForYouPreviewActivity extends BaseBackActivity {

    public static final String ARG_TEMPLATE_ID = "template_id";
    public static final String ARG_PRODUCT_ID_1 = "product_id1";
    public static final String ARG_PRODUCT_ID_2 = "product_id2";

    /**
     * The arrays are stored under this activity's keys and forwarded through newInstance, so they
     * need not match the fragment's own argument keys.
     */
    public static Intent getCallingIntent(Context context, String templateId,
                                          String[] productIds1, String[] productIds2) {
        Intent intent = new Intent(context, ServicesForYouPreviewActivity.class);
        intent.putExtra(ARG_TEMPLATE_ID, templateId);
        intent.putExtra(ARG_PRODUCT_ID_1, productIds1);
        intent.putExtra(ARG_PRODUCT_ID_2, productIds2);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String templateId = getIntent().getStringExtra(ARG_TEMPLATE_ID);

        String[] productIds1 = getIntent().getStringArrayExtra(ARG_PRODUCT_ID_1);
        String[] productIds2 = getIntent().getStringArrayExtra(ARG_PRODUCT_ID_2);

        // Resolves the template here only for its name; the fragment repeats the lookup from its
        // arguments.
        Template template = App.getUser().getChosenForYouData().getTemplateById(templateId);

        setDefaultToolbarTitle(template.name);

        // After recreation the fragment manager restores the existing fragment, so adding only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, ServicesForYouPreviewFragment.newInstance(
                            templateId, productIds1, productIds2))
                    .commit();
        }
    }
}
