/*
 * The player activities pass getKeyName() of the first element of Constant.arrayListKey to
 * YouTubePlayerView.initialize.
 */
package com.renvivex.item;

public class ItemYTKey {
    private String KeyId;
    private String KeyName;

    public String getKeyId() {
        return KeyId;
    }

    public void setKeyId(String KeyId) {
        this.KeyId = KeyId;
    }

    public String getKeyName() {
        return KeyName;
    }

    public void setKeyName(String KeyName) {
        this.KeyName = KeyName;
    }
}
