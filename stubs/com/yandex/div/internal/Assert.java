// Stand-in for DivKit's Assert (com.yandex.div.internal): fail(message) reports a failed check.
package com.yandex.div.internal;

public class Assert {
    private Assert() {
    }

    /** Fails with the given message by throwing an AssertionError that carries it. */
    public static void fail(String message) {
        throw new AssertionError(message);
    }
}
