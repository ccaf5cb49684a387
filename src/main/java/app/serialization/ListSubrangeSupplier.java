/*
 * Deferred value over a shared ArrayList. Kind 0 resolves the first item as a TypeReference; any
 * other kind trims blank edge strings and returns a view of the rest.
 */
package app.serialization;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.jvm.functions.Function0;

import reflect.TypeReference;

import java.util.ArrayList;

public final class ListSubrangeSupplier implements Function0 {
    public final int kind;
    public final ArrayList items;

    public ListSubrangeSupplier(ArrayList list, int kind) {
        this.kind = kind;
        this.items = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((TypeReference) this.items.get(0)).resolve();
            default:
                ArrayList arrayList = this.items;
                // Checked first so that first() and last() never run on an empty list.
                if (arrayList.isEmpty()) {
                    return EmptyList.INSTANCE;
                }
                // Drops a blank first and a blank last entry.
                return arrayList.subList((((CharSequence) CollectionsKt.first(arrayList)).length() == 0 && arrayList.size() > 1) ? 1 : 0, (((CharSequence) CollectionsKt.last(arrayList)).length() != 0 ? 1 : 0) + CollectionsKt.getLastIndex(arrayList));
        }
    }
}
