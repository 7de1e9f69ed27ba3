package com.selvabex.app.affiche;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selvabex.app.school.SchoolNewsActivity;
import com.selvabex.newcity.R;

/**
 * 校内公示 (id_tag "0202"): the news list of that column with the search bar shown. A search
 * reloads from page 0 with the headline filter; an empty box lists everything again.
 */
public class AfficheActivity extends SchoolNewsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.school_news_search_layout).setVisibility(View.VISIBLE);
        final EditText text = (EditText) findViewById(R.id.school_news_search_text);
        findViewById(R.id.school_news_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyWord();
                search = text.getText().toString().trim();
                getData("refresh");
            }
        });
    }
}
