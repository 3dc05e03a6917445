/*
 * Connects TabbedHomeFragment's annotated view fields and its onTabBtnClick handler to the
 * inflated layout, and undoes that in unbind. The constructor looks up each view by id in source,
 * casts it to the field's type and stores it on the target. Each of the five tab buttons also gets
 * a click listener that passes the clicked view to onTabBtnClick. The button views are also kept
 * in this object's own fields so that unbind can later detach their listeners. ButterKnife.bind in
 * the fragment's onCreateView returns this object as the Unbinder stored in mUnbinder.
 */
package com.fenraro.fenraro.ui.hometabbed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenraro.fenraro.R;

public class TabbedHomeFragment_ViewBinding implements Unbinder {

    /**
     * Fragment being bound; unbind sets it to null, which marks the binding as cleared.
     */
    private TabbedHomeFragment target;

    /**
     * These button views are kept only so that unbind can remove their click listeners.
     */
    private View perfettiBtnView;
    private View serviziBtnView;
    private View cercaBtnView;
    private View contattiBtnView;
    private View altroBtnView;

    public TabbedHomeFragment_ViewBinding(final TabbedHomeFragment target, View source) {
        this.target = target;

        // The description string names the field in the error thrown when the id is missing from
        // source or the view has another type.
        target.mPerfettiIv = Utils.findRequiredViewAsType(source, R.id.perfetti_iv, "field 'mPerfettiIv'", ImageView.class);
        target.mPerfettiTv = Utils.findRequiredViewAsType(source, R.id.perfetti_tv, "field 'mPerfettiTv'", TextView.class);
        // Lookup and cast are split because the same view serves both the mPerfettiBtn field and
        // the click handler.
        View perfettiBtn = Utils.findRequiredView(source, R.id.perfetti_btn, "field 'mPerfettiBtn' and method 'onTabBtnClick'");
        target.mPerfettiBtn = Utils.castView(perfettiBtn, R.id.perfetti_btn, "field 'mPerfettiBtn'", RelativeLayout.class);
        perfettiBtnView = perfettiBtn;
        // ButterKnife's debouncing listener: once a click is delivered, later clicks are ignored
        // until it re-enables itself on the main thread, so a fast double tap selects the tab only
        // once.
        perfettiBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabBtnClick(p0);
            }
        });
        target.mServiziIv = Utils.findRequiredViewAsType(source, R.id.servizi_iv, "field 'mServiziIv'", ImageView.class);
        target.mServiziTv = Utils.findRequiredViewAsType(source, R.id.servizi_tv, "field 'mServiziTv'", TextView.class);
        View serviziBtn = Utils.findRequiredView(source, R.id.servizi_btn, "field 'mServiziBtn' and method 'onTabBtnClick'");
        target.mServiziBtn = Utils.castView(serviziBtn, R.id.servizi_btn, "field 'mServiziBtn'", RelativeLayout.class);
        serviziBtnView = serviziBtn;
        serviziBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabBtnClick(p0);
            }
        });
        target.mCercaIv = Utils.findRequiredViewAsType(source, R.id.cerca_iv, "field 'mCercaIv'", ImageView.class);
        target.mCercaTv = Utils.findRequiredViewAsType(source, R.id.cerca_tv, "field 'mCercaTv'", TextView.class);
        View cercaBtn = Utils.findRequiredView(source, R.id.cerca_btn, "field 'mCercaBtn' and method 'onTabBtnClick'");
        target.mCercaBtn = Utils.castView(cercaBtn, R.id.cerca_btn, "field 'mCercaBtn'", RelativeLayout.class);
        cercaBtnView = cercaBtn;
        cercaBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabBtnClick(p0);
            }
        });
        target.mContattiIv = Utils.findRequiredViewAsType(source, R.id.contatti_iv, "field 'mContattiIv'", ImageView.class);
        target.mContattiTv = Utils.findRequiredViewAsType(source, R.id.contatti_tv, "field 'mContattiTv'", TextView.class);
        target.mAltroIv = Utils.findRequiredViewAsType(source, R.id.altro_iv, "field 'mAltroIv'", ImageView.class);
        target.mAltroTv = Utils.findRequiredViewAsType(source, R.id.altro_tv, "field 'mAltroTv'", TextView.class);
        target.mTabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'mTabContainer'", LinearLayout.class);
        // The contatti and altro buttons have no field in the fragment, so they are looked up only
        // to attach the click handler.
        View contattiBtn = Utils.findRequiredView(source, R.id.contatti_btn, "method 'onTabBtnClick'");
        this.contattiBtnView = contattiBtn;
        contattiBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabBtnClick(p0);
            }
        });
        View altroBtn = Utils.findRequiredView(source, R.id.altro_btn, "method 'onTabBtnClick'");
        this.altroBtnView = altroBtn;
        altroBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabBtnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TabbedHomeFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPerfettiIv = null;
        target.mPerfettiTv = null;
        target.mPerfettiBtn = null;
        target.mServiziIv = null;
        target.mServiziTv = null;
        target.mServiziBtn = null;
        target.mCercaIv = null;
        target.mCercaTv = null;
        target.mCercaBtn = null;
        target.mContattiIv = null;
        target.mContattiTv = null;
        target.mAltroIv = null;
        target.mAltroTv = null;
        target.mTabContainer = null;

        // Removing the listeners drops the anonymous listeners, which hold the fragment as their
        // target.
        perfettiBtnView.setOnClickListener(null);
        perfettiBtnView = null;
        serviziBtnView.setOnClickListener(null);
        serviziBtnView = null;
        cercaBtnView.setOnClickListener(null);
        cercaBtnView = null;
        contattiBtnView.setOnClickListener(null);
        contattiBtnView = null;
        altroBtnView.setOnClickListener(null);
        altroBtnView = null;
    }
}
