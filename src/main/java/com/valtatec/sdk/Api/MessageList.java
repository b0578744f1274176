/*
 * Batches messages taken from the front of a queue for one send, running each one's last-minute
 * hook as it moves, and passes success on to every message in the batch.
 */
package com.valtatec.sdk.Api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MessageList {

    private static final String TAG = MessageList.class.getName();

    @Expose
    @SerializedName("messages") List<Message> messages;

    public MessageList(){
        messages = new ArrayList();
    }

    public void takeFrom(List<Message> l1, int nr) {

        for (int i = 0; i < nr; i++) {
            try {
                Message msg = l1.get(0);
                msg.lastminute(); // execute the last-minute code
                messages.add(msg); // transfer to sending-stack
                l1.remove(0);
            } catch (IndexOutOfBoundsException e) {
                // An empty source list ends the loop early, so an nr larger than the list moves
                // everything, and an nr of zero or below moves nothing.
                break;
            }
        }
    }

    public void success(){
        for(Message m : messages){
            m.success();
        }
    }

    public String toString(){
        String rv = "";
        for(Message m : messages){
            rv += "--> " + m.toString()+ "\n";
        }
        return rv;
    }


}
