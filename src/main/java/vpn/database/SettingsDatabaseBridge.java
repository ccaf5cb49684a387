/*
 * Implements SessionRepository by forwarding to the SessionDao taken once from the database at
 * construction: getSession returns the DAO's Flow, and store passes the entity straight through.
 */
package vpn.database;

import com.vpnlib.persistent.VpnLibraryDatabase;
import app.protocol.VpnProtocolEntity;
import repository.SessionDao;
import repository.SessionRepository;
import kotlinx.coroutines.flow.Flow;

public final class SettingsDatabaseBridge implements SessionRepository {
    public final SessionDao session;

    public SettingsDatabaseBridge(VpnLibraryDatabase database) {
        this.session = database.sessionDao();
    }

    @Override
    public Flow getSession() {
        return this.session.getSession();
    }

    @Override
    public void store(VpnProtocolEntity settings) {
        session.store(settings);
    }
}
