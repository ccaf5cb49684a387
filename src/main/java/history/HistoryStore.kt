package history

import com.brivofen.persistent.VpnDatabase

/** The app database's push registration store (push_persistent), shared by the app as one instance. */
class HistoryStore(db: VpnDatabase) {
    val dao: HistoryDao = db.historyDao()
}
