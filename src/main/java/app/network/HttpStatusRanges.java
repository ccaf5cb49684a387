/*
 * Holds inclusive Kotlin IntRange bounds for redirection, client-error and server-error status
 * codes; a 200 status falls in none of them.
 */
package app.network;

import kotlin.ranges.IntRange;

public abstract class HttpStatusRanges {
    public static final IntRange redirection = new IntRange(0x12C, 0x18F); // 300..399
    public static final IntRange serverError = new IntRange(0x1F4, 0x257); // 500..599
    public static final IntRange clientError = new IntRange(0x190, 0x1F3); // 400..499
}
