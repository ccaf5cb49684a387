package ui.inputcontrols

/** Look of a CustomServers row; DEFAULT uses the title style and the regular icon size. */
enum class ConnectionEffect {
    DEFAULT,
}
