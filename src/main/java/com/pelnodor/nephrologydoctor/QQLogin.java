// Stand-in for sign-in through the QQ SDK (a sign-in service not rebuilt here): no authorization
// request can be sent, and the user is told so.
package com.pelnodor.nephrologydoctor;

import android.app.Activity;

import com.vondear.rxtools.view.RxToast;

public class QQLogin {

    public QQLogin(Activity activity) {
    }

    public void login() {
        RxToast.warning("此版本不提供QQ登录");
    }
}
