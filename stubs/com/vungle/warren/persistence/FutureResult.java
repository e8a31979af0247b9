// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.persistence;

public class FutureResult<T> {
    private final T value;

    public FutureResult(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
