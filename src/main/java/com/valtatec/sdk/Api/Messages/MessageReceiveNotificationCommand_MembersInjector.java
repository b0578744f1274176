/*
 * Fills the injected fields of a MessageReceiveNotificationCommand from the four providers given
 * at construction. injectMembers rejects a null instance and then sets every field. Each static
 * inject method sets one field and does not check for null.
 */
package com.valtatec.sdk.Api.Messages;

import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Beacons.LocationManager;
import com.valtatec.sdk.Campaigns.Actions.ActionManager;
import com.valtatec.sdk.Campaigns.Actions.ActionNotification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageReceiveNotificationCommand_MembersInjector implements MembersInjector<MessageReceiveNotificationCommand> {
  private final Provider<Logger> logProvider;
  /**
   * Feeds the regionInfo field, which holds a LocationManager.
   */
  private final Provider<LocationManager> regionInfoProvider;
  /**
   * Kept as a provider and handed over as is, not resolved here.
   */
  private final Provider<ActionNotification> actionNotificationProvider;
  private final Provider<ActionManager> actionManagerProvider;

  public MessageReceiveNotificationCommand_MembersInjector(Provider<Logger> logProvider, Provider<LocationManager> regionInfoProvider, Provider<ActionNotification> actionNotificationProvider, Provider<ActionManager> actionManagerProvider) {  
    assert logProvider != null;
    this.logProvider = logProvider;
    assert regionInfoProvider != null;
    this.regionInfoProvider = regionInfoProvider;
    assert actionNotificationProvider != null;
    this.actionNotificationProvider = actionNotificationProvider;
    assert actionManagerProvider != null;
    this.actionManagerProvider = actionManagerProvider;
  }

  public static MembersInjector<MessageReceiveNotificationCommand> create(Provider<Logger> logProvider, Provider<LocationManager> regionInfoProvider, Provider<ActionNotification> actionNotificationProvider, Provider<ActionManager> actionManagerProvider) {  
    return new MessageReceiveNotificationCommand_MembersInjector(logProvider, regionInfoProvider, actionNotificationProvider, actionManagerProvider);
  }

  @Override
  public void injectMembers(MessageReceiveNotificationCommand instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Three fields are resolved to values now. The ActionNotification provider is copied over
    // instead, so the receiver can resolve it for each message.
    instance.log = logProvider.get();
    instance.regionInfo = regionInfoProvider.get();
    instance.actionNotificationProvider = actionNotificationProvider;
    instance.actionManager = actionManagerProvider.get();
  }

  /**
   * The static inject methods skip the null check, so a null instance throws a
   * NullPointerException on the assignment.
   */
  public static void injectLog(MessageReceiveNotificationCommand instance, Provider<Logger> logProvider) {  
    instance.log = logProvider.get();
  }

  public static void injectRegionInfo(MessageReceiveNotificationCommand instance, Provider<LocationManager> regionInfoProvider) {  
    instance.regionInfo = regionInfoProvider.get();
  }

  /**
   * Unlike the other static inject methods, this one stores the provider, not a value from it.
   */
  public static void injectActionNotificationProvider(MessageReceiveNotificationCommand instance, Provider<ActionNotification> actionNotificationProvider) {  
    instance.actionNotificationProvider = actionNotificationProvider;
  }

  public static void injectActionManager(MessageReceiveNotificationCommand instance, Provider<ActionManager> actionManagerProvider) {  
    instance.actionManager = actionManagerProvider.get();
  }
}

;
