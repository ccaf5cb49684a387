/*
 * Wraps one of two DefaultPreloadManager.SourcePreloadControl status checks as an
 * IconContentLambda predicate, chosen by the int passed at construction.
 */
package androidx.media3.exoplayer.source.preload;

import common.IconContentLambda;

public final /* synthetic */ class b implements IconContentLambda {
    // Selects which status check this instance applies.
    public final /* synthetic */ int b;

    public /* synthetic */ b(int i) {
        this.b = i;
    }

    @Override // common.IconContentLambda
    public final boolean apply(Object obj) {
        // 0 selects b and every other value selects c; the argument must be a
        // DefaultPreloadManager.Status or the cast throws.
        switch (this.b) {
            case 0:
                return DefaultPreloadManager.SourcePreloadControl.b((DefaultPreloadManager.Status) obj);
            default:
                return DefaultPreloadManager.SourcePreloadControl.c((DefaultPreloadManager.Status) obj);
        }
    }
}
