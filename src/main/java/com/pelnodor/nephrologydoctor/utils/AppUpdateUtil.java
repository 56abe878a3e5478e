package com.pelnodor.nephrologydoctor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * The installed version, and updating through one of the app stores the server names.
 */
public class AppUpdateUtil {

    private static final String STORE_BAIDU = "com.baidu.appsearch";
    private static final String STORE_ALI = "com.wandoujia.phoenix2";
    private static final String STORE_TENCENT = "com.tencent.android.qqdownloader";

    /** versionName from the manifest, "" if it cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Opens this app's page in the first store whose flag is "1" and that is installed. Returns
     * false when none could be opened.
     */
    public static boolean updateApp(Context context, String isBaidu, String isAli, String isTencent) {
        String[] flags = {isBaidu, isAli, isTencent};
        String[] stores = {STORE_BAIDU, STORE_ALI, STORE_TENCENT};
        for (int i = 0; i < stores.length; i++) {
            if ("1".equals(flags[i])) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                intent.setPackage(stores[i]);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                    return true;
                }
            }
        }
        return false;
    }
}
