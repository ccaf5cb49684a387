package app.popup

import source.SourceWrapper

/**
 * Where PopupManager gets its popups from: [api] holds the popup repository, which fetches the
 * popup list and keeps the id of the last shown popup in its preferences.
 */
class PopupStorage(val api: SourceWrapper)
