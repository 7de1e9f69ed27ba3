package com.selvabex.recycerview;

/**
 * The support library's default item animator under this package's name.
 */
public class DefaultItemAnimator extends android.support.v7.widget.DefaultItemAnimator {
}
