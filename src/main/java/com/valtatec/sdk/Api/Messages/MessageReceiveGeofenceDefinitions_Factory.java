/*
 * Supplies MessageReceiveGeofenceDefinitions instances. get constructs one with new, and its
 * constructor already injects itself through Injector. The stored members injector then assigns
 * the logger and the fence definitions again and returns the same instance.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageReceiveGeofenceDefinitions_Factory implements Factory<MessageReceiveGeofenceDefinitions> {
  private final MembersInjector<MessageReceiveGeofenceDefinitions> messageReceiveGeofenceDefinitionsMembersInjector;

  public MessageReceiveGeofenceDefinitions_Factory(MembersInjector<MessageReceiveGeofenceDefinitions> messageReceiveGeofenceDefinitionsMembersInjector) {  
    // Checked only when assertions are enabled; otherwise the value is stored unchecked.
    assert messageReceiveGeofenceDefinitionsMembersInjector != null;
    this.messageReceiveGeofenceDefinitionsMembersInjector = messageReceiveGeofenceDefinitionsMembersInjector;
  }

  @Override
  public MessageReceiveGeofenceDefinitions get() {  
    return MembersInjectors.injectMembers(messageReceiveGeofenceDefinitionsMembersInjector, new MessageReceiveGeofenceDefinitions());
  }

  public static Factory<MessageReceiveGeofenceDefinitions> create(MembersInjector<MessageReceiveGeofenceDefinitions> messageReceiveGeofenceDefinitionsMembersInjector) {  
    return new MessageReceiveGeofenceDefinitions_Factory(messageReceiveGeofenceDefinitionsMembersInjector);
  }
}

;
