/*
 * Holds a package's id, icon bytes and name.
 */
package app.pkginfo

class PackageInfo2(
    val pkgId: String,
    val icon: ByteArray,
    val name: String,
)
