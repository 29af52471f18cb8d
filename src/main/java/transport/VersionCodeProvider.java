/*
 * Injection factory that returns StoreSettings.versionCode(), read fresh on every get and boxed to
 * Integer. Its one shared instance is created lazily in a holder class on the first getInstance
 * call.
 */
package transport;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

public final class VersionCodeProvider implements Factory<Integer> {
  @Override
  public Integer get() {
    return provideCode();
  }

  public static VersionCodeProvider getInstance() {
    return CodeHolder.INSTANCE;
  }

  public static int provideCode() {
    return StoreSettings.versionCode();
  }

  private static final class CodeHolder {
    private static final VersionCodeProvider INSTANCE = new VersionCodeProvider();
  }
}
