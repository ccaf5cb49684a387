package config

/**
 * The domain config DomainUrls reads its base host from; a null domain means the fixed
 * fallback host applies.
 */
class DomainConfig(private val domain: String?) {
    fun domain(): String? = domain
}
