/*
 * Holds one category as three strings set by the constructor. The fields are package-visible, so
 * code in the same package can also read or change them directly. A null in a list of these marks
 * an ad slot, not a category.
 */
package com.obtaro.hot.desi.romantic.video;

/**
 * Plain holder for a category: its name, its id on the server and its image file name.
 */
class VideoItem {
    String name;
    String id;
    String image;

    public VideoItem(String name, String id, String image) {
        this.name = name;
        this.id = id;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
