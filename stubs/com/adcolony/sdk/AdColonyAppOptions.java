package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK: app options, keeping what a(boolean) and b(String) are given.
 */
public class AdColonyAppOptions {

    private boolean aValue;
    private String bValue;

    public void a(boolean value) {
        aValue = value;
    }

    public void b(String value) {
        bValue = value;
    }
}
