package com.selvabex.app.maintainnew.bean;

import java.util.List;

/**
 * Reply of the repair operations: the sections (get_LogisticsMaintenance_class) or the user's
 * repair requests (get_LogisticsMaintenance_list). Lists stay null when the reply has none.
 */
public class MainRes {

    private String result;
    private String error_code;
    private List<DepTag> section;
    private List<MaintainBean> maintain;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }

    public List<DepTag> getSection() {
        return section;
    }

    public List<MaintainBean> getMaintain() {
        return maintain;
    }
}
