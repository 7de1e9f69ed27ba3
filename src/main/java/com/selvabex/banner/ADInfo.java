package com.selvabex.banner;

/**
 * One banner picture: a local image id or a server image URL, and its title.
 */
public class ADInfo {
    private int di_d;
    private String url;
    private String content;

    public int getDi_d() {
        return di_d;
    }

    public void setDi_d(int di_d) {
        this.di_d = di_d;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
