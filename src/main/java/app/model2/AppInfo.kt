/*
 * Read-only record of an app's name, package id, icon bytes, decoded image and enabled flag.
 */
package app.model2

import androidx.compose.ui.graphics.ImageBitmap

class AppInfo(
    val name: String,
    val packageId: String,
    val iconByteArray: ByteArray,
    val image: ImageBitmap,
    val enabled: Boolean
)
