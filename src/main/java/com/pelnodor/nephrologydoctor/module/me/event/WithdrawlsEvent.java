package com.pelnodor.nephrologydoctor.module.me.event;

/**
 * EventBus message posted by WithdrawlsAccountActivity with the account it collected, in the
 * order the poster passes them.
 */
public class WithdrawlsEvent {

    private String name;
    private String account;
    private String phone;

    public WithdrawlsEvent(String name, String account, String phone) {
        this.name = name;
        this.account = account;
        this.phone = phone;
    }
}
