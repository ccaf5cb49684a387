package logs

import com.brivofen.persistent.VpnDatabase

/** The app database as the log store, shared as one instance. */
class LogStore(val database: VpnDatabase)
