/*
 * Holds the title and URL of one video; the package-visible fields are set through plain setters
 * with no checks.
 */
package com.obtaro.hot.desi.romantic.video;

class VideoItem2 {
    String title;
    String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
