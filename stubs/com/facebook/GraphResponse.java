/*
 * Plain stand-in for the Facebook SDK's GraphResponse (a sign-in service: see the README).
 */
package com.facebook;

public class GraphResponse {
}
