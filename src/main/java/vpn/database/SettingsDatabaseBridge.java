package vpn.database;

import com.vpnlib.persistent.VpnLibraryDatabase;
import entity.VpnProtocolEntity;
import repository.SessionDao;
import repository.SessionRepository;
import sd.i_2;

public final class SettingsDatabaseBridge implements SessionRepository {
    public final SessionDao session;

    /**
     * The session DAO is taken once here, and both methods below hand their work straight to it.
     */
    public SettingsDatabaseBridge(VpnLibraryDatabase database) {
        this.session = database.sessionDao();
    }

    @Override
    public i_2 getSession() {
        return this.session.getSession();
    }

    @Override
    public void store(VpnProtocolEntity settings) {
        session.store(settings);
    }
}
