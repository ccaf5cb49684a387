/*
 * Message-less store exception type tied to an unverified purchase verification.
 */
package com.belsadex.features.store.domain.exception

class VerificationUnverifiedException protected constructor() : StoreException(null)
