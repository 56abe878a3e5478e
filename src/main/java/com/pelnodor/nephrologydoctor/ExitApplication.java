package com.pelnodor.nephrologydoctor;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.github.retrofitutil.NetWorkManager;
import com.jauker.widget.BadgeView;
import com.pelnodor.nephrologydoctor.handler.CrashHandler;
import com.vondear.rxtools.view.RxToast;

/**
 * The application: sets up the network clients, toasts, the message badge, push and the crash
 * handler once per process.
 */
public class ExitApplication extends Application {

    private static ExitApplication instance;

    /** Unread-message badge on the home screen, shared by MainActivity and the push receiver. */
    public static BadgeView badgeViewM;

    public static ExitApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        NetWorkManager.init(getString(R.string.api_url));
        RxToast.init(this);
        badgeViewM = new BadgeView(this);
        JPushInterface.init(this);
        CrashHandler.getInstance().init(this);
    }
}
