package history

import com.brivofen.persistent.VpnDatabase

/** Repository over the app database's push registration table (push_persistent). */
class HistoryRepository(db: VpnDatabase) {
    val dao: HistoryDao = db.historyDao()
}
