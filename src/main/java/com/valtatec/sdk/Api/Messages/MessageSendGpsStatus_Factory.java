/*
 * Supplies MessageSendGpsStatus instances by constructing a new one on every get() and running the
 * stored members injector on it. The same object is returned after injection, so no instance is
 * ever shared between calls.
 */
package com.valtatec.sdk.Api.Messages;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageSendGpsStatus_Factory implements Factory<MessageSendGpsStatus> {
  private final MembersInjector<MessageSendGpsStatus> messageSendGpsStatusMembersInjector;

  public MessageSendGpsStatus_Factory(MembersInjector<MessageSendGpsStatus> messageSendGpsStatusMembersInjector) {  
    assert messageSendGpsStatusMembersInjector != null;
    this.messageSendGpsStatusMembersInjector = messageSendGpsStatusMembersInjector;
  }

  @Override
  public MessageSendGpsStatus get() {  
    // The constructor already injects itself and builds its payload from the gpsManager it
    // received there. The members injector then assigns the fields again on the finished object,
    // and the payload is not rebuilt.
    return MembersInjectors.injectMembers(messageSendGpsStatusMembersInjector, new MessageSendGpsStatus());
  }

  public static Factory<MessageSendGpsStatus> create(MembersInjector<MessageSendGpsStatus> messageSendGpsStatusMembersInjector) {    
    return new MessageSendGpsStatus_Factory(messageSendGpsStatusMembersInjector);
  }
}
