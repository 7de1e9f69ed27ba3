/*
 * Glide loads the intent's string into the layout's ImageView, and a click on that image finishes
 * the activity.
 */
package com.selvabex.app.album;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.newcity.R;

/**
 * Shows one picture (URL or path, extra "album_singe_uri") full screen; a tap closes it.
 */
public class SingePicShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_show_singe);
        ImageView image = (ImageView) findViewById(R.id.pic_show_image);
        Glide.with(this).load(getIntent().getStringExtra("album_singe_uri")).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
