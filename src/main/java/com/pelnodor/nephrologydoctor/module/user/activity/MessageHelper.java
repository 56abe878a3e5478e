package com.pelnodor.nephrologydoctor.module.user.activity;

import com.pelnodor.nephrologydoctor.ExitApplication;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

/**
 * Builds what the customer-service chat tells the agent: who the visitor is and which queue the
 * chat goes to.
 */
public class MessageHelper {

    /**
     * The signed-in chat account and the doctor's phone.
     */
    public static VisitorInfo createVisitorInfo() {
        return new VisitorInfo()
                .nickName(EMClient.getInstance().getCurrentUser())
                .phone(PreferenceUtils.getPrefString(ExitApplication.getInstance(), "phone", ""));
    }

    /**
     * @param queueName the agent queue, or null for the default one
     */
    public static QueueIdentityInfo createQueueIdentity(String queueName) {
        return new QueueIdentityInfo(queueName);
    }
}
