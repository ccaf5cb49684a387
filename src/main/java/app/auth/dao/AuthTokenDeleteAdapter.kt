/*
 * Deletes an AuthToken row from auth_token by matching its id. The entity's id is bound to the
 * statement's only placeholder, at index 1.
 */
package app.auth.dao

import app.auth.entity.AuthToken
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

public class AuthTokenDeleteAdapter : EntityDeleteOrUpdateAdapter<AuthToken>() {
    protected override fun createQuery(): String =
        "DELETE FROM `auth_token` WHERE `id` = ?"
    protected override fun bind(statement: SQLiteStatement, entity: AuthToken) {
        statement.bindLong(1, entity.id.toLong())
    }
}
