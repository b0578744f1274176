/*
 * Supplies MessageReceiveOfflineTriggerDefinitions instances. get constructs one with new, and its
 * constructor already injects itself through Injector. The stored members injector then assigns
 * the logger and the triggers again and returns that same instance to the caller.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageReceiveOfflineTriggerDefinitions_Factory implements Factory<MessageReceiveOfflineTriggerDefinitions> {
  private final MembersInjector<MessageReceiveOfflineTriggerDefinitions> messageReceiveOfflineTriggerDefinitionsMembersInjector;

  public MessageReceiveOfflineTriggerDefinitions_Factory(MembersInjector<MessageReceiveOfflineTriggerDefinitions> messageReceiveOfflineTriggerDefinitionsMembersInjector) {  
    // Checked only when assertions are enabled; without them a null injector is stored unchecked.
    assert messageReceiveOfflineTriggerDefinitionsMembersInjector != null;
    this.messageReceiveOfflineTriggerDefinitionsMembersInjector = messageReceiveOfflineTriggerDefinitionsMembersInjector;
  }

  @Override
  public MessageReceiveOfflineTriggerDefinitions get() {  
    return MembersInjectors.injectMembers(messageReceiveOfflineTriggerDefinitionsMembersInjector, new MessageReceiveOfflineTriggerDefinitions());
  }

  public static Factory<MessageReceiveOfflineTriggerDefinitions> create(MembersInjector<MessageReceiveOfflineTriggerDefinitions> messageReceiveOfflineTriggerDefinitionsMembersInjector) {  
    return new MessageReceiveOfflineTriggerDefinitions_Factory(messageReceiveOfflineTriggerDefinitionsMembersInjector);
  }
}

;
