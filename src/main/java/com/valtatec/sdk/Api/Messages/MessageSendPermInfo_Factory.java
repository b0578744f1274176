/*
 * Supplies MessageSendPermInfo instances: each get() constructs a new one and runs the stored
 * members injector on it before returning that same object.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageSendPermInfo_Factory implements Factory<MessageSendPermInfo> {
  private final MembersInjector<MessageSendPermInfo> messageSendPermInfoMembersInjector;

  public MessageSendPermInfo_Factory(MembersInjector<MessageSendPermInfo> messageSendPermInfoMembersInjector) {  
    assert messageSendPermInfoMembersInjector != null;
    this.messageSendPermInfoMembersInjector = messageSendPermInfoMembersInjector;
  }

  @Override
  public MessageSendPermInfo get() {  
    // The payload is already set by the constructor's own injection. The members injector replaces
    // the provider field afterwards, but it does not fetch a new payload.
    return MembersInjectors.injectMembers(messageSendPermInfoMembersInjector, new MessageSendPermInfo());
  }

  public static Factory<MessageSendPermInfo> create(MembersInjector<MessageSendPermInfo> messageSendPermInfoMembersInjector) {    
    return new MessageSendPermInfo_Factory(messageSendPermInfoMembersInjector);
  }
}
