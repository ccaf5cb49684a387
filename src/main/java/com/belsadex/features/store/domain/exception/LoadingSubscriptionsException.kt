/*
 * Exception type for failures while loading the list of subscriptions.
 */
package com.belsadex.features.store.domain.exception

class LoadingSubscriptionsException(message: String) : StoreException(message)
