// Stand-in for the chat service's customer-service chat UI (not served by any registry): builds
// the Intent that opens a customer-service chat screen, with the settings as extras under the
// EXTRA_* keys.
package com.hyphenate.helpdesk.easeui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

public class IntentBuilder {

    public static final String EXTRA_SERVICE_IM_NUMBER = "im_service_number";
    public static final String EXTRA_VISITOR_INFO = "visitor_info";
    public static final String EXTRA_QUEUE_INFO = "queue_info";
    public static final String EXTRA_SHOW_NICK = "show_nick";
    public static final String EXTRA_BUNDLE = "bundle";

    private final Context context;
    private Class<? extends Activity> targetClass;
    private VisitorInfo visitorInfo;
    private String serviceIMNumber;
    private QueueIdentityInfo queueInfo;
    private boolean showUserNick;
    private Bundle bundle;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<? extends Activity> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setScheduleQueue(QueueIdentityInfo queueInfo) {
        this.queueInfo = queueInfo;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        intent.putExtra(EXTRA_VISITOR_INFO, visitorInfo);
        intent.putExtra(EXTRA_QUEUE_INFO, queueInfo);
        intent.putExtra(EXTRA_SHOW_NICK, showUserNick);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        return intent;
    }
}
