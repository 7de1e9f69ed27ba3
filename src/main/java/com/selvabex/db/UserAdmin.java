package com.selvabex.db;

/**
 * The user's rights from the get_user_right reply. Each flag gates a home tile; an empty flag
 * means the rights have not been fetched yet.
 */
public class UserAdmin {
    private String isgxxcnotice;
    private String isheadmasters;
    private String ishqadmin;
    private String isqjadmin;
    private String isdutyreport;
    private String iscarmaster;
    private String isattendanceleader;

    public String getIsgxxcnotice() {
        return isgxxcnotice;
    }

    public String getIsheadmasters() {
        return isheadmasters;
    }

    public String getIshqadmin() {
        return ishqadmin;
    }

    public String getIsqjadmin() {
        return isqjadmin;
    }

    public String getIsdutyreport() {
        return isdutyreport;
    }

    public String getIscarmaster() {
        return iscarmaster;
    }

    public String getIsattendanceleader() {
        return isattendanceleader;
    }
}
