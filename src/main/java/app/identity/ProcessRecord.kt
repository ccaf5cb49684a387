package app.identity

/**
 * The [ProcessInfo] made by [ProcessInfoBuilder.build].
 */
data class ProcessRecord(
    override val processName: String,
    override val pid: Int,
    override val importance: Int,
    override val isDefaultProcess: Boolean,
) : ProcessInfo()
