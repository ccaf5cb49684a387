package app.premium

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.ViewModelLazy
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import coil.decode.DecodeResult
import coil.decode.ExifOrientationPolicy
import coil.decode.ResourceMetadata
import coil.size.Scale
import coil.size.Size
import java.util.concurrent.Callable
import kotlin.math.roundToInt
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import okio.buffer
import org.koin.androidx.scope.RetainedScopeActivity
import org.koin.androidx.scope.ScopeActivity
import pd.o0_2

/**
 * The branches of [DispatchLambda] that are inlined copies of library internals (kotlinx.serialization
 * descriptors, Room and SavedState callbacks, Koin scopes, Coil's bitmap decoder, Ktor channels), moved
 * here unchanged so that [DispatchLambda] builds; the libraries in the build run their own code for these.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class DispatchLambdaLibraryBodies(@JvmField val target: Any?, @JvmField val index: Int) : () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (index) {
            4 -> {
                val serializer = target as PolymorphicSerializer<*>
                val descriptor = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    builderAction = DispatchingLambda(serializer, 15) as ClassSerialDescriptorBuilder.() -> Unit
                )
                Gd.b(descriptor, serializer.baseClass)
            }
            5 -> {
                val descriptor = target as Gd.h
                Id.a0.e(descriptor, descriptor.k)
            }
            6 -> buildSerialDescriptor(
                "kotlin.Unit",
                StructureKind.OBJECT,
                builderAction = DispatchingLambda(target as Id.Y_2, 18) as ClassSerialDescriptorBuilder.() -> Unit
            )
            8 -> {
                val tracker = target as R4.o_2
                tracker.k.h()
                tracker.a().a()
                Unit
            }
            9 -> RoomDatabase.d(target as Runnable)
            10 -> RoomDatabase.b(target as Callable<*>)
            11 -> SharedSQLiteStatement.a(target as SharedSQLiteStatement)
            12 -> AndroidSQLiteDriverConnectionPool.a(target as AndroidSQLiteDriverConnectionPool)
            13 -> SavedStateRegistryController.Companion.a(target as SavedStateRegistryOwner)
            14 -> FrameworkSQLiteOpenHelper.a(target as FrameworkSQLiteOpenHelper)
            15 -> {
                // Reuse the activity scope if it exists, otherwise create one bound to the lifecycle
                val activity = target as ScopeActivity
                val koin = Ob.a_2.m(activity)
                val scopeId = Vb.a_2.y(activity)
                val registry = koin.c_3 as ue.a_2
                // A scope already registered under this id is returned as is; only a missing one
                // is created.
                var scope = registry.c[scopeId] as we.a_2?
                if (scope == null) {
                    val archetype = he.a_2.a
                    scope = Ob.a_2.m(activity).k(Vb.a_2.y(activity), te.c(activity::class), activity, archetype)
                    scope.h.add(he.d())
                    // The observer is added only when the scope is created here, so each scope
                    // gets it once.
                    activity.lifecycle.addObserver(he.e(scope))
                }
                scope
            }
            16 -> {
                // The retained scope lives in a view model so it survives configuration changes
                val activity = target as RetainedScopeActivity
                val factoryProducer = he.b(activity)
                val holder = ViewModelLazy(he.f::class, he.c(activity, 0), factoryProducer, he.c(activity, 1)).value
                // The holder is a ViewModel that outlives configuration changes, so the scope is
                // created on the first call only and reused after.
                if (holder.a == null) {
                    holder.a = Ob.a_2.m(activity).k(Vb.a_2.y(activity), te.c(activity::class), null, he.a_2.b)
                }
                holder.a!!
            }
            17 -> {
                (target as o0_2).g0()
                Unit
            }
            18 -> (target as lc.d).a()
            20 -> (target as j.k_2).n.value as s.i_2
            21 -> {
                val options = BitmapFactory.Options()
                val decoder = target as k.d
                val imageSource = decoder.a
                val exceptionSource = Md.c(imageSource.source())
                val bufferedSource = exceptionSource.buffer()

                // read only the bounds first
                options.inJustDecodeBounds = true
                // peek() reads ahead without consuming, so the full stream is still there for the
                // real decode below.
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
                // A failure recorded on exceptionSource during this pass is rethrown here, and
                // again after each later read.
                val boundsError = exceptionSource.c as Exception?
                if (boundsError != null) {
                    throw boundsError
                }
                options.inJustDecodeBounds = false

                val outMimeType = options.outMimeType
                val readExif = when (decoder.d) {
                    // RESPECT_PERFORMANCE reads EXIF only for MIME types in the listed set; an
                    // unknown MIME type skips it.
                    ExifOrientationPolicy.RESPECT_PERFORMANCE -> outMimeType != null && k.m_2.a.contains(outMimeType)
                    ExifOrientationPolicy.IGNORE -> false
                    ExifOrientationPolicy.RESPECT_ALL -> true
                }
                val exifData = if (readExif) {
                    val exif = ExifInterface(k.i_2(bufferedSource.peek().inputStream()))
                    k.h(exif.isFlipped, exif.rotationDegrees)
                } else {
                    k.h.c
                }
                val exifError = exceptionSource.c as Exception?
                if (exifError != null) {
                    throw exifError
                }

                options.inMutable = false
                val decodeOptions = decoder.b
                val colorSpace = decodeOptions.colorSpace
                if (colorSpace != null) {
                    options.inPreferredColorSpace = colorSpace
                }
                options.inPremultiplied = decodeOptions.premultipliedAlpha
                val rotationDegrees = exifData.b
                var config = decodeOptions.config
                val isFlipped = exifData.a
                // Flips and rotations are drawn through a Canvas below, which a HARDWARE bitmap
                // can't take, so HARDWARE or an unset config becomes ARGB_8888.
                if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 has no alpha, so it is allowed only for JPEG.
                if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                val outConfig = options.outConfig
                // A source whose decoded config is RGBA_F16 keeps it unless HARDWARE was
                // requested.
                options.inPreferredConfig =
                    if (outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config

                val metadata = imageSource.metadata
                val context = decodeOptions.context
                val size = decodeOptions.size
                // At original size a resource is scaled by density as the platform scales
                // drawables: a 160 dpi resource on a 480 dpi screen decodes 3x larger.
                if (metadata is ResourceMetadata && size == Size.ORIGINAL) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = context.resources.displayMetrics.densityDpi
                } else {
                    val outWidth = options.outWidth
                    val outHeight = options.outHeight
                    // Unknown bounds: decode at full size with no sampling or scaling.
                    if (outWidth <= 0 || outHeight <= 0) {
                        options.inSampleSize = 1
                        options.inScaled = false
                    } else {
                        // For 90 or 270 degrees the target box is matched against the rotated
                        // dimensions.
                        val srcWidth = if (rotationDegrees == 90 || rotationDegrees == 270) outHeight else outWidth
                        val srcHeight = if (rotationDegrees == 90 || rotationDegrees == 270) outWidth else outHeight
                        val scale = decodeOptions.scale
                        val dstWidth = if (size == Size.ORIGINAL) srcWidth else v.h.d(size.width, scale)
                        val dstHeight = if (size == Size.ORIGINAL) srcHeight else v.h.d(size.height, scale)

                        // calculate sample size
                        val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
                        // Each ratio is rounded down to a power of two. A 4000x3000 source with a
                        // 1000x1000 target gives 4 and 2; FILL takes 2 so both sides stay at least
                        // the target, FIT takes 4 so both fit.
                        var sampleSize = when (scale) {
                            Scale.FILL -> Math.min(widthSampleSize, heightSampleSize)
                            Scale.FIT -> Math.max(widthSampleSize, heightSampleSize)
                        }
                        // A target larger than the source gives a ratio of 0; clamp to no
                        // subsampling.
                        if (sampleSize < 1) {
                            sampleSize = 1
                        }
                        options.inSampleSize = sampleSize

                        // calculate scale
                        val widthPercent = dstWidth / (srcWidth / sampleSize.toDouble())
                        val heightPercent = dstHeight / (srcHeight / sampleSize.toDouble())
                        // Continuing the example, FILL decodes at 2000x1500, giving 0.5 and 0.667;
                        // the larger, 0.667, yields 1333x1000.
                        var multiplier = when (scale) {
                            Scale.FILL -> Math.max(widthPercent, heightPercent)
                            Scale.FIT -> Math.min(widthPercent, heightPercent)
                        }
                        // With inexact sizes allowed, the image is never enlarged beyond its
                        // sampled size.
                        if (decodeOptions.allowInexactSize && multiplier > 1.0) {
                            multiplier = 1.0
                        }
                        val isExact = multiplier == 1.0
                        options.inScaled = !isExact
                        // The multiplier is encoded as inTargetDensity / inDensity. Pinning one
                        // side at Int.MAX_VALUE keeps the ratio as precise as an Int allows, e.g.
                        // 0.667 gives inTargetDensity ≈ 0.667 × Int.MAX_VALUE.
                        if (!isExact) {
                            if (multiplier > 1.0) {
                                options.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                            }
                        }
                    }
                }

                // use closes the source even when decoding throws.
                val decoded = bufferedSource.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
                val decodeError = exceptionSource.c as Exception?
                if (decodeError != null) {
                    throw decodeError
                }
                var bitmap = decoded
                    ?: throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")

                // Matching the screen density keeps BitmapDrawable from rescaling the bitmap when
                // drawn.
                bitmap.density = context.resources.displayMetrics.densityDpi
                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        // The flip is posted before the rotation, so it applies to the unrotated
                        // image.
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }

                    // move the transformed image back to the origin
                    val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    // Rotating about the centre offsets the bounds when width and height differ:
                    // 400x200 turned 90 degrees maps to left 100, top -100, so it is shifted by
                    // (-100, 100).
                    matrix.mapRect(rect)
                    val left = rect.left
                    if (left != 0.0f || rect.top != 0.0f) {
                        matrix.postTranslate(-left, -rect.top)
                    }

                    // 90 and 270 degrees swap the output's width and height.
                    val transformed = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }

                    // draw to bitmap
                    Canvas(transformed).drawBitmap(bitmap, matrix, k.k_2.a)
                    // The source bitmap is recycled once drawn; only the transformed copy is
                    // returned.
                    bitmap.recycle()
                    bitmap = transformed
                }

                // Flagged as sampled when the image was subsampled or density-scaled.
                DecodeResult(BitmapDrawable(context.resources, bitmap), options.inSampleSize > 1 || options.inScaled)
            }
            22 -> {
                val owner = target as lc.b
                io.ktor.utils.io.K_2.u(pd.f0.b, pd.S_2.b, lc.a_2(owner.c, owner, null), 2)
            }
            23 -> target as io.ktor.utils.io.t_2
            else -> {
                // Closing order: log, clear callbacks, drop instances and parameters, then remove
                // the scope from the registry.
                val scope = target as we.a_2
                (scope.e.a_5 as T0.c).o("|- (-) Scope - id:'" + scope.b + "'")

                // Clear callbacks
                val callbacks = scope.h
                val iterator = callbacks.iterator()
                while (iterator.hasNext()) {
                    iterator.next() as he.d
                }
                callbacks.clear()

                // Clear instances
                scope.j = true
                scope.g = null
                val parameterStack = scope.i
                if (parameterStack != null) {
                    (parameterStack.get() as ArrayDeque<*>?)?.clear()
                }
                scope.i = null
                (scope.e.c_3 as ue.a_2).a(scope)
                Unit
            }
        }
    }
}
