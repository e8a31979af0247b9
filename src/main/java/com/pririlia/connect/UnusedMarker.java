/*
 * Declares an empty package-private class with no members.
 */
package com.pririlia.connect;

class UnusedMarker {}
