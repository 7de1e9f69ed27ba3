/*
 * Pairs a type name with its department groups; the contact picker lists each UserType on the left
 * and builds the right list from its userdeps.
 */
package com.selvabex.app.notice.bean;

import java.util.List;

public class UserType {
    private String typename;
    private List<ContactsGroup> userdeps;

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public List<ContactsGroup> getUserdeps() {
        return userdeps;
    }

    public void setUserdeps(List<ContactsGroup> userdeps) {
        this.userdeps = userdeps;
    }
}
