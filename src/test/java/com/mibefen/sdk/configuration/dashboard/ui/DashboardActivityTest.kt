/*
 * Opens the SDK dashboard the way its host does and checks its sections and tabs.
 * DashboardActivity.start fires an intent on the application, and the Robolectric shadow records
 * that intent. The test builds the activity from the recorded intent and drains the main looper so
 * the lists can fill. It then reads row texts from the RecyclerViews by forcing a layout, and
 * clicks tabs to check which section and which separator is visible.
 */
package com.mibefen.sdk.configuration.dashboard.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.mibefen.sdk.R
import com.mibefen.sdk.engine.AdSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SDK dashboard as its host opens it (DashboardActivity.start), with its tabs switched. */
@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {

    @Test
    fun dashboardShowsTheMediationItWasOpenedForAndOneSectionATab() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        DashboardActivity.start(application, AdSdk.YANDEX)
        // Under Robolectric, start launches nothing; the shadow only records the intent, so
        // building the activity from that same intent hands it whatever start put in.
        val intent = shadowOf(application).nextStartedActivity
        val activity = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
        // A RecyclerView creates its child rows only after measure and layout. Only rows that fit
        // the 1000 by 1000 box are returned, and a row that is not a TextView makes the cast
        // throw.
        fun rows(id: Int): List<String> {
            val list = activity.findViewById<RecyclerView>(id)!!
            list.measure(0, 0); list.layout(0, 0, 1000, 1000)
            return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        }
        fun visible(id: Int) = activity.findViewById<View>(id)!!.visibility == View.VISIBLE
        // Fifty idle passes with 10 ms sleeps, about half a second in all, let work that is posted
        // after an earlier pass still run before rows are read.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        val info = rows(R.id.rv_general_info_section)
        println("Mibefen dashboard, general info: $info")
        // The second row of the general info section names the mediation passed to start.
        assertEquals("Mediation: YANDEX", info[1])
        activity.findViewById<TextView>(R.id.tab_mediations)!!.performClick()
        println("Mibefen dashboard, mediations: ${rows(R.id.rv_mediations_section)}")
        // After the mediations tab is clicked, only its list is visible; the flags follow the
        // order general info, mediations, ad networks, features test.
        assertEquals(listOf(false, true, false, false), listOf(R.id.rv_general_info_section, R.id.rv_mediations_section,
            R.id.rv_ad_networks_section, R.id.rv_features_test_section).map(::visible))
        // With the mediations tab selected, only the third separator is expected to show.
        assertEquals(listOf(false, false, true), listOf(R.id.tab_separator1, R.id.tab_separator2, R.id.tab_separator3).map(::visible))
        activity.findViewById<TextView>(R.id.tab_features)!!.performClick()
        assertEquals(true, visible(R.id.tv_features_test_disclaimer))
    }
}
