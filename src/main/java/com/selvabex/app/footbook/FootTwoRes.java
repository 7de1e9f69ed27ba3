package com.selvabex.app.footbook;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of get_cookbook and get_popular_cookbook: the dishes in cookbook.
 */
public class FootTwoRes {
    private String result;
    private String error_code;
    // Empty rather than null when the reply has no cookbook, since later pages are added to the
    // shown list.
    private List<Foot> cookbook = new ArrayList<>();

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<Foot> getCookbook() {
        return cookbook;
    }
}
