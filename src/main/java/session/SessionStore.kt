package session

import com.brivofen.persistent.VpnDatabase

/** The app database's account store (account table), shared by the app as one instance. */
class SessionStore(db: VpnDatabase) {
    val dao: SessionDao = db.sessionDao()
}
