package app.config4

/**
 * Tabs of the debug panel, shown in declaration order; each selects one group of config fields.
 */
enum class ConfigKey {
    URL,
    S3,
    ADLOG,
    ADS,
    Durations,
    RatePopup,
    General;

    /** Label shown on the tab. */
    val title: String
        get() = name
}
