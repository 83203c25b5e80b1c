/*
 * Plain stand-in for Facebook Audience Network's Ad (an ad service: see the README).
 */
package com.facebook.ads;

public interface Ad {
}
