// Stand-in for the chat service's customer-service SDK (not served by any registry): the agent
// queue a chat is scheduled to (null for the default one).
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class QueueIdentityInfo implements Serializable {

    private final String queueName;

    public QueueIdentityInfo(String queueName) {
        this.queueName = queueName;
    }
}
