/*
 * SQLiteOpenHelper for the event store. onConfigure turns on foreign keys for each connection,
 * onCreate builds the contexts table and the events table that points at it, and raising the
 * version runs onUpgrade, which rebuilds both tables.
 */
package transport;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the event store database (the runtime's SchemaManager is package-private): one row per
 * transport context with its next call time, and the events queued for each context.
 */
final class Service extends SQLiteOpenHelper {
  Service(Context context, String name, int version) {
    super(context, name, null, version);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
        + " priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL DEFAULT 0)");
    // ON DELETE CASCADE removes a context's events along with it, and SQLite enforces this only
    // because onConfigure enables foreign keys.
    db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL"
        + " REFERENCES transport_contexts(_id) ON DELETE CASCADE, transport_name TEXT NOT NULL,"
        + " timestamp_ms INTEGER NOT NULL, payload BLOB NOT NULL,"
        + " num_attempts INTEGER NOT NULL DEFAULT 0)");
  }

  @Override
  public void onConfigure(SQLiteDatabase db) {
    db.setForeignKeyConstraintsEnabled(true);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // An upgrade discards every queued event. The child table is dropped first, so no rows still
    // refer to the parent when it goes.
    db.execSQL("DROP TABLE IF EXISTS events");
    db.execSQL("DROP TABLE IF EXISTS transport_contexts");
    onCreate(db);
  }
}
