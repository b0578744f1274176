/*
 * Supplies MessageSendLog instances: every get() constructs a new one and runs the stored members
 * injector on it before returning that same object.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageSendLog_Factory implements Factory<MessageSendLog> {
  private final MembersInjector<MessageSendLog> messageSendLogMembersInjector;

  public MessageSendLog_Factory(MembersInjector<MessageSendLog> messageSendLogMembersInjector) {  
    assert messageSendLogMembersInjector != null;
    this.messageSendLogMembersInjector = messageSendLogMembersInjector;
  }

  @Override
  public MessageSendLog get() {  
    // The constructor injects the object through Injector first; the members injector then sets
    // messageQueue, gson and LazyLog again on the built instance.
    return MembersInjectors.injectMembers(messageSendLogMembersInjector, new MessageSendLog());
  }

  public static Factory<MessageSendLog> create(MembersInjector<MessageSendLog> messageSendLogMembersInjector) {    
    return new MessageSendLog_Factory(messageSendLogMembersInjector);
  }
}
