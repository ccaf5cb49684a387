package app.size

import android.content.Context
import android.util.DisplayMetrics
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver
import kotlin.math.max

// Класс, отвечающий за создание размера
class SizeProvider(private val context: Context) : SizeResolver {

    // Создаем размер, используя большую сторону экрана
    override suspend fun size(): Size {
        // Получение размера экрана
        val size: DisplayMetrics = context.resources.displayMetrics
        // Определение большей стороны экрана (ширина или высота)
        val sideLength = max(size.widthPixels, size.heightPixels)
        // Square size from the longer screen side in pixels, e.g. 1080x2400 gives 2400x2400.
        val side = Dimension(sideLength)
        return Size(side, side)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SizeProvider) return false
        return context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
