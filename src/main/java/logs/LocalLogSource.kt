package logs

import com.brivofen.persistent.VpnDatabase

/** The app database as a local log source, shared as one instance. */
class LocalLogSource(val database: VpnDatabase)
