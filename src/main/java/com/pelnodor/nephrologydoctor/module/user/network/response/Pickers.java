package com.pelnodor.nephrologydoctor.module.user.network.response;

/**
 * One entry of the scroll picker: the text shown and the id sent for it.
 */
public class Pickers {

    private String showConetnt;
    private String showId;

    public Pickers(String showConetnt, String showId) {
        this.showConetnt = showConetnt;
        this.showId = showId;
    }

    public String getShowConetnt() {
        return showConetnt;
    }

    public String getShowId() {
        return showId;
    }
}
