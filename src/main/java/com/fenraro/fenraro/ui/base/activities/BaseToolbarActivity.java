package com.fenraro.fenraro.ui.base.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.fenraro.fenraro.App;
import com.fenraro.fenraro.R;
import com.fenraro.fenraro.data.models.Account;

/**
 * Screen with a toolbar above R.id.content_frame; the toolbar shows either a title or the brand.
 */
public class BaseToolbarActivity extends BaseActivity {

    protected Toolbar mToolbar;
    private TextView mTitleTv;
    private TextView mLogoTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ids come from activity_toolbar. A subclass that overrides getLayoutId() must keep them.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitleTv = (TextView) findViewById(R.id.toolbar_title);
        mLogoTv = (TextView) findViewById(R.id.toolbar_logo);
        // Must come before getSupportActionBar(), which is null until a toolbar is set.
        setSupportActionBar(mToolbar);
        // The title is drawn by toolbar_title, not by the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbar;
    }

    /**
     * Shows the title and hides the brand. An empty string leaves a blank title.
     */
    public void setDefaultToolbarTitle(String title) {
        mTitleTv.setText(title);
        mTitleTv.setVisibility(View.VISIBLE);
        mLogoTv.setVisibility(View.GONE);
    }

    /**
     * Shows the brand of the user's account type in place of the title.
     */
    public void setLogoByRoleId(boolean showLogo) {
        // False leaves whatever the toolbar currently shows.
        if (!showLogo) {
            return;
        }
        Account account = App.getUser().getAccount();
        // Without an account the default brand is used.
        Account.Type type = account == null ? Account.Type.UNKNOWN : account.getType();
        switch (type) {
            case RMM:
                mLogoTv.setText(R.string.logo_rmm);
                break;
            case FENRARO_RMM:
                mLogoTv.setText(R.string.logo_fenraro_rmm);
                break;
            // UNKNOWN and any other type show the default brand.
            default:
                mLogoTv.setText(R.string.logo_fenraro);
                break;
        }
        mLogoTv.setVisibility(View.VISIBLE);
        mTitleTv.setVisibility(View.GONE);
    }
}
