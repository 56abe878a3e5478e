// Stand-in for the push service's SDK (not served by any registry). There is no push server:
// init gives this installation a registration id once, keeps it, and announces it to the app's
// receiver with the SDK's REGISTRATION broadcast.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (getRegistrationID(context).isEmpty()) {
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs(context).edit().putString("registration_id", id).commit();
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.putExtra(EXTRA_REGISTRATION_ID, id);
            intent.addCategory(context.getPackageName());
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /** The id given by init, or "" before it. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }
}
