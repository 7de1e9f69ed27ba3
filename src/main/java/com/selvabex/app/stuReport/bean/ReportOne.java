package com.selvabex.app.stuReport.bean;

import java.util.List;

/**
 * A vote table (first level) with its groups.
 */
public class ReportOne {
    private String tablename;
    private List<ReportTwo> tablelist;

    public String getTablename() {
        return tablename;
    }

    public List<ReportTwo> getTablelist() {
        return tablelist;
    }
}
