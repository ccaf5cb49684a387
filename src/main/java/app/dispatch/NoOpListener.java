/*
 * Declares an mk1 implementation with an empty body, adding no state or behaviour.
 */
package app.dispatch;

import yads.mk1;

public final class NoOpListener implements mk1 {
}
