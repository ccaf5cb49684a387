/*
 * Holds an app's package name, display name and raw icon bytes.
 */
package valneria

data class ExceptedApp(
    val packageName: String,
    val name: String,
    val icon: ByteArray
)
