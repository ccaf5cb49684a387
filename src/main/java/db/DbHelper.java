/*
 * Keeps the servers the user marked as favourite in one SQLite table, one row per favourite keyed
 * by its id. Reads come back sorted by id, a favourite added again replaces its earlier row
 * instead of duplicating it, and setFavorites swaps the whole set for another inside one
 * transaction, so readers never see it half replaced.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import favorites.Favorite;

/** The older program's database: the servers the user marked as favourite. */
public final class DbHelper extends SQLiteOpenHelper {
    private static final String NAME = "belsadex.db";
    private static final int VERSION = 1;
    private static final String TABLE_FAVORITES = "favorites";

    public DbHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because id is declared INTEGER PRIMARY KEY, SQLite makes it the table's rowid, so an id
        // can exist only once.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITES
                + " (id INTEGER PRIMARY KEY, country_code TEXT, country_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Favorite> getFavorites() {
        List<Favorite> favorites = new ArrayList<>();
        // Ordering by rowid is ordering by id, since id is the rowid: favourites stored with ids 7
        // then 3 come back as 3, 7.
        try (Cursor cursor = getReadableDatabase().query(TABLE_FAVORITES,
                new String[]{"id", "country_code", "country_name"}, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                favorites.add(new Favorite(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return favorites;
    }

    public void addFavorite(Favorite favorite) {
        ContentValues values = new ContentValues();
        values.put("id", favorite.getId());
        values.put("country_code", favorite.getCountryCode());
        values.put("country_name", favorite.getCountryName());
        // On a repeated id the old row is deleted and the new values are written, so calling this
        // twice with id 5 leaves one row holding the latest country code and name.
        getWritableDatabase().insertWithOnConflict(TABLE_FAVORITES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavorite(long id) {
        getWritableDatabase().delete(TABLE_FAVORITES, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Keeps exactly these favourites (the account's, as the API gave them). */
    public void setFavorites(List<Favorite> favorites) {
        SQLiteDatabase db = getWritableDatabase();
        // Each addFavorite below asks the helper for the writable database again; SQLiteOpenHelper
        // hands back the same open database, so those inserts join this transaction. An exception
        // skips setTransactionSuccessful, and endTransaction then rolls back the delete as well.
        db.beginTransaction();
        try {
            db.delete(TABLE_FAVORITES, null, null);
            for (Favorite favorite : favorites) {
                addFavorite(favorite);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
