package sdk

/**
 * The Solrivia SDK's process-wide settings: the host it runs under and the params it was started
 * with (null before it started).
 */
object SdkHolder {
    @Volatile
    var sdkPlugin: SdkPlugin? = null

    @Volatile
    var initParams: InitParams? = null
}
