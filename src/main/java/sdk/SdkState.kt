package sdk

/**
 * Where the Solrivia SDK's start stands.
 */
class SdkState(val isInitialized: Boolean)
