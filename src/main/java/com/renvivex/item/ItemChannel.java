/*
 * Plain data holder for one channel record, with five String fields and a getter and setter for
 * each that store and return the value unchanged, with no checks or derived state.
 */
package com.renvivex.item;

public class ItemChannel {
    /**
     * Every field starts as null and stays null until its setter runs, so readers must expect null
     * for any value that was never set.
     */
    private String ChannelSubs;
    private String ChannelId;
    private String ChannelName;
    private String ChannelImage;
    private String ChannelUSerId;

    public String getChannelSubs() {
        return ChannelSubs;
    }

    public void setChannelSubs(String ChannelSubs) {
        this.ChannelSubs = ChannelSubs;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String ChannelId) {
        this.ChannelId = ChannelId;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String ChannelName) {
        this.ChannelName = ChannelName;
    }

    public String getChannelImage() {
        return ChannelImage;
    }

    public void setChannelImage(String ChannelImage) {
        this.ChannelImage = ChannelImage;
    }

    public String getChannelUSerId() {
        return ChannelUSerId;
    }

    public void setChannelUSerId(String ChannelUSerId) {
        this.ChannelUSerId = ChannelUSerId;
    }
}
