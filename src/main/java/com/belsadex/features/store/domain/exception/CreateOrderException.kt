/*
 * Exception type for failures while creating a store order.
 */
package com.belsadex.features.store.domain.exception

class CreateOrderException(message: String) : StoreException(message)
