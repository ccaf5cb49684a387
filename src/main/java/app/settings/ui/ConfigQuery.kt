/*
 * Acts as one function object whose behaviour is chosen by kind: invoke casts its argument to the
 * type that kind expects and applies the captured value any to it. Most kinds return a copy of a
 * UI state with one field replaced, sometimes also clearing highlightInputField. Kinds 4, 5, 6 and
 * 9 run one parameterized SQL statement on a connection. Kinds 7 and 8 build strings from a regex
 * match, and 14 and 15 hand the value to helper calls. If kind and argument type don't match, a
 * ClassCastException is thrown.
 */
package app.settings.ui

import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import app.config4.ConfigState
import app.data.ConnectionConfig
import app.feedback.FeedbackState
import app.home.ViewState
import app.passwordreset.PasswordResetState
import app.signin.State2
import app.signup.SignInState

/**
 * any is the value every branch injects, and kind selects the branch, so the two must agree with
 * the runtime type later passed to invoke.
 */
internal class ConfigQuery(
    val any: String?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Every branch returns directly, so no case falls through; any kind outside 0 to 28 reaches
     * the else branch.
     */
    override fun invoke(state: Any?): Any? {
        when (kind) {
            0 -> {
                state as SettingsState
                // Unlike kind 1, the value is not cast here, so a null any yields a copy with
                // newSelectedProtocol set to null.
                val string = any
                return state.copy(newSelectedProtocol = string)
            }

            1 -> {
                state as SettingsState
                // This cast throws when any is null, so kind 1 only accepts a present string.
                val string = any as String
                return state.copy(newSelectedProtocol = string)
            }

            2 -> {
                state as ViewState
                val string = any as String
                return state.copy(email = string)
            }

            3 -> {
                state as ViewState
                val string = any as String
                return state.copy(email = string)
            }

            4 -> {
                state as SQLiteConnection
                val sql = "DELETE FROM app_exceptions WHERE id = ?"
                val stmt = state.prepare(sql)
                try {
                    val _argIndex = 1
                    val string = any as String
                    // The id is bound as text to parameter 1 instead of being spliced into the SQL
                    // string.
                    stmt.bindText(_argIndex, string)
                    // step runs the delete; the changed-row count is not read, so an id with no
                    // matching row leaves the table as it was.
                    stmt.step()
                } finally {
                    // Closing in finally releases the statement even when binding or stepping
                    // throws.
                    stmt.close()
                }
                // Returning Unit satisfies the Any? result for branches that only change the
                // database.
                return Unit
            }

            5 -> {
                state as SQLiteConnection
                val sql = "SELECT * FROM connection_config WHERE id = ?"
                val stmt = state.prepare(sql)
                try {
                    val _argIndex = 1
                    val string = any as String
                    stmt.bindText(_argIndex, string)
                    // Column indices are resolved once before stepping, and getColumnIndexOrThrow
                    // throws if any of the five columns is missing from the result.
                    val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
                    val _columnIndexOfName = getColumnIndexOrThrow(stmt, "name")
                    val _columnIndexOfConfig = getColumnIndexOrThrow(stmt, "config")
                    val _columnIndexOfIsOvpnAvailable =
                        getColumnIndexOrThrow(stmt, "field_ovpn_available")
                    val _columnIndexOfIsXrayAvailable =
                        getColumnIndexOrThrow(stmt, "field_xray_available")
                    // Only the first matching row is read; when step finds no row the result is
                    // null.
                    val _result: ConnectionConfig?
                    if (stmt.step()) {
                        val _tmpId: Long?
                        if (stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = stmt.getLong(_columnIndexOfId)
                        }
                        val _tmpName: String
                        // name and config are read without a null check, so these columns are
                        // expected to be non-null.
                        _tmpName = stmt.getText(_columnIndexOfName)
                        val _tmpConfig: String
                        _tmpConfig = stmt.getText(_columnIndexOfConfig)
                        // The flag is stored as an integer: SQL NULL stays null, 0 becomes false
                        // and any other value becomes true, for example 1 gives true.
                        val _tmpIsOvpnAvailable: Boolean?
                        val _tmp: Int?
                        if (stmt.isNull(_columnIndexOfIsOvpnAvailable)) {
                            _tmp = null
                        } else {
                            _tmp = stmt.getLong(_columnIndexOfIsOvpnAvailable).toInt()
                        }
                        if (_tmp == null) {
                            _tmpIsOvpnAvailable = null
                        } else {
                            _tmpIsOvpnAvailable = _tmp != 0
                        }
                        // Same three-way mapping as the field_ovpn_available flag, applied to
                        // field_xray_available.
                        val _tmpIsXrayAvailable: Boolean?
                        val _tmp_1: Int?
                        if (stmt.isNull(_columnIndexOfIsXrayAvailable)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = stmt.getLong(_columnIndexOfIsXrayAvailable).toInt()
                        }
                        if (_tmp_1 == null) {
                            _tmpIsXrayAvailable = null
                        } else {
                            _tmpIsXrayAvailable = _tmp_1 != 0
                        }
                        _result = ConnectionConfig(
                            _tmpId,
                            _tmpName,
                            _tmpConfig,
                            _tmpIsOvpnAvailable,
                            _tmpIsXrayAvailable
                        )
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // The statement is closed after the return value is computed, and also when a
                    // column getter throws.
                    stmt.close()
                }
            }

            6 -> {
                state as SQLiteConnection
                val sql = "DELETE FROM connection_config WHERE id = ?"
                val stmt = state.prepare(sql)
                try {
                    val _argIndex = 1
                    val string = any as String
                    stmt.bindText(_argIndex, string)
                    stmt.step()
                } finally {
                    stmt.close()
                }
                return Unit
            }

            7 -> {
                state as MatchResult
                val string = any as String
                // The match argument is not read; for any equal to abc the result is
                // "fingerprint":"abc".
                return "\"fingerprint\":\"" + string + "\""
            }

            8 -> {
                state as MatchResult
                val string = any as String
                val groupValues = state.groupValues
                // The pattern needs at least one capture group, or this index throws; for example,
                // group 1 "id=" with any "42" returns "id=42".
                val group = groupValues[1]
                val result = group + string
                return result
            }

            9 -> {
                state as SQLiteConnection
                // SQLite treats == as equality, so every transactions row whose product_id equals
                // the bound value is deleted.
                val sql = "DELETE FROM transactions where product_id == ?"
                val stmt = state.prepare(sql)
                try {
                    val _argIndex = 1
                    val string = any as String
                    stmt.bindText(_argIndex, string)
                    stmt.step()
                } finally {
                    stmt.close()
                }
                return Unit
            }

            10 -> {
                state as PasswordResetState
                val string = any as String
                return state.copy(email = string)
            }

            11 -> {

                // Changing the email also sets highlightInputField to false, so a previously
                // flagged field is no longer highlighted.
                state as State2
                val string = any as String
                return state.copy(
                    email = string, highlightInputField = false
                )
            }

            12 -> {
                state as State2
                val string = any as String
                // Same as kind 11, but the value goes into password.
                return state.copy(
                    password = string, highlightInputField = false
                )
            }

            13 -> {
                state as SignInState
                val string = any as String
                // Same reset of highlightInputField, applied to SignInState.
                return state.copy(
                    email = string,
                    highlightInputField = false
                )
            }

            14 -> {
                state as SupportSQLiteDatabase
                val string = any as String
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.r(
                    string, state
                )
            }

            15 -> {
                state as String
                val string = any as String
                // The Boolean from o0 on the state picks the outcome; when true, the longer string
                // wins and ties keep state, so state "ab" with any "abc" gives "abc".
                val z = jd.p_2.o0(state)
                val result = if (z) {
                    if (state.length < string.length) string else state
                } else {
                    androidx.compose.foundation.text.b.r(string, state)
                }
                return result
            }

            16 -> {
                state as FeedbackState
                val string = any as String
                val oldField = state.commentField
                // A null commentField stays null, so the value is only written into an existing
                // field; its other properties carry over through copy.
                val commentField =
                    if (oldField != null) oldField.copy(value = string) else null
                return state.copy(
                    commentField = commentField,
                    highlightInputField = false
                )
            }

            17 -> {
                state as ConfigState
                val string = any as String
                // Kinds 17 to 28 and the else branch each replace exactly one ConfigState string
                // field with any.
                return state.copy(environment = string)
            }

            18 -> {
                state as ConfigState
                val string = any as String
                return state.copy(domainApi = string)
            }

            19 -> {
                state as ConfigState
                val string = any as String
                return state.copy(domainApiDefault = string)
            }

            20 -> {
                state as ConfigState
                val string = any as String
                return state.copy(domainGeolocationDefault = string)
            }

            21 -> {
                state as ConfigState
                val string = any as String
                return state.copy(domainGeolocation = string)
            }

            22 -> {
                state as ConfigState
                val string = any as String
                return state.copy(domainCdn = string)
            }

            23 -> {
                state as ConfigState
                val string = any as String
                return state.copy(domainTelegraph = string)
            }

            24 -> {
                state as ConfigState
                val string = any as String
                return state.copy(encryptionKey = string)
            }

            25 -> {
                state as ConfigState
                val string = any as String
                return state.copy(encryptionConnectionConfigKey = string)
            }

            26 -> {
                state as ConfigState
                val string = any as String
                return state.copy(googleOpenAppKey = string)
            }

            27 -> {
                state as ConfigState
                val string = any as String
                return state.copy(logs = string)
            }

            28 -> {
                state as ConfigState
                val string = any as String
                return state.copy(domainApiReserve = string)
            }

            else -> {
                // Any kind not matched above, including negative values or values above 28, lands
                // here and needs a ConfigState argument.
                state as ConfigState
                val string = any as String
                return state.copy(domainTelegraphDefault = string)
            }
        }
    }
}
