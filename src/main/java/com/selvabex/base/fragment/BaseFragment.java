/*
 * Routes the framework's onCreateView through the abstract one-argument onCreateView. Inflater and
 * container are stored first, the subclass calls setContentView, and the inflated view is
 * returned. Toasts and the progress dialog are skipped while the fragment is not attached.
 */
package com.selvabex.base.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

/**
 * Base of the tab pages: subclasses build their view in onCreateView(Bundle) with setContentView,
 * which binds the views at once.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity mActivity;
    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; any other context makes this cast throw.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored before the subclass hook runs, because setContentView needs both.
        this.inflater = inflater;
        this.container = container;
        onCreateView(savedInstanceState);
        // Null when the subclass never called setContentView, so the fragment then has no view.
        return contentView;
    }

    public abstract void onCreateView(Bundle savedInstanceState);

    protected void setContentView(int layoutResID) {
        // The container only supplies layout parameters; with attachToRoot false, the fragment
        // manager adds the view itself.
        contentView = inflater.inflate(layoutResID, container, false);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closed before unbinding, so the dialog doesn't outlive the view.
        dismissProgressDialog();
        ButterKnife.unbind(this);
    }

    public void toastShow(String msg) {
        // Skipped when detached, so a late callback doesn't toast on a gone activity.
        if (mActivity != null && isAdded()) {
            Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
        }
    }

    public void showProgressDialog(String msg) {
        if (mActivity == null || !isAdded()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mActivity);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
