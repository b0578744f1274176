/*
 * Dagger factory that creates a PayloadCustomerProperties with its no-arg constructor, then runs
 * the members injector on it and returns that same instance.
 */
package com.valtatec.sdk.Api.Payloads;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PayloadCustomerProperties_Factory implements Factory<PayloadCustomerProperties> {
  private final MembersInjector<PayloadCustomerProperties> payloadCustomerPropertiesMembersInjector;

  public PayloadCustomerProperties_Factory(MembersInjector<PayloadCustomerProperties> payloadCustomerPropertiesMembersInjector) {  
    assert payloadCustomerPropertiesMembersInjector != null;
    this.payloadCustomerPropertiesMembersInjector = payloadCustomerPropertiesMembersInjector;
  }

  @Override
  public PayloadCustomerProperties get() {  
    // The constructor has already injected itself and read the property map. This second injection
    // only reassigns the provider field and does not reload the properties.
    return MembersInjectors.injectMembers(payloadCustomerPropertiesMembersInjector, new PayloadCustomerProperties());
  }

  public static Factory<PayloadCustomerProperties> create(MembersInjector<PayloadCustomerProperties> payloadCustomerPropertiesMembersInjector) {  
    return new PayloadCustomerProperties_Factory(payloadCustomerPropertiesMembersInjector);
  }
}
