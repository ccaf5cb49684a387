package app.logging

/**
 * Ad network an ad log line comes from.
 */
enum class LogSource {
    Google,
    Yandex,
}
