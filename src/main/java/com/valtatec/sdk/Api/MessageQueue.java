/*
 * Keeps outgoing messages in an in-memory list, decides when a send is requested, and performs the
 * exchange with the backend. queueMessage adds or merges a message and, depending on the delay or
 * the queue length, starts ApiService through an Intent. send moves a batch of up to maxQueueItems
 * into a MessageList and streams it as JSON through the channel adapter. On failure it puts the
 * batch back at the front; on success it stores the new sync version and dispatches each reply.
 * This class does no locking around the list.
 */
package com.valtatec.sdk.Api;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.valtatec.sdk.Api.Channels.ChannelAdapter;
import com.valtatec.sdk.Api.Messages.MessageDispatcher;
import com.valtatec.sdk.Base.Config;
import com.valtatec.sdk.Base.DeviceInfo;
import com.valtatec.sdk.Base.Logger.Logger;
import com.valtatec.sdk.Base.Settings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONObject;

@Singleton
public class MessageQueue {

    final String TAG = "MessageQueue";

    @Inject Context context;
    @Inject Logger log;
    @Inject ChannelAdapter channelAdapter;
    @Inject Provider<Gson> gsonFactory;
    @Inject Settings settings;
    @Inject DeviceInfo deviceInfo;
    @Inject MessageDispatcher messageDispatcher;

    List<Message> sendqueue;

    @Inject
    public MessageQueue(Context context, Logger log, ChannelAdapter channelAdapter, Provider<Gson> gsonFactory, Settings settings, DeviceInfo deviceInfo, MessageDispatcher messageDispatcher){

        sendqueue = new ArrayList();

        this.context = context;
        this.log = log;
        this.channelAdapter = channelAdapter;
        this.gsonFactory = gsonFactory;
        this.settings = settings;
        this.deviceInfo = deviceInfo;
        this.messageDispatcher = messageDispatcher;

    }

    /**
     * overwriteOld is unboxed, so it must not be null. send is a delay handed to sendRequest, or
     * null to let the queue length decide.
     */
    public void queueMessage(Message newMsg, Boolean overwriteOld, Long send) {

        // check if message of same type already exists, to overwrite old

        if(overwriteOld){
            boolean didOverwriteOld = false;
            for (Message msg : sendqueue) {
                // Message.equals(Message) compares only the type, ignoring case, so the first
                // queued message of the same type is merged into.
                if (msg.equals(newMsg)) {
                    // Only the payload is copied: the older message keeps its id and its place in
                    // the queue, and newMsg itself is never queued.
                    msg.payload = newMsg.payload;
                    didOverwriteOld = true;
                    break;
                }
            }
            if(!didOverwriteOld){
                sendqueue.add(newMsg);
            }
        }
        else {
            sendqueue.add(newMsg);
        }

        if( send != null ) {
            // if explicit set, always send
            sendRequest(send);
        }
        else if( sendqueue.size() > settings.maxQueueLength) {
            sendRequest(0L); // send as soon as possible
        }
    }

    public void queueSingleMessage(Message message){

        sendqueue.add(message);

    }

    public void sendRequest()
    {
        sendRequest(2000L);
    }

    public void sendRequest(Long delay)
    {
        log.d(TAG, "Sending INTENT tot apiserver with "+Long.toString(delay)+" sec delay");
        // The delay travels as the Intent extra "delay" and ApiService is started through the
        // Context; this method itself does no network work.
        Intent mServiceIntent = new Intent(context, ApiService.class);
        mServiceIntent.putExtra("delay", delay);
        context.startService( mServiceIntent );
    }

    public void send(){

        MessageList sending = new MessageList();
        // An empty queue returns before any request is made.
        if( sendqueue.size() == 0 )return;
        sending.takeFrom( sendqueue, (int) settings.maxQueueItems);

        String sendJson = "[]";
        try {
            sendJson = gsonFactory.get().toJson(sending);
            log.i(TAG, sending.toString());
        } catch (Exception e) {
            log.e(TAG, "Cant encode message to json: " + e.getMessage());
            log.e(TAG, "illegal messagelist: " + sending.toString());
        }

        JSONArray messagesReceived = channelAdapter.stream(makeRequestUrl(), sendJson);
        if(messagesReceived == null){

            // handle the error scenario.
            sendqueue.addAll(0, sending.messages); // push back to front of queue, keeping order
            log.e(TAG, "Error communicating with backend. Will retry later.");
        }
        else{
            // The success hooks run before the sync version is saved and before any reply is
            // dispatched.
            sending.success();

            if (channelAdapter.getNewSyncver() != null) {
                settings.setLong("syncver", Long.parseLong(channelAdapter.getNewSyncver()));
            }

            if (messagesReceived.length() == 0) {
                log.i(TAG, "<-- OK, received 0 messages ");
            }
            // Each reply is dispatched on its own; one that fails to decode or dispatch is logged
            // and skipped without stopping the rest.
            for (int i = 0; i < messagesReceived.length(); i++) {
                try {
                    JSONObject message = messagesReceived.getJSONObject(i);
                    messageDispatcher.dispatch(message);
                } catch (Exception e) {
                    log.e(TAG, "Cant decode message: " + e.getMessage());
                }
            }
        }
    }

    private String makeRequestUrl(){

        // With no stored syncver the URL ends in &syncver=0. The value saved after a successful
        // send is what the next request carries.
        String url = "/sync/5";
        url += "?device="+deviceInfo.getDeviceUUID();
        url += "&env=A2.1.7";
        url += "&client="+ Config.clientId;
        url += "&syncver="+ settings.getLong("syncver", 0L);
        return url;
    }



}
