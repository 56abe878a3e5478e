// Stand-in for sharing through the WeChat SDK (a sign-in and sharing service not rebuilt here):
// the image is prepared by the callers as usual, and the user is told that WeChat sharing is not
// available.
package com.pelnodor.nephrologydoctor;

import android.content.Context;

import com.vondear.rxtools.view.RxToast;

import java.io.File;

public class WXShare {

    /** Where the screens save the picture to share. */
    public static String IMAGE_PATH;

    public WXShare(Context context) {
        IMAGE_PATH = new File(context.getExternalCacheDir(), "share.jpg").getPath();
    }

    /** scene 0 is a WeChat friend, 1 is Moments. */
    public void shareImage(int scene, String path) {
        RxToast.warning("此版本不提供微信分享");
    }
}
