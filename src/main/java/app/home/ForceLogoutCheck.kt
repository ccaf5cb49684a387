package app.home

class ForceLogoutCheck(private val owner: HomeViewModel) {

    suspend operator fun invoke() {
        // A missing key reads as false, so the force-logout notice is never shown by default.
        val forceLogout = owner.accountFetcher.repository.localSource.preferences.sharedPreferences
            .getBoolean("AccountRepositoryImpl.KEY_SHOW_FORCE_LOGOUT", false)

        if (forceLogout) {
            owner.mapState { copy(isShowForceLogout = true) }

            // The flag is shown only once, so reset it right after the state update.
            owner.accountFetcher.repository.localSource.preferences.putBoolean("AccountRepositoryImpl.KEY_SHOW_FORCE_LOGOUT", false)
        }
    }
}
