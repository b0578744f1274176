/*
 * Supplies MessageSendCustomerProperties instances. get builds one with the no-argument
 * constructor and runs the members injector on it. Each call returns a new message whose payload
 * stays null until lastminute is called.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageSendCustomerProperties_Factory
    implements Factory<MessageSendCustomerProperties> {
  private final MembersInjector<MessageSendCustomerProperties>
      messageSendCustomerPropertiesMembersInjector;

  public MessageSendCustomerProperties_Factory(
      MembersInjector<MessageSendCustomerProperties>
          messageSendCustomerPropertiesMembersInjector) {
    // The null check is an assert, so it runs only when assertions are enabled in the JVM.
    assert messageSendCustomerPropertiesMembersInjector != null;
    this.messageSendCustomerPropertiesMembersInjector =
        messageSendCustomerPropertiesMembersInjector;
  }

  @Override
  public MessageSendCustomerProperties get() {
    return MembersInjectors.injectMembers(
        messageSendCustomerPropertiesMembersInjector, new MessageSendCustomerProperties());
  }

  public static Factory<MessageSendCustomerProperties> create(
      MembersInjector<MessageSendCustomerProperties>
          messageSendCustomerPropertiesMembersInjector) {
    return new MessageSendCustomerProperties_Factory(messageSendCustomerPropertiesMembersInjector);
  }
}
