package com.selvabex.base;

import com.selvabex.db.User;

/**
 * Process-wide state: the logged-in user (null when logged out) and shared extra keys.
 */
public class Base {
    public static User user;

    /** Extra/argument key that tells a vote screen whose votes it shows ("tea_vote" / "stu_vote"). */
    public static final String type_name = "type_name";
}
