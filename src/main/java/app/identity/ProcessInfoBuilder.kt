package app.identity

/**
 * Builder of a [ProcessRecord]. The caller sets each field and marks it in [setFlags]: bit 1 for
 * pid, bit 2 for importance, bit 4 for the default-process flag. [build] fails when the name or a
 * marked field is missing.
 */
class ProcessInfoBuilder {
    var processName: String? = null
    var pid: Int = 0
    var importance: Int = 0
    var isDefaultProcess: Boolean = false
    var setFlags: Byte = 0

    fun build(): ProcessRecord {
        val name = processName
        if (setFlags.toInt() == 7 && name != null) {
            return ProcessRecord(name, pid, importance, isDefaultProcess)
        }
        val missing = StringBuilder()
        if (name == null) missing.append(" processName")
        if (setFlags.toInt() and 1 == 0) missing.append(" pid")
        if (setFlags.toInt() and 2 == 0) missing.append(" importance")
        if (setFlags.toInt() and 4 == 0) missing.append(" defaultProcess")
        throw IllegalStateException("Missing required properties:$missing")
    }
}
