/*
 * Injection factory that builds a new Service from a context, a name and a version, each taken
 * from its own provider. get asks all three providers again on every call, so no Service is cached
 * here. Java evaluates the arguments left to right, so the providers are queried in the order
 * context, name, version. newInstance is the direct constructor path, and create builds the
 * factory itself.
 */
package transport;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<Service> {
  private final Provider<Context> contextProvider;
  private final Provider<String> nameProvider;
  private final Provider<Integer> versionProvider;

  public ServiceFactory(
          Provider<Context> contextProvider, Provider<String> nameProvider,
          Provider<Integer> versionProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
    this.versionProvider = versionProvider;
  }

  public static ServiceFactory create(
      Provider<Context> contextProvider, Provider<String> nameProvider,
      Provider<Integer> versionProvider) {
    return new ServiceFactory(
        contextProvider, nameProvider, versionProvider);
  }

  public static Service newInstance(
          Context context, String name,
          int version) {
    return new Service(context, name, version);
  }

  /**
   * The version supplier's Integer is unboxed here, so a null version throws NullPointerException.
   */
  @Override
  public Service get() {
    return newInstance(
         contextProvider.get(), nameProvider.get(), versionProvider.get());
  }
}
