/*
 * Dagger factory whose get() builds a Notification with its no-argument constructor and then fills
 * its injected fields through the supplied members injector, so each call returns a new injected
 * instance.
 */
package com.valtatec.sdk.Campaigns.Actions;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class Notification_Factory implements Factory<Notification> {
  private final MembersInjector<Notification> notificationMembersInjector;

  public Notification_Factory(MembersInjector<Notification> notificationMembersInjector) {
    // The assert checks for null only when Java assertions are enabled; otherwise a null injector
    // is stored unchecked.
    assert notificationMembersInjector != null;
    this.notificationMembersInjector = notificationMembersInjector;
  }

  @Override
  public Notification get() {
    return MembersInjectors.injectMembers(notificationMembersInjector, new Notification());
  }

  public static Factory<Notification> create(MembersInjector<Notification> notificationMembersInjector) {
    return new Notification_Factory(notificationMembersInjector);
  }
}
