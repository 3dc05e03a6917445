/*
 * Keeps the context the dialog is attached to, for building dialogs, and unbinds any view bindings
 * a subclass stores in mUnbinder when the view is destroyed.
 */
package com.fenraro.fenraro.ui.base.fragments;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.Unbinder;

/**
 * Base of the app's dialogs: context and view bindings.
 */
public class BaseDialogFragment extends DialogFragment {

    protected Context mContext;
    protected Unbinder mUnbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        // Set to null after unbinding so a second onDestroyView does not unbind again.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
