/*
 * Declares a package-private class with no fields or methods.
 */
package com.vungle.warren;

class EmptyHolder {

}
