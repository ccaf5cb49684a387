/*
 * Forwards premium and filter to the storage source's popup fetch, returning its untyped result
 * for PopupManager to cast.
 */
package app.popup

class PopupFetchCoroutine(
    private val popupManager: PopupManager,
    private val premium: Boolean,
    private val filter: Boolean?,
) {
    suspend operator fun invoke(): Any? {
        val storage = popupManager.storage
        return storage.api.source.fetchPopupInfo(premium, filter)
    }
}
