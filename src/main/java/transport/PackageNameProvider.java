/*
 * Injection factory supplying the default name string from StoreSettings.defaultName(), rejecting
 * null through checkNotNull. Its single instance lives in a holder class and is created when
 * getInstance first runs.
 */
package transport;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.dagger.internal.Factory;

public final class PackageNameProvider implements Factory<String> {
  @Override
  public String get() {
    return provideName();
  }

  public static PackageNameProvider getInstance() {
    return NameHolder.INSTANCE;
  }

  public static String provideName() {
    return Preconditions.checkNotNull(StoreSettings.defaultName());
  }

  private static final class NameHolder {
    private static final PackageNameProvider INSTANCE = new PackageNameProvider();
  }
}
