package com.selvabex.app.bean;

/**
 * A reply whose "term" is one term (the current one) rather than a list.
 */
public class BaseAgainRes {
    private TermBean term;

    public TermBean getTerm() {
        return term;
    }
}
