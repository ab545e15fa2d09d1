/*
 * Plain data holder for one video entry, with nine String fields and paired accessors. Values are
 * stored and returned exactly as set, with no parsing and no default other than null.
 */
package com.renvivex.item;

public class ItemVideo {
    private String VideoId;
    private String VideoName;
    private String VideoImage;
    private String VideoBy;
    /**
     * VideoView is a String, not a number, so any arithmetic or numeric sorting on it needs a
     * parse step by the caller.
     */
    private String VideoView;
    private String VideoPlayId;
    private String VideoDesc;
    /**
     * VideoUrl and VideoUrlWebsite have separate setters. Setting one leaves the other untouched
     * and possibly null.
     */
    private String VideoUrl;
    private String VideoUrlWebsite;

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String VideoId) {
        this.VideoId = VideoId;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String VideoName) {
        this.VideoName = VideoName;
    }

    public String getVideoImage() {
        return VideoImage;
    }

    public void setVideoImage(String VideoImage) {
        this.VideoImage = VideoImage;
    }

    public String getVideoBy() {
        return VideoBy;
    }

    public void setVideoBy(String VideoBy) {
        this.VideoBy = VideoBy;
    }

    public String getVideoView() {
        return VideoView;
    }

    public void setVideoView(String VideoView) {
        this.VideoView = VideoView;
    }

    public String getVideoPlayId() {
        return VideoPlayId;
    }

    public void setVideoPlayId(String VideoPlayId) {
        this.VideoPlayId = VideoPlayId;
    }

    public String getVideoDesc() {
        return VideoDesc;
    }

    public void setVideoDesc(String VideoDesc) {
        this.VideoDesc = VideoDesc;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public String getVideoUrlWebsite() {
        return VideoUrlWebsite;
    }

    public void setVideoUrlWebsite(String VideoUrlWebsite) {
        this.VideoUrlWebsite = VideoUrlWebsite;
    }
}
