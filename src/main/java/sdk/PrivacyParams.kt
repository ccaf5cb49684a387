package sdk

/**
 * The privacy signals the Solrivia SDK sends with its requests: GDPR applies, COPPA (child),
 * CCPA opt-out, the IAB GPP string and its sections, the IAB TCF string and whether GDPR applies
 * under it, and the GDPR consent given. A null leaves that signal unsent.
 */
data class PrivacyParams(
    val gdpr: Boolean,
    val coppa: Boolean?,
    val ccpa: Boolean?,
    val gpp: String?,
    val gppSections: List<Int>?,
    val iabTcf: String?,
    val iabTcfGdprApplies: Boolean?,
    val gdprConsent: Boolean?,
)
