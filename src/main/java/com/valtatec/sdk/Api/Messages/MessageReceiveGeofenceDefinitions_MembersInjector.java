/*
 * Fills the injected fields of a MessageReceiveGeofenceDefinitions from the providers given at
 * construction. injectMembers rejects a null instance and then assigns both fields. Each static
 * inject method sets one field and does not check for null.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Gps.FenceDefinitions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageReceiveGeofenceDefinitions_MembersInjector implements MembersInjector<MessageReceiveGeofenceDefinitions> {
  private final Provider<Logger> logProvider;
  private final Provider<FenceDefinitions> fenceDefinitionsProvider;

  public MessageReceiveGeofenceDefinitions_MembersInjector(Provider<Logger> logProvider, Provider<FenceDefinitions> fenceDefinitionsProvider) {  
    assert logProvider != null;
    this.logProvider = logProvider;
    assert fenceDefinitionsProvider != null;
    this.fenceDefinitionsProvider = fenceDefinitionsProvider;
  }

  public static MembersInjector<MessageReceiveGeofenceDefinitions> create(Provider<Logger> logProvider, Provider<FenceDefinitions> fenceDefinitionsProvider) {  
    return new MessageReceiveGeofenceDefinitions_MembersInjector(logProvider, fenceDefinitionsProvider);
  }

  @Override
  public void injectMembers(MessageReceiveGeofenceDefinitions instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are resolved from their providers now, so the receiver keeps the objects handed
    // out at injection time.
    instance.log = logProvider.get();
    instance.fenceDefinitions = fenceDefinitionsProvider.get();
  }

  public static void injectLog(MessageReceiveGeofenceDefinitions instance, Provider<Logger> logProvider) {  
    instance.log = logProvider.get();
  }

  /**
   * There is no null check here, so a null instance fails with a NullPointerException on the field
   * write.
   */
  public static void injectFenceDefinitions(MessageReceiveGeofenceDefinitions instance, Provider<FenceDefinitions> fenceDefinitionsProvider) {  
    instance.fenceDefinitions = fenceDefinitionsProvider.get();
  }
}

;
