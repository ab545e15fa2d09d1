/*
 * Plain data holder for one playlist listing, with five String fields and accessors that store and
 * return values unchanged.
 */
package com.renvivex.item;

public class PlayListItem {
    private String PlaylistId;
    private String PlaylistName;
    private String PlaylistImageUrl;
    private String PlaylistUserName;
    /**
     * PlaylistCount is kept as text like the other fields, so the caller parses it before any
     * counting.
     */
    private String PlaylistCount;

    public String getPlaylistId() {
        return PlaylistId;
    }

    public void setPlaylistId(String PlaylistId) {
        this.PlaylistId = PlaylistId;
    }

    public String getPlaylistName() {
        return PlaylistName;
    }

    public void setPlaylistName(String PlaylistName) {
        this.PlaylistName = PlaylistName;
    }

    /**
     * The accessors spell Imageurl with a lowercase u while the field uses Url, so callers and any
     * name-based mapping must use getPlaylistImageurl and setPlaylistImageurl.
     */
    public String getPlaylistImageurl() {
        return PlaylistImageUrl;
    }

    public void setPlaylistImageurl(String PlaylistImageurl) {
        this.PlaylistImageUrl = PlaylistImageurl;
    }

    public String getPlaylistUserName() {
        return PlaylistUserName;
    }

    public void setPlaylistUserName(String PlaylistUserName) {
        this.PlaylistUserName = PlaylistUserName;
    }

    public String getPlaylistCount() {
        return PlaylistCount;
    }

    public void setPlaylistCount(String PlaylistCount) {
        this.PlaylistCount = PlaylistCount;
    }
}
