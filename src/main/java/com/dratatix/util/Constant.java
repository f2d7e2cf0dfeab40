/*
 * Holds the app's mutable global settings: the server address with its two watch-list endpoints,
 * and the banner ad switches.
 */
package com.dratatix.util;

public class Constant {

    // The watch-list server, on this machine by default; setServerUrl points the app elsewhere.
    public static String SERVER_URL;
    public static String ADD_TO_WATCHLIST_URL;
    public static String REMOVE_FROM_WATCHLIST_URL;

    static {
        // Runs once, when the class loads, so the endpoint fields are filled before any other code
        // can read them.
        setServerUrl("http://127.0.0.1:8080/");
    }

    public static void setServerUrl(String serverUrl) {
        SERVER_URL = serverUrl;
        ADD_TO_WATCHLIST_URL = serverUrl + "api/v1/watchlist_add";
        REMOVE_FROM_WATCHLIST_URL = serverUrl + "api/v1/watchlist_remove";
    }

    public static boolean isBanner = true;
    public static String adNetworkType = "1";
    public static String bannerId = "demo-banner";
}
