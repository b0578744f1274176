/*
 * Fills the injected fields of a MessageReceiveOfflineTriggerDefinitions from the providers given
 * at construction. injectMembers rejects a null instance and then assigns both fields. Each static
 * inject method sets one field and does not check for null.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Campaigns.Triggers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageReceiveOfflineTriggerDefinitions_MembersInjector implements MembersInjector<MessageReceiveOfflineTriggerDefinitions> {
  private final Provider<Logger> logProvider;
  private final Provider<Triggers> triggersProvider;

  public MessageReceiveOfflineTriggerDefinitions_MembersInjector(Provider<Logger> logProvider, Provider<Triggers> triggersProvider) {  
    assert logProvider != null;
    this.logProvider = logProvider;
    assert triggersProvider != null;
    this.triggersProvider = triggersProvider;
  }

  public static MembersInjector<MessageReceiveOfflineTriggerDefinitions> create(Provider<Logger> logProvider, Provider<Triggers> triggersProvider) {  
    return new MessageReceiveOfflineTriggerDefinitions_MembersInjector(logProvider, triggersProvider);
  }

  @Override
  public void injectMembers(MessageReceiveOfflineTriggerDefinitions instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.log = logProvider.get();
    // Both fields are resolved from their providers now, so the receiver keeps the objects handed
    // out at injection time.
    instance.triggers = triggersProvider.get();
  }

  public static void injectLog(MessageReceiveOfflineTriggerDefinitions instance, Provider<Logger> logProvider) {  
    instance.log = logProvider.get();
  }

  /**
   * There is no null check here, so a null instance fails with a NullPointerException on the field
   * write.
   */
  public static void injectTriggers(MessageReceiveOfflineTriggerDefinitions instance, Provider<Triggers> triggersProvider) {  
    instance.triggers = triggersProvider.get();
  }
}

;
