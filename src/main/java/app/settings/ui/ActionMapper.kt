/*
 * Turns one value from a UI control into the screen event that switchId selects, and hands that
 * event to delegate. Each branch casts p1 to the type it expects, so a value of another type
 * throws a ClassCastException. invoke returns whatever delegate returns. Some branches pass p1 on
 * unchanged. Event types that share a simple name come from different packages and are not
 * interchangeable.
 */
package app.settings.ui

import android.net.Uri
import androidx.sqlite.SQLiteStatement
import app.config.sync.ConfigAddAction
import app.config.sync.ConfigDeleted
import app.config.sync.ConfigEditAction
import app.config.sync.OpenFileManager
import app.config.sync.SetSelectedConfigOption
import app.config.sync.SetConfigUrlFromSheet
import app.config.sync.ToggleSetting
import app.configs.importer.OnNameChange
import app.configs.importer.OnPasswordChange
import app.configs.importer.OnUsernameChange
import app.exceptions.ui.ExceptionCountChanged
import app.home.ProcessingPermission
import app.home.ProtocolSelected
import app.home.ProtocolSheetDismiss
import app.model2.AppInfo
import app.passwordreset.OnEmailTextChanged
import app.session.OnAddMoreDays
import app.session.OpenScreen
import app.signin.OnPasswordTextChanged
import ui.inputcontrols.ListBoxSheetItem
import app.ui.compose.AppItem

class ActionMapper(
    val delegate: (Any?) -> Unit,
    val switchId: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (switchId) {
        // Branches 0 and 1 both read a sheet item's id; 0 reports it as a location, and 1 as this
        // package's ProtocolSelected.
        0 -> {
            (p1 as ListBoxSheetItem).id.run {
                delegate(LocationSelected(this))
            }
        }
        1 -> {
            (p1 as ListBoxSheetItem).id.run {
                delegate(app.settings.ui.ProtocolSelected(this))
            }
        }
        2 -> delegate(
            LocationSelected(
                p1 as String
            )
        )
        // The Boolean is cast but not used, so every call sends the same dismiss event.
        3 -> delegate((p1 as Boolean).let { ProtocolSheetDismiss })
        4 -> delegate(ProcessingPermission(
            p1 as Boolean
        ))
        // Unlike branch 1, this ProtocolSelected comes from app.home and takes the id of a
        // ProtocolItem.
        5 -> {
            (p1 as ProtocolItem).id.run {
                delegate(ProtocolSelected(this))
            }
        }
        6 -> {
            delegate(AppItem(
                p1 as AppInfo
            ))
        }
        7 -> {
            delegate(ExceptionCountChanged(
                p1 as Int
            ))
        }
        8 -> {
            delegate(
                SetConfigUrlFromSheet(
                    p1 as String
                )
            )
        }
        9 -> {
            delegate(
                OpenFileManager(
                    p1 as Uri
                )
            )
        }

        10 -> {
            delegate(
                ToggleSetting(
                    p1 as Boolean
                )
            )
        }
        //edit
        11 -> {
            // Only the id "edit" selects editing; any other id adds a config.
            val id = (p1 as ListBoxSheetItem).id

            delegate(
                when {
                    id == "edit" -> ConfigEditAction
                    else -> ConfigAddAction
                }
            )
        }
        12 -> {
            delegate(
                SetSelectedConfigOption(
                    p1 as Long
                )
            )
        }
        13 -> {
            delegate(
                ConfigDeleted(
                    p1 as Long
                )
            )
        }
        // Branches 14, 17, 19, 20 and 23 pass the string on as it is, and delegate decides what it
        // means.
        14 -> delegate(p1 as String)
        15 -> {
            delegate(OnAddMoreDays(
                p1 as String
            ))
        }
        16 -> {
            delegate(OpenScreen(
                p1 as String
            ))
        }
        17 -> delegate(p1 as String)
        18 -> {
            // Branches 18, 21 and 24 each use a different OnEmailTextChanged: password reset,
            // sign-in and sign-up.
            delegate(OnEmailTextChanged(
                p1 as String
            ))
        }
        19 -> delegate(p1 as String)
        20 -> delegate(p1 as String)
        21 -> {
            delegate(app.signin.OnEmailTextChanged(
                p1 as String
            ))
        }
        22 -> {
            delegate(OnPasswordTextChanged(
                p1 as String
            ))
        }
        23 -> delegate(p1 as String)
        24 -> {
            delegate(app.signup.OnEmailTextChanged(
                p1 as String
            ))
        }
        25 -> {
            // The statement itself goes to delegate without being wrapped in an event.
            delegate(p1 as SQLiteStatement)
            Unit
        }
        26 -> {
            delegate(OnNameChange(
                p1 as String
            ))
        }
        27 -> {
            delegate(OnUsernameChange(
                p1 as String
            ))
        }
        // Branches 26 to 28 use the importer's events; any switchId not matched above, including a
        // negative one, falls to the rename screen's OnNameChange.
        28 -> {
            delegate(OnPasswordChange(
                p1 as String
            ))
        }
        else -> delegate(
            app.configs.rename.OnNameChange(
                p1 as String
            )
        )
    }
}
