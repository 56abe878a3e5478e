/*
 * Stores the user's nick name, user name and phone as strings in one lazily created holder; each
 * setter writes one key and applies it without waiting for the disk write.
 */
package com.pelnodor.nephrologydoctor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's names and phone, kept in their own preferences file.
 */
public class Preferences {

    private static Preferences instance;
    private final SharedPreferences sp;

    private Preferences(Context context) {
        sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    /**
     * Needs ExitApplication.onCreate to have run, because the first call builds the holder from
     * that instance.
     */
    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences(ExitApplication.getInstance());
        }
        return instance;
    }

    public void setNickName(String nickName) {
        sp.edit().putString("nickName", nickName).apply();
    }

    public void setUserName(String userName) {
        sp.edit().putString("userName", userName).apply();
    }

    public void setPhone(String phone) {
        sp.edit().putString("phone", phone).apply();
    }
}
