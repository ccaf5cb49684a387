package utils

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * The ViewBinding of a fragment's view, bound on first read through the binding class's static
 * `bind(View)` and dropped when the view is destroyed, so that a new view gets a new binding.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    bindingClass: KClass<T>,
) : ReadOnlyProperty<Any?, T> {

    private val bindMethod = bindingClass.java.getMethod("bind", View::class.java)
    private var binding: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        binding?.let { return it }
        val view = fragment.requireView()
        @Suppress("UNCHECKED_CAST")
        val bound = bindMethod.invoke(null, view) as T
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                binding = null
            }
        })
        binding = bound
        return bound
    }
}
