package app.premium

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.inputcontrols.ListBoxSheetItem

/**
 * The protocol pick: the settings screen shows the protocols in a SelectionBottomSheetDialog; the
 * sheet's list hands the tapped item to the selection callback the sheet's content remembers
 * (DispatchingLambda case 0), which reports it and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class ProtocolSheetSelectionTest {

    @Test
    fun pickingAProtocolReportsItAndClosesTheSheet() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val wireGuard = ListBoxSheetItem("wireguard", "WireGuard", null)
        val items = persistentListOf(ListBoxSheetItem("openvpn", "OpenVPN", null), wireGuard)
        val selected = mutableListOf<ListBoxSheetItem>()
        var closed = 0
        val sheet = SelectionBottomSheetDialog(items, { closed++ }, { selected += it })

        sheet.show(activity.supportFragmentManager, "ProtocolsSheet")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.dialog!!.isShowing)
        assertNotNull(sheet.view as? ComposeView)

        DispatchingLambda(sheet, 0).invoke(wireGuard)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(wireGuard), selected)
        assertFalse(sheet.isAdded)
        assertTrue(closed >= 1)
    }
}
