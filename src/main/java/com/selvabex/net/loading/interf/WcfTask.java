package com.selvabex.net.loading.interf;

/** A unit of work for WcfActivity.execute; its name tells the replies apart. */
public interface WcfTask {
    String getName();
}
