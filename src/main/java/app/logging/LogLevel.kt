package app.logging

/**
 * Weight of an ad log line: Major for the steps and outcomes of a decision, Minor for details.
 */
enum class LogLevel {
    Major,
    Minor,
}
