package app.bot.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.bot.core.model.FavouriteModel;

/**
 * The app's database: connected sessions (bot_session) and favourite profiles (bot_favourite).
 */
public final class BotDatabase extends SQLiteOpenHelper {
    public BotDatabase(Context context) {
        super(context, "bot.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE bot_session (session_id INTEGER PRIMARY KEY AUTOINCREMENT, session_type TEXT, session_user TEXT, session_data TEXT)");
        db.execSQL("CREATE TABLE bot_favourite (favourite_id INTEGER PRIMARY KEY AUTOINCREMENT, favourite_name TEXT, favourite_value INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addSession(String type, String user, String data) {
        ContentValues values = new ContentValues();
        values.put("session_type", type);
        values.put("session_user", user);
        values.put("session_data", data);
        getWritableDatabase().insert("bot_session", null, values);
    }

    /** The favourite row of this profile, inserted unset when there is none. */
    public FavouriteModel getFavourite(String name) {
        SQLiteDatabase db = getWritableDatabase();
        try (Cursor cursor = db.query("bot_favourite", new String[]{"favourite_id", "favourite_value"},
                "favourite_name=?", new String[]{name}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return new FavouriteModel(cursor.getInt(0), name, cursor.getInt(1));
            }
        }
        ContentValues values = new ContentValues();
        values.put("favourite_name", name);
        values.put("favourite_value", 0);
        return new FavouriteModel((int) db.insert("bot_favourite", null, values), name, 0);
    }
}
