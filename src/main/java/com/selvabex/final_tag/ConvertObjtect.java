/*
 * A shared singleton number parser whose methods never throw, so any failure comes back as zero
 * and cannot be told apart from real zero.
 */
package com.selvabex.final_tag;

/**
 * Number parsing that gives 0 for null, empty or non-numeric text.
 */
public class ConvertObjtect {
    private static final ConvertObjtect INSTANCE = new ConvertObjtect();

    public static ConvertObjtect getInstance() {
        return INSTANCE;
    }

    public int getInt(String text) {
        try {
            // A null makes trim() throw NullPointerException, which is caught with
            // NumberFormatException; " 42 " gives 42.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public float getFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }
}
