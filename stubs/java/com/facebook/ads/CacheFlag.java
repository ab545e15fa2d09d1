// Stand-in for the Facebook Audience Network SDK: what to cache before an ad counts as loaded.
package com.facebook.ads;

public enum CacheFlag {
    ALL
}
