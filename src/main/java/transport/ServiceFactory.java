package transport;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get reads all three suppliers and builds a new Service, so supplier changes show up in
 * later instances.
 */
public final class ServiceFactory implements Factory<Service> {
  private final Provider<Context> contextProvider;
  private final Provider<String> nameProvider;
  private final Provider<Integer> sizeProvider;

  public ServiceFactory(
          Provider<Context> contextProvider, Provider<String> nameProvider,
          Provider<Integer> sizeProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
    this.sizeProvider = sizeProvider;
  }

  public static ServiceFactory create(
      Provider<Context> contextProvider, Provider<String> nameProvider,
      Provider<Integer> sizeProvider) {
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
