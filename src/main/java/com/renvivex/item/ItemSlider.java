/*
 * Plain data holder for one slider entry, with eight String fields and a getter and setter each
 * that keep values exactly as given.
 */
package com.renvivex.item;

public class ItemSlider {
    private String SliderId;
    private String SliderName;
    private String SliderImage;
    /**
     * No code here ties SliderType to which of the link or id fields are filled. That choice, and
     * any check of it, lies with whoever builds or reads the object.
     */
    private String SliderType;
    private String SliderLink;
    /**
     * The three id fields are independent Strings that all start as null, so a reader should test
     * the one it needs before using it.
     */
    private String SliderChannelId;
    private String SliderPlayListId;
    private String SliderVideoId;

    public String getSliderId() {
        return SliderId;
    }

    public void setSliderId(String SliderId) {
        this.SliderId = SliderId;
    }

    public String getSliderName() {
        return SliderName;
    }

    public void setSliderName(String SliderName) {
        this.SliderName = SliderName;
    }

    public String getSliderImage() {
        return SliderImage;
    }

    public void setSliderImage(String SliderImage) {
        this.SliderImage = SliderImage;
    }

    public String getSliderType() {
        return SliderType;
    }

    public void setSliderType(String SliderType) {
        this.SliderType = SliderType;
    }

    public String getSliderLink() {
        return SliderLink;
    }

    public void setSliderLink(String SliderLink) {
        this.SliderLink = SliderLink;
    }

    public String getSliderChannelId() {
        return SliderChannelId;
    }

    public void setSliderChannelId(String SliderChannelId) {
        this.SliderChannelId = SliderChannelId;
    }

    public String getSliderPlayListId() {
        return SliderPlayListId;
    }

    public void setSliderPlayListId(String SliderPlayListId) {
        this.SliderPlayListId = SliderPlayListId;
    }

    public String getSliderVideoId() {
        return SliderVideoId;
    }

    public void setSliderVideoId(String SliderVideoId) {
        this.SliderVideoId = SliderVideoId;
    }
}
