package banner

/**
 * A banner size the Solrivia SDK serves, in dp.
 */
data class BannerSize(val width: Int, val height: Int)
