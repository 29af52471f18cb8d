/*
 * Injection factory that hands out the StoreConfig from StoreSettings.config(), and checkNotNull
 * throws if that returns null. Its single shared instance sits in a holder class and is created on
 * the first getInstance call.
 */
package transport;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.dagger.internal.Factory;

public final class ConfigProvider implements Factory<StoreConfig> {
  @Override
  public StoreConfig get() {
    return provideConfig();
  }

  public static ConfigProvider getInstance() {
    return ConfigHolder.INSTANCE;
  }

  public static StoreConfig provideConfig() {
    return Preconditions.checkNotNull(StoreSettings.config());
  }

  private static final class ConfigHolder {
    private static final ConfigProvider INSTANCE = new ConfigProvider();
  }
}
