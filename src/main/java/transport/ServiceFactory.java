package transport;

import android.content.Context;

import binding.ValueFactory;
import supply.ValueSupplier;

/**
 * Each get reads all three suppliers and builds a new Service, so supplier changes show up in
 * later instances.
 */
public final class ServiceFactory implements ValueFactory<Service> {
  private final ValueSupplier<Context> contextProvider;
  private final ValueSupplier<String> nameProvider;
  private final ValueSupplier<Integer> sizeProvider;

  public ServiceFactory(
          ValueSupplier<Context> contextProvider, ValueSupplier<String> nameProvider,
          ValueSupplier<Integer> sizeProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
    this.sizeProvider = sizeProvider;
  }

  public static ServiceFactory create(
      ValueSupplier<Context> contextProvider, ValueSupplier<String> nameProvider,
      ValueSupplier<Integer> sizeProvider) {
    return new ServiceFactory(
        contextProvider, nameProvider, sizeProvider);
  }

  /**
   * For callers that already hold resolved values and need no suppliers.
   */
  public static Service newInstance(
          Context context, String name,
          int size) {
    return new Service(context, name, size);
  }

  /**
   * The size supplier's Integer is unboxed here, so a null size throws NullPointerException.
   */
  @Override
  public Service get() {
    return newInstance(
         contextProvider.get(), nameProvider.get(), sizeProvider.get());
  }
}
