/*
 * Supplies MessageReceiveCustomerProperties instances. get constructs one with new, and its
 * constructor already injects itself through Injector. The instance then goes through the stored
 * members injector, which assigns the logger and the adapter provider a second time and returns
 * that same instance.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageReceiveCustomerProperties_Factory implements Factory<MessageReceiveCustomerProperties> {
  private final MembersInjector<MessageReceiveCustomerProperties> messageReceiveCustomerPropertiesMembersInjector;

  public MessageReceiveCustomerProperties_Factory(MembersInjector<MessageReceiveCustomerProperties> messageReceiveCustomerPropertiesMembersInjector) {  
    // Checked only when assertions are enabled; otherwise the value is stored unchecked.
    assert messageReceiveCustomerPropertiesMembersInjector != null;
    this.messageReceiveCustomerPropertiesMembersInjector = messageReceiveCustomerPropertiesMembersInjector;
  }

  @Override
  public MessageReceiveCustomerProperties get() {  
    return MembersInjectors.injectMembers(messageReceiveCustomerPropertiesMembersInjector, new MessageReceiveCustomerProperties());
  }

  public static Factory<MessageReceiveCustomerProperties> create(MembersInjector<MessageReceiveCustomerProperties> messageReceiveCustomerPropertiesMembersInjector) {  
    return new MessageReceiveCustomerProperties_Factory(messageReceiveCustomerPropertiesMembersInjector);
  }
}

;
