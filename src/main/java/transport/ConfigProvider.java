package transport;

import binding.Checks;
import binding.ValueFactory;

public final class ConfigProvider implements ValueFactory<StoreConfig> {
  @Override
  public StoreConfig get() {
    return provideConfig();
  }

  public static ConfigProvider getInstance() {
    return ConfigHolder.INSTANCE;
  }

  public static StoreConfig provideConfig() {
    return Checks.notNull(StoreSettings.config());
  }

  /**
   * Initialized once by the JVM on the first getInstance call, without explicit locking.
   */
  private static final class ConfigHolder {
    private static final ConfigProvider INSTANCE = new ConfigProvider();
  }
}
