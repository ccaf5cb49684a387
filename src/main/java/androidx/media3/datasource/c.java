/*
 * Adapts one of three static predicates to IconContentLambda, chosen by the int given at
 * construction.
 */
package androidx.media3.datasource;

import common.IconContentLambda;

import java.util.Map;

public final /* synthetic */ class c implements IconContentLambda {
    // Selects which filter this instance applies.
    public final /* synthetic */ int b;

    public /* synthetic */ c(int i) {
        this.b = i;
    }

    @Override // common.IconContentLambda
    public final boolean apply(Object obj) {
        // 0 tests a map entry, 1 a string, and any other value, such as 2 or -1, falls to
        // HttpDataSource.a; a mismatched argument type throws ClassCastException.
        switch (this.b) {
            case 0:
                return DefaultHttpDataSource.NullFilteringHeadersMap.b((Map.Entry) obj);
            case 1:
                return DefaultHttpDataSource.NullFilteringHeadersMap.c((String) obj);
            default:
                return HttpDataSource.a((String) obj);
        }
    }
}
