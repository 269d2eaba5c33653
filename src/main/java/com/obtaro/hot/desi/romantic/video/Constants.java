/*
 * Holds the preference keys for the two server base URLs, plus query fragments that are appended
 * to the base URL, such as CATEGORY_ACTION for the category request.
 */
package com.obtaro.hot.desi.romantic.video;

public class Constants {

    public static String IMAGE_URL_KEY = "image_url";
    public static String URL_KEY = "url";
    public static String ACTION_PREFIX = "action=";
    public static String VIDEOS_ACTION_PREFIX = "action=videos&id=";
    public  static String CATEGORY_ACTION = "action=category";

}
