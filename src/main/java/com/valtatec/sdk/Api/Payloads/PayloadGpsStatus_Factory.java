/*
 * Dagger factory that builds a PayloadGpsStatus with the no-arg constructor and passes it through
 * the members injector before returning it, so each get() gives a new instance.
 */
package com.valtatec.sdk.Api.Payloads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PayloadGpsStatus_Factory implements Factory<PayloadGpsStatus> {
  private final MembersInjector<PayloadGpsStatus> payloadGpsStatusMembersInjector;

  public PayloadGpsStatus_Factory(MembersInjector<PayloadGpsStatus> payloadGpsStatusMembersInjector) {  
    // Enforced only with assertions enabled; otherwise a null injector fails at get().
    assert payloadGpsStatusMembersInjector != null;
    this.payloadGpsStatusMembersInjector = payloadGpsStatusMembersInjector;
  }

  @Override
  public PayloadGpsStatus get() {  
    return MembersInjectors.injectMembers(payloadGpsStatusMembersInjector, new PayloadGpsStatus());
  }

  public static Factory<PayloadGpsStatus> create(MembersInjector<PayloadGpsStatus> payloadGpsStatusMembersInjector) {  
    return new PayloadGpsStatus_Factory(payloadGpsStatusMembersInjector);
  }
}
