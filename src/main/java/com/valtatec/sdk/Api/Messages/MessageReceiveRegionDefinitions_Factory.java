/*
 * Builds MessageReceiveRegionDefinitions objects for Dagger. get() calls the no-argument
 * constructor, then passes the new object to the members injector given at construction, which
 * fills its injected fields. create() is a static shorthand for the constructor.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageReceiveRegionDefinitions_Factory implements Factory<MessageReceiveRegionDefinitions> {
  private final MembersInjector<MessageReceiveRegionDefinitions>
      messageReceiveRegionDefinitionsMembersInjector;

  public MessageReceiveRegionDefinitions_Factory(
      MembersInjector<MessageReceiveRegionDefinitions> messageReceiveRegionDefinitionsMembersInjector) {
    // The assert only checks when the JVM runs with assertions enabled; without them a null
    // injector is stored unchecked.
    assert messageReceiveRegionDefinitionsMembersInjector != null;
    this.messageReceiveRegionDefinitionsMembersInjector = messageReceiveRegionDefinitionsMembersInjector;
  }

  @Override
  public MessageReceiveRegionDefinitions get() {
    return MembersInjectors.injectMembers(
        messageReceiveRegionDefinitionsMembersInjector, new MessageReceiveRegionDefinitions());
  }

  public static Factory<MessageReceiveRegionDefinitions> create(
      MembersInjector<MessageReceiveRegionDefinitions> messageReceiveRegionDefinitionsMembersInjector) {
    return new MessageReceiveRegionDefinitions_Factory(messageReceiveRegionDefinitionsMembersInjector);
  }
}
