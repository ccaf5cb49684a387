/*
 * Shows a searchable list of apps that can be added to the view model's list. On view creation the
 * fragment injects its view model, then collects the view model's event flow for as long as the
 * view lives. On an UpdateListEvent it fills the inner adapter with the search results or with the
 * full list. Each keystroke in the search box calls postEvent on the view model, and the list is
 * rebuilt only when an UpdateListEvent arrives. Each row asks the view model whether its app is
 * already listed, which decides between an active add button and an inert, restyled one.
 */
package com.belsadex.features.exclusions.presentation.view

import entity.AppInfo

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belsadex.R
import com.belsadex.databinding.FragmentExcludeAddBinding
import com.belsadex.features.base.viewmodel.Event
import com.belsadex.features.exclusions.presentation.viewmodel.AddExcludeAppsViewModel

import preferences.AppPreferences
import utils.FragmentViewBindingDelegate

import di.AppComponent

import events.UpdateListEvent

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import extensions.setDebouncedClickListener

class AddExcludeAppsFragment : Fragment(R.layout.fragment_exclude_add) {

    /**
     * Set by AppComponent in onViewCreated. Reading it before then throws
     * UninitializedPropertyAccessException, and the row binding also reads it.
     */
    @Inject
    lateinit var viewModel: AddExcludeAppsViewModel
    private val binding: FragmentExcludeAddBinding by FragmentViewBindingDelegate(
        this, FragmentExcludeAddBinding::class
    )
    /**
     * Created once per fragment and reattached to the RecyclerView on every UpdateListEvent.
     */
    private val adapter: ExcludeAppsAddAdapter = ExcludeAppsAddAdapter()
    private val mPreferences = AppPreferences.getInstance()

    private fun addApp(app: AppInfo) {
        viewModel.addApp(app)
    }

    inner class ExcludeAppsAddAdapter :
        RecyclerView.Adapter<ExcludeAppsAddAdapter.ExcludeAppsViewHolder>() {

        /**
         * Starts empty, so getItemCount is 0 until the first update.
         */
        private var excludeBrivoFenList: List<AppInfo> = ArrayList()

        /**
         * Swaps the backing list without any notify call. The redraw comes from setItems in the
         * fragment, which reassigns the adapter and layout manager just before this runs.
         */
        fun setItems(items: List<AppInfo>) {
            excludeBrivoFenList = items
        }

        /**
         * Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExcludeAppsViewHolder {
            return ExcludeAppsViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_exclude_list_app_add, parent, false) as View
            )
        }

        override fun onBindViewHolder(holder: ExcludeAppsViewHolder, position: Int) {
            holder.bind(excludeBrivoFenList[position])
        }

        /**
         * Caches the button's default colors, background and text when the holder is created. A
         * recycled row that showed the included style can then be put back to its add style.
         */
        inner class ExcludeAppsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val appLogo: ImageView = itemView.findViewById(R.id.app_logo)!!
            private val appName: TextView = itemView.findViewById(R.id.app_name)!!
            private val appAddButton: AppCompatButton = itemView.findViewById(R.id.add_button)!!
            private val defaultTextColors = appAddButton.textColors
            private val defaultBackground = appAddButton.background
            private val defaultText = appAddButton.text

            fun bind(item: AppInfo) {
                // Decodes the stored image bytes on every bind. Bytes that cannot be decoded give
                // a null bitmap, which BitmapDrawable accepts and draws as nothing.
                val ic = BitmapFactory.decodeByteArray(item.icon as ByteArray, 0, item.icon.size)
                val logoIcon: Drawable = BitmapDrawable(resources, ic)
                appLogo.setImageDrawable(logoIcon)
                appName.text = item.name
                // Both branches set the click listener, text color, background and text, so
                // nothing carries over from the item this recycled holder showed before.
                if (!viewModel.isAppExcludeInList(item)) {
                    appAddButton.visibility = View.VISIBLE
                    appAddButton.setTextColor(defaultTextColors)
                    appAddButton.background = defaultBackground
                    appAddButton.text = defaultText
                    appAddButton.setOnClickListener {
                        addApp(item)
                    }
                } else {
                    // Clearing the listener makes the button inert for an app already in the list.
                    // Without a context, the color and background are skipped or nulled and the
                    // text becomes null.
                    appAddButton.setOnClickListener(null)
                    context?.getColor(R.color.green)
                        ?.let { appAddButton.setTextColor(it) }
                    appAddButton.background = context?.getDrawable(R.drawable.small_btn_color_bg_corner)
                    appAddButton.text = context?.getString(R.string.include_button)
                }
            }
        }

        override fun getItemCount(): Int {
            return excludeBrivoFenList.size
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection has to run before any use of viewModel below, including the flow collection
        // and the row binding.
        AppComponent.getInstance().inject(this)
        // The toast appears only when isFullListChange is true after handleBackPressed has run.
        binding.toolbar.setDebouncedClickListener ({
            viewModel.handleBackPressed()
            if (viewModel.isFullListChange) {
                // The stored flag chooses between the exclude and include success wording. It
                // defaults to false, which gives the include text.
                if (mPreferences.getBoolean("KEY_VPN_INCLUDED_APP", false)) {
                    Toast.makeText(context, getString(R.string.exclude_success), Toast.LENGTH_LONG)
                        .show()
                } else {
                    Toast.makeText(context, getString(R.string.include_success), Toast.LENGTH_LONG)
                        .show()
                }
            }
        })
        // Collected in the view lifecycle scope, so collection stops when the view is destroyed.
        viewModel.eventsFlow
            .onEach {
                setItems(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        binding.etAddExcludeApp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs postEvent on every character change with no debounce. The query text is read
            // later, inside setItems.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.postEvent()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    /**
     * Only UpdateListEvent changes the UI; every other event is ignored.
     */
    private fun setItems(event: Event) {
        when (event) {
            UpdateListEvent -> {
                binding.appListAdd.visibility = View.VISIBLE
                // The empty-state view is hidden on every update, because the fallback below never
                // leaves the adapter with only empty search results.
                binding.emptyAppListAdd.visibility = View.GONE
                binding.appListAdd.adapter = adapter
                binding.appListAdd.layoutManager = LinearLayoutManager(context)
                // An empty search result falls back to the full list. For example, a query that
                // matches no app shows every entry of appList rather than an empty screen.
                val searchApps: List<AppInfo> = viewModel.getSearch(binding.etAddExcludeApp.text.toString())
                if (searchApps.isNotEmpty()) {
                    adapter.setItems(searchApps)
                } else {
                    adapter.setItems(viewModel.appList)
                }
            }

            else -> {
                // NO-OP
            }
        }
    }
}
