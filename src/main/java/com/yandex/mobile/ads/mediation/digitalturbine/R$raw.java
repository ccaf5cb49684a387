/*
 * Declares an empty final class with no fields or methods.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

public final class R$raw {
}
