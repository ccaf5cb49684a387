package com.brivofen.core.crypto

/**
 * The app's crypto helper as the home screen's view model receives it; the view model keeps it
 * but makes no call on it, so it has no members.
 */
class CryptoHelper
