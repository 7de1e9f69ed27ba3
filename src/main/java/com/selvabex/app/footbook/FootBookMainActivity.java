package com.selvabex.app.footbook;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.selvabex.app.TabFragmentAdapter;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recipes (the 食谱 tile, open without a login): tab 0 the day's menu, tab 1 popular dishes. The
 * meal-type selector hands its type to every tab registered through setFootBookInterFace.
 */
public class FootBookMainActivity extends BaseActivity {
    /** A tab's hook: load for this meal type. */
    public interface FootBookInterFace {
        void foot(int type);
    }

    private static Map<Integer, FootBookInterFace> footBookInterFaces = new HashMap<>();

    /** Tabs register here when their view is made: key 0 the day's menu, key 1 popular dishes. */
    public static void setFootBookInterFace(int key, FootBookInterFace f) {
        footBookInterFaces.put(key, f);
    }

    private RadioGroup typeGroup;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.footbook_main);
        toolbar.setTitle(R.string.footbook_title);
        typeGroup = (RadioGroup) findViewById(R.id.footbook_type_group);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.footbook_tab);
        viewPager = (ViewPager) findViewById(R.id.footbook_view_pager);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new Foot1Fragment());
        fragments.add(new Foot2Fragment());
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.footbook_tab_day));
        titles.add(getString(R.string.footbook_tab_popular));
        tabLayout.setTabTextColors(Color.GRAY, getResources().getColor(R.color.base_color));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.base_color));
        viewPager.setAdapter(new TabFragmentAdapter(fragments, titles, getSupportFragmentManager(), this));
        tabLayout.setupWithViewPager(viewPager);

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                foot();
            }
        });
        // The tabs register once the pager has made them, so the first load waits for that.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                foot();
            }
        });
    }

    /** The meal type is the index of the checked button: 0 breakfast, 1 lunch, 2 dinner. */
    private void foot() {
        int type = typeGroup.indexOfChild(findViewById(typeGroup.getCheckedRadioButtonId()));
        for (FootBookInterFace f : footBookInterFaces.values()) {
            f.foot(type);
        }
    }
}
