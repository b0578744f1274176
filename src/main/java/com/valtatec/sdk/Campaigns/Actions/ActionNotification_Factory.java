/*
 * Dagger factory for ActionNotification. Each get() builds a new instance with a Logger from the
 * provider, then runs the members injector, which sets log again and stores the Gson provider. The
 * object it returns has no payload yet, so withPayload has to be called before it is fired.
 */
package com.valtatec.sdk.Campaigns.Actions;

import com.valtatec.sdk.Base.Logger.Logger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActionNotification_Factory implements Factory<ActionNotification> {
  private final MembersInjector<ActionNotification> actionNotificationMembersInjector;
  private final Provider<Logger> logProvider;

  public ActionNotification_Factory(
      MembersInjector<ActionNotification> actionNotificationMembersInjector,
      Provider<Logger> logProvider) {
    // These asserts check the providers only when assertions are enabled. Otherwise a null is kept
    // and fails in get().
    assert actionNotificationMembersInjector != null;
    this.actionNotificationMembersInjector = actionNotificationMembersInjector;
    assert logProvider != null;
    this.logProvider = logProvider;
  }

  @Override
  public ActionNotification get() {
    // The constructor runs before member injection, so the Logger it receives is then replaced by
    // a second one from the same provider.
    return MembersInjectors.injectMembers(
        actionNotificationMembersInjector, new ActionNotification(logProvider.get()));
  }

  public static Factory<ActionNotification> create(
      MembersInjector<ActionNotification> actionNotificationMembersInjector,
      Provider<Logger> logProvider) {
    return new ActionNotification_Factory(actionNotificationMembersInjector, logProvider);
  }
}
