// Stand-in for the chat service's customer-service SDK (not served by any registry): the
// visitor's details for the agent, set in a chain.
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class VisitorInfo implements Serializable {

    private String nickName;
    private String phone;

    public VisitorInfo nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public VisitorInfo phone(String phone) {
        this.phone = phone;
        return this;
    }
}
