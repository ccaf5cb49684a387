package com.belsadex.features.store.presentation

import billing.StoreItem

/**
 * The store screen: loading, the plans, or the failure to load them. [isAuthorized] is false while
 * a purchase's verification is being waited for; the plans' buttons are hidden meanwhile.
 */
abstract class StoreViewState {
    abstract val isAuthorized: Boolean

    abstract fun copy(isAuthorized: Boolean): StoreViewState

    object Loading : StoreViewState() {
        override val isAuthorized: Boolean = true

        override fun copy(isAuthorized: Boolean): StoreViewState = this
    }

    class Loaded(val features: List<StoreItem>, override val isAuthorized: Boolean) : StoreViewState() {
        val items: List<StoreItem> get() = features

        /** Whether the plans' buttons show. */
        val showMonthAndYear: Boolean get() = isAuthorized

        override fun copy(isAuthorized: Boolean): StoreViewState = Loaded(features, isAuthorized)
    }

    class Error(val error: Throwable, override val isAuthorized: Boolean = true) : StoreViewState() {
        override fun copy(isAuthorized: Boolean): StoreViewState = Error(error, isAuthorized)
    }
}
