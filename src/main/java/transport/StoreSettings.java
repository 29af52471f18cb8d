/*
 * A static-only holder whose private constructor blocks instances. nameFor gives the app's package
 * name, defaultName gives the fixed DB_NAME, and config gives the shared StoreConfig.DEFAULT.
 */
package transport;

import android.content.Context;

/**
 * What the event store is built from: its limits, the package it belongs to, its database name
 * and schema version (the runtime's EventStoreModule keeps these package-private).
 */
final class StoreSettings {
  static final String DB_NAME = "com.google.android.datatransport.events";
  /**
   * When an SQLiteOpenHelper such as Service is opened with a raised value, it runs onUpgrade on
   * an existing database.
   */
  static final int SCHEMA_VERSION = 5;

  private StoreSettings() {}

  static StoreConfig config() {
    return StoreConfig.DEFAULT;
  }

  static String nameFor(Context context) {
    return context.getPackageName();
  }

  static String defaultName() {
    return DB_NAME;
  }

  static int versionCode() {
    return SCHEMA_VERSION;
  }
}
