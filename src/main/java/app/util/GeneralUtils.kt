/*
 * Holds small standalone helpers for int and float arithmetic, string and StringBuilder
 * concatenation, map construction, Koin registration and ViewModel lookup, and Compose group and
 * remember handling. No function keeps state between calls. The StringBuilder helpers change the
 * builder they are given, and the Compose helpers must run inside a composition with balanced
 * replace groups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.util

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.yandex.div.internal.Assert
import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.serialization.ParsingContext
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.viewmodel.factory.KoinViewModelFactory

/**
 * Calls the callback once with the sum, so base 3 and n 4 pass 7.
 */
fun runWithOffset(base: Int, n: Int, callback: (Int) -> Unit) = callback.invoke(base + n)

fun failAssertion(expected: String, actual: Long, got: String) = Assert.fail("$expected$actual$got")

/**
 * Wraps the definition in Koin's FactoryInstanceFactory and indexes it by primary type, so each
 * lookup of that type creates a new instance.
 */
@OptIn(KoinInternalApi::class)
fun sendWrapped(definition: BeanDefinition<*>, module: Module) {
    module.indexPrimaryType(FactoryInstanceFactory(definition))
}

fun sumOfFour(a: Int, b: Int, cValue: Int, j: Int): Int = a + b + cValue + j

/**
 * Shifts s by a, scales the result by x, then adds y: s 5, a 2, x 3 and y 1 give 10.
 */
fun scaleOffset(s: Float, a: Float, x: Float, y: Float): Float = y + x * (s - a)

/**
 * Kotlin's % keeps the sign of the dividend, so a 1, b 2, subtrahend 5 and size 4 give -2, not 2.
 */
fun modWrap(a: Int, b: Int, subtrahend: Int, size: Int): Int = (a + b - subtrahend) % size

fun requireIntValue(number: Number, state: Any, stateName: String, block: Any, blockName: String): Int = number.toInt()

/**
 * Stores the canceller in the composer's current remembered slot, which ties cancelling the scope
 * to the lifetime of that slot.
 */
fun rememberCanceller(scope: CoroutineScope, composer: Composer): CompositionScopedCoroutineScopeCanceller {
    val canceller = CompositionScopedCoroutineScopeCanceller(scope)
    composer.updateRememberedValue(canceller)
    return canceller
}

@OptIn(KoinInternalApi::class)
fun <T : ViewModel> obtainViewModel(
    owner: ViewModelStoreOwner,
    modelClass: KClass<T>,
    extras: CreationExtras,
    scope: Scope,
    composer: Composer,
): T {
    val viewModelStore = owner.viewModelStore
    val factory = KoinViewModelFactory(modelClass, scope)
    val provider = ViewModelProvider.create(
        store = viewModelStore,
        factory = factory,
        extras = extras,
    )
    val model = provider[modelClass]
    // Closes a replace group that the caller must already have opened; without that start the
    // composer's groups go out of balance.
    composer.endReplaceGroup()
    return model
}

/** Takes the next element, which must not be null, and returns the exception for the failed cast. */
fun castFailure(iterator: Iterator<*>): ClassCastException {
    // An empty iterator throws NoSuchElementException and a null element throws
    // NullPointerException, so the exception is returned only after a non-null element.
    iterator.next()!!
    return ClassCastException()
}

/**
 * Counts from the end: offset 1 on a three-item list reads index 2, and offset 0 or an offset
 * above the size throws IndexOutOfBoundsException.
 */
fun elementFromEnd(offset: Int, list: List<*>): Any? = list[list.size - offset]

fun concatInt(x: Int, head: String) = "$head$x"

@Composable
fun stringResourceAt(groupKey: Int, resId: Int): String {
    currentComposer.startReplaceGroup(groupKey)
    val text = stringResource(resId)
    currentComposer.endReplaceGroup()
    return text
}

fun concatUri(prefix: String, uri: Uri) = "$prefix$uri"

/**
 * Uses the runtime class, so a boxed Int 5 yields "java.lang.Integer" followed by the suffix.
 */
fun classNameConcat(suffix: String, n: Number): String = "${n::class.java.name}$suffix"

fun concatPair(head: String, tail: String) = "$head$tail"

fun concatTriple(head: String, mid: String, tail: String) = "$head$mid$tail"

/**
 * Changes the builder that is passed in, so repeated calls accumulate and each return holds
 * everything appended so far.
 */
fun appendIntChar(builder: StringBuilder, value: Int, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendCharAndGet(builder: StringBuilder, resultName: String, suffix: Char): String {
    builder.append(suffix)
    return builder.toString()
}

fun appendBoolString(builder: StringBuilder, value: Boolean, suffix: String): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun toLowerWithLocale(locale: Locale, localeName: String, value: String, targetLocale: Locale, resultName: String): String =
    value.lowercase(targetLocale)

fun newBuilderAppend(text: CharSequence, textName: String, block: Function1<*, *>, blockName: String, content: CharSequence): StringBuilder =
    StringBuilder().append(content)

fun newBuilderAppendChecked(text: CharSequence, textName: String, block: Function2<*, *, *>, blockName: String, content: CharSequence): StringBuilder =
    StringBuilder().append(content)

fun newBuilderAppendAll(text: CharSequence, textName: String, other: CharSequence, otherName: String, content: CharSequence): StringBuilder =
    StringBuilder().append(content)

fun newBuilderWith(data: String, data2: String) = StringBuilder().append(data).append(data2)

fun newBuilderWithThree(data: String, data2: String, data3: String): StringBuilder =
    StringBuilder(data).append(data2).append(data3)

fun singletonMap(type: Class<*>, value: Any): HashMap<Class<*>, Any> = HashMap<Class<*>, Any>().apply { put(type, value) }

fun pairMap(id: String, alias: String): Map<String, String> = mapOf(id to alias)

/**
 * Copies the map before wrapping it, so later changes to source do not show through the read-only
 * view.
 */
fun unmodifiableCopy(source: HashMap<*, *>): Map<*, *> = Collections.unmodifiableMap(HashMap(source))

fun jsonWithProperty(ctx: ParsingContext, name: String, mode: String): JSONObject = JSONObject().also { JsonPropertyParser.write(ctx, it, name, mode) }
