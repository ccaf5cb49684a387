/*
 * Shows a four-tab dashboard for the mediation whose id arrives in the launching intent, and hands
 * that mediation to the view model before asking it to refresh. Each tab owns a RecyclerView with
 * its own SectionAdapter. Tapping a tab stores it in selectedTab, and updateTabs then restyles the
 * tab strip and shows only that tab's list, separators and disclaimer. While the activity is
 * started, a coroutine on MibeFenSdk's scope collects the view model's four flows into the
 * matching adapters. That coroutine is cancelled on stop, and the view model is released on
 * destroy.
 */
package com.mibefen.sdk.configuration.dashboard.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.mibefen.sdk.R
import com.mibefen.sdk.engine.AdSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import p.haeg.w.MibeFenSdk
import p.haeg.w.DashboardTab
import p.haeg.w.DashboardViewModel
import p.haeg.w.SectionAdapter

class DashboardActivity : Activity() {

    private val viewModel: DashboardViewModel by lazy {
        DashboardViewModel()
    }

    companion object {

        // Intent extra holding the mediation id
        private const val MEDIATION = "MEDIATION"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an Activity, such as the
         * application context.
         */
        fun start(context: Context, mediation: AdSdk) {
            Intent(context, DashboardActivity::class.java).apply {
                putExtra(MEDIATION, mediation.id)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.also { context.startActivity(it) }
        }

    }

    private var job: Job? = null

    /**
     * All views here and below are found lazily, so the first access must come after
     * setContentView; bindListeners in onCreate is that first access. A list is null if the layout
     * lacks its id.
     */
    private val sectionsByTab: Map<DashboardTab, SectionRecyclerAndAdapter> by lazy {
        mapOf(
            DashboardTab.GENERAL_INFO to SectionRecyclerAndAdapter(
                findViewById(R.id.rv_general_info_section), SectionAdapter()
            ),
            DashboardTab.MEDIATIONS to SectionRecyclerAndAdapter(
                findViewById(R.id.rv_mediations_section), SectionAdapter()
            ),
            DashboardTab.AD_NETWORKS to SectionRecyclerAndAdapter(
                findViewById(R.id.rv_ad_networks_section), SectionAdapter()
            ),
            DashboardTab.FEATURES to SectionRecyclerAndAdapter(
                findViewById(R.id.rv_features_test_section), SectionAdapter()
            )
        )
    }

    private val doneButton: TextView? by lazy {
        findViewById(R.id.btn_done)
    }
    private val generalInfoTab by lazy {
        findViewById<TextView>(R.id.tab_general_info)
    }
    private val mediationsTab by lazy {
        findViewById<TextView>(R.id.tab_mediations)
    }
    private val adNetworksTab by lazy {
        findViewById<TextView>(R.id.tab_ad_networks)
    }
    private val featuresTab by lazy {
        findViewById<TextView>(R.id.tab_features)
    }
    private val separator1: View? by lazy {
        findViewById(R.id.tab_separator1)
    }
    private val separator2: View? by lazy {
        findViewById(R.id.tab_separator2)
    }
    private val separator3: View? by lazy {
        findViewById(R.id.tab_separator3)
    }
    private val disclaimer: TextView? by lazy {
        findViewById(R.id.tv_features_test_disclaimer)
    }

    /**
     * It is not written to savedInstanceState, so a recreated activity opens on the general info
     * tab again.
     */
    private var selectedTab: DashboardTab = DashboardTab.GENERAL_INFO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionBar?.hide()
        setContentView(R.layout.activity_dashboard)
        // When the extra is missing, -1 is passed, and a null intent passes null.
        viewModel.setMediation(AdSdk.valueFrom(intent?.getIntExtra(MEDIATION, -1)))
        viewModel.refresh()
        bindListeners()
        updateTabs()
    }

    override fun onDestroy() {
        viewModel.release()
        super.onDestroy()
    }

    /**
     * Every tab is reset before the selected one is styled, so exactly one tab stays highlighted
     * after each click.
     */
    private fun updateTabs() {

        // Reset styles for all tabs
        listOf(
            generalInfoTab,
            mediationsTab,
            adNetworksTab,
            featuresTab
        ).forEach {
            it?.setTextColor(ResourcesCompat.getColor(resources, android.R.color.black, null))
            it?.setBackgroundResource(android.R.color.transparent)
        }

        // Get the selected tab view
        val selectedTabView = when (selectedTab) {
            DashboardTab.GENERAL_INFO -> generalInfoTab
            DashboardTab.MEDIATIONS -> mediationsTab
            DashboardTab.AD_NETWORKS -> adNetworksTab
            DashboardTab.FEATURES -> featuresTab
        }

        sectionsByTab.forEach { (tab, section) ->
            section.rv?.visibility = if (tab == selectedTab) View.VISIBLE else View.GONE
        }

        disclaimer?.visibility =
            if (selectedTab == DashboardTab.FEATURES) View.VISIBLE else View.GONE

        // Each separator is hidden when either tab of its listed pair is selected. For example,
        // selecting MEDIATIONS hides separator1 and separator2 and leaves separator3 visible.
        separator1?.visibility =
            if (selectedTab in listOf(DashboardTab.GENERAL_INFO, DashboardTab.MEDIATIONS)) View.GONE else View.VISIBLE
        separator2?.visibility =
            if (selectedTab in listOf(DashboardTab.MEDIATIONS, DashboardTab.AD_NETWORKS)) View.GONE else View.VISIBLE
        separator3?.visibility =
            if (selectedTab in listOf(DashboardTab.AD_NETWORKS, DashboardTab.FEATURES)) View.GONE else View.VISIBLE

        // Apply selected style
        selectedTabView?.let {
            it.setTextColor(ResourcesCompat.getColor(it.resources, android.R.color.white, null))
            it.setBackgroundResource(R.drawable.dashboard_selected_tab_bg)
        }
    }

    private fun bindListeners() {
        doneButton?.setOnClickListener { finish() }
        // Each tab keeps the same adapter instance for the activity's life, which is what the
        // collectors in onStart update.
        sectionsByTab.forEach { (_, section) ->
            section.adapter.let { adapter ->
                section.rv?.adapter = adapter
            }
        }

        listOf(
            generalInfoTab to DashboardTab.GENERAL_INFO,
            mediationsTab to DashboardTab.MEDIATIONS,
            adNetworksTab to DashboardTab.AD_NETWORKS,
            featuresTab to DashboardTab.FEATURES
        ).forEach { (tabView, tab) ->
            tabView?.setOnClickListener {
                // The click only changes state and restyles the views; the adapter contents are
                // left alone.
                selectedTab = tab
                updateTabs()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Cancelling first keeps an earlier job from leaving a second set of collectors running.
        job?.cancel()
        job = MibeFenSdk.getScope().launch(Dispatchers.Main) {
            listOf(
                DashboardTab.GENERAL_INFO to viewModel.generalInfo,
                DashboardTab.MEDIATIONS to viewModel.mediations,
                DashboardTab.AD_NETWORKS to viewModel.adNetworks,
                DashboardTab.FEATURES to viewModel.features
            ).forEach {
                // A collect call suspends until its flow completes, so running one child coroutine
                // per flow lets all four tabs update at once.
                launch {
                    // A null emission clears that tab's list.
                    it.second.collectLatest { items ->
                        sectionsByTab[it.first]?.adapter?.setItems(items ?: emptyList())
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancelling the parent job also cancels its four child collectors.
        job?.cancel()
    }

    /**
     * Pairs a tab's list with the adapter that bindListeners attaches to it.
     */
    data class SectionRecyclerAndAdapter(
        val rv: RecyclerView?, val adapter: SectionAdapter
    )
}
