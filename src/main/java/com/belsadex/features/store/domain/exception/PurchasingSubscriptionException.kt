/*
 * Message-less store exception type tied to purchasing a subscription.
 */
package com.belsadex.features.store.domain.exception

class PurchasingSubscriptionException protected constructor() : StoreException(null)
