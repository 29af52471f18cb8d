package transport;

import android.content.Context;

import binding.Checks;
import binding.ValueFactory;
import supply.ValueSupplier;

public final class ContextNameProvider implements ValueFactory<String> {
  private final ValueSupplier<Context> contextProvider;

  public ContextNameProvider(ValueSupplier<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextNameProvider create(ValueSupplier<Context> contextProvider) {
    return new ContextNameProvider(contextProvider);
  }

  /**
   * Static form for callers that already hold a Context.
   */
  public static String provideName(Context context) {
    return Checks.notNull(StoreSettings.nameFor(context));
  }

  /**
   * The Context is read from the supplier on every call, so the name follows whatever Context it
   * currently returns.
   */
  @Override
  public String get() {
    return provideName(contextProvider.get());
  }
}
