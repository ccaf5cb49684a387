package app.storage2

/**
 * The store that keeps the active server pool and its payload (SecurePrefsStorage); the pool
 * classes reach its preferences through that class.
 */
interface PreferenceStore
