/*
 * Stand-in for the share service's SDK: the web page that a share carries.
 */
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Dropped here, unlike the SDK, which shares the description.
     */
    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
