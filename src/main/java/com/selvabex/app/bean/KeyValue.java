/*
 * Serves as a general row model for lists, forms and home tiles. One field can mean different
 * things depending on the screen that fills it. view_type and span_size tell an adapter which
 * layout to use and how many grid columns the row spans.
 */
package com.selvabex.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a list or form, or a home tile. key is a label, hint or tile colour; res_image a
 * drawable id or a form row's maximum picture count.
 */
public class KeyValue {
    private String key;
    private String value;
    private String name;
    /**
     * Defaults to "" so getType returns a string for a row that never had setType called.
     */
    private String type = "";
    private int view_type;
    private int span_size;
    /**
     * Holds an int, so a row that never sets it reads 0.
     */
    private int res_image;
    /**
     * Starts empty so callers can add values without a null check.
     */
    private List<String> listValue = new ArrayList<>();

    public KeyValue() {
    }

    /**
     * Builds a row that carries only its layout type. Every text field stays null until set.
     */
    public KeyValue(int view_type) {
        this.view_type = view_type;
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public int getSpan_size() {
        return span_size;
    }

    public void setSpan_size(int span_size) {
        this.span_size = span_size;
    }

    public int getRes_image() {
        return res_image;
    }

    public void setRes_image(int res_image) {
        this.res_image = res_image;
    }

    public List<String> getListValue() {
        return listValue;
    }

    public void setListValue(List<String> listValue) {
        this.listValue = listValue;
    }
}
