// Stand-in for RxTools' RxActivityUtils (not served by any registry): starts activities,
// optionally with extras, finishing the caller or waiting for a result.
package com.vondear.rxtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class RxActivityUtils {

    public static void skipActivity(Context context, Class<?> goal) {
        skipActivity(context, goal, null);
    }

    public static void skipActivity(Context context, Class<?> goal, Bundle bundle) {
        Intent intent = new Intent(context, goal);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void skipActivityAndFinish(Context context, Class<?> goal) {
        skipActivityAndFinish(context, goal, null);
    }

    public static void skipActivityAndFinish(Context context, Class<?> goal, Bundle bundle) {
        skipActivity(context, goal, bundle);
        ((Activity) context).finish();
    }

    public static void skipActivityForResult(Activity activity, Class<?> goal, int requestCode) {
        activity.startActivityForResult(new Intent(activity, goal), requestCode);
    }
}
