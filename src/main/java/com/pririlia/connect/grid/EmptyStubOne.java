/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.pririlia.connect.grid;

class EmptyStubOne {
}
