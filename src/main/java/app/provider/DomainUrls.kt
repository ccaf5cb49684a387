package app.provider

import app.provider.AppUtils.Companion.getSupportedLocale
import config.DomainConfig
import java.util.Locale

/**
 * The download, policy, terms and order URL builders and the domain config they read, split
 * out of AppUtils.
 */
object DomainUrls {
    @JvmField
    public var domainConfig : DomainConfig? = null

    /**
     * A null domainConfig, or a null domain from it, falls back to the fixed host.
     */
    @JvmStatic
    public fun getBaseDomain(): String = domainConfig?.domain() ?: "mirror-site.example"

    /**
     * Lowercasing with Locale.ROOT keeps the comparison independent of the device locale, so
     * "RU" always matches "ru".
     */
    @JvmStatic
    public fun getDownloadUrl(isoCode: String): String {
        return when {
            isoCode.lowercase(Locale.ROOT) == "sa" -> {
                "regional-site.example/download/"
            }
            isoCode.lowercase(Locale.ROOT)  == "ru" -> {
                "${getBaseDomain()}/download/"
            }
            else -> {
                "main-site.example/${getSupportedLocale(isoCode.lowercase(Locale.ROOT))}/download"
            }
        }
    }

    @JvmStatic
    public fun getPolicyUrl(isoCode: String): String {
        return when {
            // Here "ar" also selects the regional host, unlike the other URL builders.
            isoCode.lowercase(Locale.ROOT) == "sa" || isoCode.lowercase(Locale.ROOT) == "ar" -> {
                "regional-site.example/policy/"
            }
            isoCode.lowercase(Locale.ROOT) == "ru" -> {
                "${getBaseDomain()}/policy/"
            }
            else -> {
                "main-site.example/${getSupportedLocale(isoCode.lowercase(Locale.ROOT))}/policy/"
            }
        }
    }


    @JvmStatic
    public fun getTermsUrl(isoCode: String): String {
        return when {
            isoCode.lowercase(Locale.ROOT) == "sa" -> {
                "regional-site.example/terms/"
            }
            isoCode.lowercase(Locale.ROOT) == "ru" -> {
                "${getBaseDomain()}/terms/"
            }
            else -> {
                "main-site.example/${getSupportedLocale(isoCode.lowercase(Locale.ROOT))}/terms/"
            }
        }
    }

    @JvmStatic
    public fun getOrderUrl(isoCode: String): String {
        return when {
            isoCode.lowercase(Locale.getDefault()) == "sa" -> {
                "regional-site.example/order"
            }
            isoCode.lowercase(Locale.getDefault()) == "ru" -> {
                "${getBaseDomain()}/order"
            }
            else -> {
                "account.main-site.example/${getSupportedLocale(isoCode.lowercase(Locale.ROOT))}/order"
            }
        }
    }
}
