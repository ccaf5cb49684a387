package app.config.sync

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Opens the system document picker each time [canOpenFilePicker] turns true and hands the picked
 * document to [onResult]; a cancelled pick gives null.
 */
@Composable
fun ConfigFileReader(canOpenFilePicker: Boolean, onResult: (Uri?) -> Unit) {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        onResult(uri)
    }
    LaunchedEffect(canOpenFilePicker) {
        if (canOpenFilePicker) {
            launcher.launch(arrayOf("*/*"))
        }
    }
}

/**
 * Reads a config file the user picked.
 */
object ConfigFileReader {

    /**
     * The picked document's file name and its text, or null when there is no document, its name
     * does not end in ".[extension]" (case ignored), or it cannot be read.
     */
    fun read(context: Context, uri: Uri?, extension: String): Pair<String, String>? {
        if (uri == null) return null
        return runCatching {
            val resolver = context.contentResolver
            val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
                ?: uri.lastPathSegment
                ?: return null
            if (!name.endsWith(".$extension", ignoreCase = true)) return null
            val content = resolver.openInputStream(uri)
                ?.bufferedReader(Charsets.UTF_8)
                ?.use { it.readText() }
                ?: return null
            name to content
        }.getOrNull()
    }
}
