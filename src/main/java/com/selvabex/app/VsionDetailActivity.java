/*
 * Builds the version screen from the app name in resources, a " V", and this package's versionName
 * read from PackageManager.
 */
package com.selvabex.app;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.selvabex.base.activity.BaseActivity;
import com.selvabex.newcity.R;

/**
 * Settings page opened from the home screen's set button: the app's name and installed version.
 */
public class VsionDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vsion_detail);
        toolbar.setTitle("版本信息");
        toolbar.setNavi(R.drawable.ic_back);
        TextView name = (TextView) findViewById(R.id.vsion_name);
        name.setText(getString(R.string.app_name) + " V" + getVersionName());
    }

    /**
     * Looks up this app's own package; if that lookup fails, the empty string leaves the label
     * ending in a bare " V".
     */
    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
