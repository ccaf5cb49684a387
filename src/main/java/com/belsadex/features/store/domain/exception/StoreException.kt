/*
 * Open base of the store exceptions, unchecked and with nullable message.
 */
package com.belsadex.features.store.domain.exception

open class StoreException(message: String?) : RuntimeException(message)
