/*
 * Supplies EventMessenger instances for Dagger. get builds a new EventMessenger, whose constructor
 * already injects itself and registers its receiver, and then passes it through the stored members
 * injector.
 */
package com.valtatec.sdk.Api;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EventMessenger_Factory implements Factory<EventMessenger> {
  private final MembersInjector<EventMessenger> eventMessengerMembersInjector;

  public EventMessenger_Factory(MembersInjector<EventMessenger> eventMessengerMembersInjector) {
    assert eventMessengerMembersInjector != null;
    this.eventMessengerMembersInjector = eventMessengerMembersInjector;
  }

  @Override
  public EventMessenger get() {
    // Every call builds a new instance, so how many receivers get registered depends on how often
    // the component calls get.
    return MembersInjectors.injectMembers(eventMessengerMembersInjector, new EventMessenger());
  }

  /**
   * Only wraps the given injector; no instance is built until get is called.
   */
  public static Factory<EventMessenger> create(MembersInjector<EventMessenger> eventMessengerMembersInjector) {    return new EventMessenger_Factory(eventMessengerMembersInjector);
  }
}
