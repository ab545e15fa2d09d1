/*
 * Plain data holder for one playlist entry, with six String fields and matching accessors. Nothing
 * is parsed or checked, so even PlayNo is kept as text.
 */
package com.renvivex.item;

public class ItemPlayList {
    /**
     * Each field defaults to null. Setters replace the value outright and getters return it as
     * stored, so callers convert PlayNo or the ids themselves.
     */
    private String PlayNo;
    private String PlayId;
    private String PlayName;
    private String PlayImage;
    private String PlayBy;
    private String PlayUniqueId;

    public String getPlayNo() {
        return PlayNo;
    }

    public void setPlayNo(String PlayNo) {
        this.PlayNo = PlayNo;
    }

    public String getPlayId() {
        return PlayId;
    }

    public void setPlayId(String PlayId) {
        this.PlayId = PlayId;
    }

    public String getPlayName() {
        return PlayName;
    }

    public void setPlayName(String PlayName) {
        this.PlayName = PlayName;
    }

    public String getPlayImage() {
        return PlayImage;
    }

    public void setPlayImage(String PlayImage) {
        this.PlayImage = PlayImage;
    }

    public String getPlayBy() {
        return PlayBy;
    }

    public void setPlayBy(String PlayBy) {
        this.PlayBy = PlayBy;
    }

    public String getPlayUniqueId() {
        return PlayUniqueId;
    }

    public void setPlayUniqueId(String PlayUniqueId) {
        this.PlayUniqueId = PlayUniqueId;
    }
}
