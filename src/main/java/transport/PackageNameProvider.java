package transport;

import binding.Checks;
import binding.ValueFactory;

public final class PackageNameProvider implements ValueFactory<String> {
  @Override
  public String get() {
    return provideName();
  }

  public static PackageNameProvider getInstance() {
    return NameHolder.INSTANCE;
  }

  public static String provideName() {
    return Checks.notNull(StoreSettings.defaultName());
  }

  /**
   * The JVM initializes this holder once and thread-safely, on the first getInstance call.
   */
  private static final class NameHolder {
    private static final PackageNameProvider INSTANCE = new PackageNameProvider();
  }
}
