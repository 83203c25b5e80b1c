/*
 * Plain stand-in for Facebook Audience Network's AdSize (an ad service: see the README).
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
