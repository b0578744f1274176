/*
 * Builds a new RangeEvent on each get(), taking a Logger and a Cos from the providers at that
 * moment; create is a static shorthand for the constructor.
 */
package com.valtatec.sdk.Beacons;

import com.valtatec.sdk.Base.Cos;
import com.valtatec.sdk.Base.Logger.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RangeEvent_Factory implements Factory<RangeEvent> {
  private final Provider<Logger> logProvider;

  private final Provider<Cos> cosProvider;

  public RangeEvent_Factory(Provider<Logger> logProvider, Provider<Cos> cosProvider) {  
    // These asserts run only when assertions are enabled, so otherwise a null provider is only
    // found at get().
    assert logProvider != null;
    this.logProvider = logProvider;
    assert cosProvider != null;
    this.cosProvider = cosProvider;
  }

  @Override
  public RangeEvent get() {  
    return new RangeEvent(logProvider.get(), cosProvider.get());
  }

  public static Factory<RangeEvent> create(Provider<Logger> logProvider, Provider<Cos> cosProvider) {  
    return new RangeEvent_Factory(logProvider, cosProvider);
  }
}
