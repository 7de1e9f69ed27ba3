/*
 * Holds the parsed JSON of the inspection replies. Gson fills fields by matching names, and each
 * reply fills only the lists it carries, leaving the others null; DutyMainActivity checks for null
 * before use. result and error_code are common to all replies.
 */
package com.selvabex.app.duty.bean;

import com.selvabex.app.notice.bean.ContactsGroup;

import java.util.List;

/**
 * Gson target of the inspection replies: weeks (get_termweek_all), reports
 * (get_dutyreport_list), types (get_dutyreport_type), and the planned users with the staff groups
 * to pick from (get_dutyreport_plane).
 */
public class DutyRes {
    /**
     * The string "true" marks success, compared ignoring case by DutyMainActivity.parse; otherwise
     * error_code is the text shown.
     */
    private String result;
    private String error_code;
    private List<Week> weeks;
    private List<Report> reports;
    private List<DutyType> types;
    /**
     * Users already planned; their staff ids become the tree's initial checks.
     */
    private List<StType> users;
    private List<ContactsGroup> userdeps;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<Week> getWeeks() {
        return weeks;
    }

    public List<Report> getReports() {
        return reports;
    }

    public List<DutyType> getTypes() {
        return types;
    }

    public List<StType> getUsers() {
        return users;
    }

    public List<ContactsGroup> getUserdeps() {
        return userdeps;
    }

    /** A week of the term, sdate..edate as "yyyy-MM-dd". */
    public static class Week {
        private String name;
        private String sdate;
        private String edate;

        public String getName() {
            return name;
        }

        public String getSdate() {
            return sdate;
        }

        public String getEdate() {
            return edate;
        }
    }

    /** One inspection report with its photos (URLs). */
    public static class Report {
        private String id;
        private String date;
        private String typename;
        private String username;
        private String content;
        private List<String> images;

        public String getId() {
            return id;
        }

        public String getDate() {
            return date;
        }

        public String getTypename() {
            return typename;
        }

        public String getUsername() {
            return username;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }
    }

    public static class DutyType {
        /**
         * A numeric id kept as a string; it is parsed to an int when sent with a plan request.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
