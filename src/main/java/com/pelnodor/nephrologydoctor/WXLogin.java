// Stand-in for sign-in through the WeChat SDK (a sign-in service not rebuilt here): no
// authorization request can be sent, and the user is told so.
package com.pelnodor.nephrologydoctor;

import android.app.Activity;

import com.vondear.rxtools.view.RxToast;

public class WXLogin {

    public WXLogin(Activity activity) {
    }

    public void sendReq() {
        RxToast.warning("此版本不提供微信登录");
    }
}
