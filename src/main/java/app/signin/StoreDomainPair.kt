package app.signin

/** Helper: saves a (key to value) pair to the sign-in storage. */
class StoreDomainPair(private val manager: SignInViewModel, private val key: String, private val value: String) {

    suspend fun execute() {
        // Each call performs one storage write with the key and value fixed at construction.
        manager.signInRepository.storage.put(key, value)
    }
}
