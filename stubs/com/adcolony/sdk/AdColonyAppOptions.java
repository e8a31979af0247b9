package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK: app options, accepting what a(boolean) and b(String) are given and keeping none.
 */
public class AdColonyAppOptions {

    public void a(boolean value) {
    }

    public void b(String value) {
    }
}
