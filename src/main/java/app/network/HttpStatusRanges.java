package app.network;

/**
 * Each range spans one hundred status codes, and the three ranges do not overlap.
 */
public abstract class HttpStatusRanges {
    public static final gd.i_2 redirection = new gd.i_2(0x12C, 0x18F, 1); // 300..399
    public static final gd.i_2 serverError = new gd.i_2(0x1F4, 0x257, 1); // 500..599
    public static final gd.i_2 clientError = new gd.i_2(0x190, 0x1F3, 1); // 400..499
}
