/*
 * Holds the result flag and error code parsed from the cookbook_praise reply.
 */
package com.selvabex.app.footbook;

/**
 * Reply of cookbook_praise.
 */
public class FootRes {
    private String result;
    private String error_code;

    public String getResult() {
        return result;
    }

    public String getError_code() {
        return error_code;
    }
}
