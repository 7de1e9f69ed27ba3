package com.selvabex.app.footbook;

/**
 * One dish of a menu, as the cookbook replies list it. is_praise is "true" once the current user
 * has praised it.
 */
public class Foot {
    private String id;
    private String name;
    private String praise_num;
    private String is_praise;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public String getIs_praise() {
        return is_praise;
    }
}
