package com.selvabex.dialog;

/**
 * One choice of CPWListBeanView: the text shown and the id the owner acts on.
 */
public class CPWBean {
    private String name;
    private String id;

    public CPWBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
