/*
 * Adapts a k82 int callback by passing the value on to b on the stored target.
 */
package app.dispatch;

import yads.bc0;
import yads.k82;

public final class IntCallbackForwarder implements k82 {

    public final bc0 target;

    public IntCallbackForwarder(bc0 target) { this.target = target; }

    @Override
    public void a(int arg0) {
        target.b(arg0);
    }
}
