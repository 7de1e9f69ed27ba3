package com.selvabex.app.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A chosen moment: value is the server form ("yyyy/MM/dd HH:mm"), name the display form,
 * value_long the epoch milliseconds.
 */
public class DateBean {
    private String value;
    private String name;
    private long value_long;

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

    public long getValue_long() {
        return value_long;
    }

    public void setValue_long(long value_long) {
        this.value_long = value_long;
    }

    /** With withValue, value also becomes that day in the server's date form "yyyy/MM/dd". */
    public void setValue_long(long value_long, boolean withValue) {
        this.value_long = value_long;
        if (withValue) {
            this.value = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(value_long));
        }
    }
}
