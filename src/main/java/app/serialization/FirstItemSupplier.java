/*
 * Lazily resolves a type: invoke casts the list's first item to TypeReference and returns its
 * resolve() result, the same for every kind value.
 */
package app.serialization;

import kotlin.jvm.functions.Function0;

import reflect.TypeReference;

import java.util.List;

public final class FirstItemSupplier implements Function0 {
    public final int kind;
    public final List items;

    public FirstItemSupplier(List list, int kind) {
        this.kind = kind;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // An empty list throws IndexOutOfBoundsException here; items after the first are
                // never read.
                return ((TypeReference) this.items.get(0)).resolve();
            default:
                return ((TypeReference) this.items.get(0)).resolve();
        }
    }
}
