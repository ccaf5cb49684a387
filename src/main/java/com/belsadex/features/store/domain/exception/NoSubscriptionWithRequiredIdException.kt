/*
 * Exception type for when no subscription matches the requested id.
 */
package com.belsadex.features.store.domain.exception

class NoSubscriptionWithRequiredIdException(message: String) : StoreException(message)
