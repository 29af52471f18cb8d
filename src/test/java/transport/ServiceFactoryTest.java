/*
 * Builds a Service through ServiceFactory from a context provider and the package-name and
 * version-code providers. Its SQLite database must take its version and file name from those
 * providers and drop events with their transport context, and ContextNameProvider must give the
 * package name.
 */
package transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import javax.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceFactoryTest {
  @Test
  public void opensTheEventStoreNamedAndVersionedByTheProviders() {
    Context context = RuntimeEnvironment.getApplication();
    Provider<Context> contextProvider = () -> context;
    Service service = ServiceFactory.create(
        contextProvider, PackageNameProvider.getInstance(), VersionCodeProvider.getInstance()).get();
    SQLiteDatabase db = service.getWritableDatabase();
    assertEquals(VersionCodeProvider.provideCode(), db.getVersion());
    assertTrue(db.getPath().endsWith(PackageNameProvider.provideName()));
    // One context row and one event pointing at it through context_id; a count of 0 after deleting
    // the context means events are expected to go with their context.
    db.execSQL("INSERT INTO transport_contexts (_id, backend_name, priority) VALUES (1, 'cct', 0)");
    db.execSQL("INSERT INTO events (context_id, transport_name, timestamp_ms, payload) VALUES (1, 'x', 0, x'00')");
    db.delete("transport_contexts", "_id = 1", null);
    assertEquals(0, DatabaseUtils.queryNumEntries(db, "events"));
    service.close();
    assertEquals(context.getPackageName(), ContextNameProvider.create(contextProvider).get());
  }
}
