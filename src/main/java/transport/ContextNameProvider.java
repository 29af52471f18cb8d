/*
 * Injection factory for a name string derived from a Context. On each get it pulls a Context from
 * the supplied provider and passes it to StoreSettings.nameFor, whose result must be non-null or
 * checkNotNull throws. create is simply a static route to the constructor.
 */
package transport;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextNameProvider implements Factory<String> {
  private final Provider<Context> contextProvider;

  public ContextNameProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextNameProvider create(Provider<Context> contextProvider) {
    return new ContextNameProvider(contextProvider);
  }

  public static String provideName(Context context) {
    return Preconditions.checkNotNull(StoreSettings.nameFor(context));
  }

  @Override
  public String get() {
    return provideName(contextProvider.get());
  }
}
