/*
 * Gives every screen shared helpers. The activity keeps itself in mActivity and rebinds its
 * annotated views each time setContentView runs. On destroy it dismisses its progress dialog first
 * and then unbinds views. Toasts come short or long, from text or a string resource, and one
 * reused dialog shows progress messages.
 */
package com.selvabex.base.activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selvabex.view.SQToolBar;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Base of every screen: binds the views after setContentView, gives the title bar, toasts,
 * a progress dialog and a few helpers.
 */
public class BaseActivity extends AppCompatActivity {
    protected BaseActivity mActivity;
    protected Gson gson = new Gson();

    /**
     * Null when the layout has no sq_toolbar, because the binder looks it up as optional, so
     * callers must check it.
     */
    @Nullable
    @Bind(com.selvabex.newcity.R.id.sq_toolbar)
    protected SQToolBar toolbar;

    /**
     * Created on the first showProgressDialog and reused for every later message.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow the layout, since the views exist only once it is inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Closed before the window goes away, since a dialog still showing on a destroyed activity
        // leaks its window.
        dismissProgressDialog();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(@StringRes int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastShow(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void toastShow(@StringRes int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showProgressDialog(String msg) {
        // A finishing activity can no longer show a dialog, so the call does nothing.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Touches outside the dialog don't close it.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        // A second call while it is showing only changes the message.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** True while the screen is alive; screens that must be in front override it. */
    public boolean isActivity() {
        return !isFinishing() && !isDestroyed();
    }

    public void closeKeyWord() {
        View view = getCurrentFocus();
        // With nothing focused, the decor view still gives this window's token, so the keyboard
        // can be hidden.
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Leaves the page; the title bar's back button calls it unless a screen sets its own. */
    public void onPageBack() {
        finish();
    }

    public void copy(String text, Context ctx) {
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label and replaces whatever was on the clipboard.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
