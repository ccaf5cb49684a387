/*
 * Lists the apps excluded from the VPN and passes every button press on to the view model. The
 * screen starts on the loading layout. Each UpdateListEvent from the view model's event flow makes
 * render read viewModel.appList, swap the loading layout for the list or the empty message, and
 * hand the list to the inner adapter. Each row binds its app's icon and name, and a delete button
 * for that app.
 */
package com.belsadex.features.exclusions.presentation.view

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsadex.R
import com.belsadex.databinding.FragmentExcludeViewBinding
import com.belsadex.databinding.ItemExcludeAppListDeleteBinding
import com.belsadex.features.base.viewmodel.Event
import com.belsadex.features.exclusions.presentation.viewmodel.ViewExcludeAppsViewModel
import di.AppComponent
import entity.AppInfo
import events.UpdateListEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import utils.FragmentViewBindingDelegate

/**
 * The apps excluded from the VPN, each with a button that takes it off the list, and a button
 * that opens the list of all apps to add more.
 */
class ViewExcludeAppsFragment : Fragment(R.layout.fragment_exclude_view) {

    @Inject
    lateinit var viewModel: ViewExcludeAppsViewModel

    private val binding: FragmentExcludeViewBinding by FragmentViewBindingDelegate(
        this, FragmentExcludeViewBinding::class
    )

    private val adapter = ExcludedAppsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before the listeners and the flow below read viewModel, because the
        // lateinit field stays unset until then.
        AppComponent.getInstance().inject(this)

        binding.toolbarExcludeView.setNavigationOnClickListener { viewModel.handleBackPressed() }
        binding.addExcludeAppView.setOnClickListener { viewModel.handleNavigateToAddExcludeApp() }
        binding.appListView.layoutManager = LinearLayoutManager(context)
        binding.appListView.adapter = adapter
        binding.loadingAppLayoutView.root.visibility = View.VISIBLE
        binding.appListView.visibility = View.GONE
        binding.emptyAppListView.visibility = View.GONE

        // The flow is collected in the view lifecycle's scope, so collection ends when the view is
        // destroyed.
        viewModel.eventsFlow
            .onEach(::render)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun render(event: Event) {
        // Other events, EmptyEvent included, leave the screen unchanged.
        if (event != UpdateListEvent) return
        val apps = viewModel.appList
        binding.loadingAppLayoutView.root.visibility = View.GONE
        // For 0 apps the list is GONE and the empty message VISIBLE; for 3 apps it is the reverse.
        binding.appListView.visibility = if (apps.isEmpty()) View.GONE else View.VISIBLE
        binding.emptyAppListView.visibility = if (apps.isEmpty()) View.VISIBLE else View.GONE
        adapter.setItems(apps)
    }

    inner class ExcludedAppsAdapter : RecyclerView.Adapter<ExcludedAppsAdapter.Holder>() {

        private var items: List<AppInfo> = emptyList()

        fun setItems(apps: List<AppInfo>) {
            items = apps
            // The adapter keeps the list it is given and rebinds every row, as nothing tells it
            // which rows changed.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemExcludeAppListDeleteBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

        override fun getItemCount(): Int = items.size

        inner class Holder(private val row: ItemExcludeAppListDeleteBinding) : RecyclerView.ViewHolder(row.root) {
            fun bind(app: AppInfo) {
                // The icon arrives as encoded image bytes and is decoded on each bind; bytes that
                // cannot be decoded give a null bitmap and so no image.
                row.appLogoDelete.setImageBitmap(BitmapFactory.decodeByteArray(app.icon, 0, app.icon.size))
                row.appNameDelete.text = app.appName
                // The listener captures the app of this bind, so a recycled row deletes the app it
                // currently shows.
                row.appDeleteButton.setOnClickListener { viewModel.deleteApp(app) }
            }
        }
    }
}
