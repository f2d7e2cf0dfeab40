/*
 * Keeps a static handle to the running application and reads the stored user id from the private
 * "settings" preferences. The handle and the preferences are both set in onCreate, so callers get
 * them only after the application has started.
 */
package com.dratatix.movie;

import android.app.Application;
import android.content.SharedPreferences;

public class MyApplication extends Application {

    private static MyApplication mInstance;
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        preferences = getSharedPreferences("settings", MODE_PRIVATE);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * The signed-in user's id, empty when nobody signed in.
     */
    public String getUserId_2() {
        return preferences.getString("user_id", "");
    }
}
