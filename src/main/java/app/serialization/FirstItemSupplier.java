package app.serialization;

import functions.ClickAction;

import reflect.TypeReference;

import java.util.List;

/**
 * Resolves the first item's TypeReference on every call. An empty list throws
 * IndexOutOfBoundsException.
 */
public final class FirstItemSupplier implements ClickAction {
    public final int kind;
    public final List items;

    public FirstItemSupplier(List list, int kind) {
        this.kind = kind;
        this.items = list;
    }

    @Override // functions.ClickAction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((TypeReference) this.items.get(0)).resolve();
            default:
                return ((TypeReference) this.items.get(0)).resolve();
        }
    }
}
