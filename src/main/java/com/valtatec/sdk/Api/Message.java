package com.valtatec.sdk.Api;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valtatec.sdk.Base.UUIDGen;

import java.util.UUID;

import javax.inject.Inject;

public abstract class Message {

    @Expose
    @SerializedName("type")
    protected String type;

    @Expose
    @SerializedName("id")
    protected UUID id;

    /**
     * Subclasses set this to true so a newer message replaces the payload of a queued one of the
     * same type instead of being added.
     */
    protected boolean overwriteOld = false;

    @Expose
    @SerializedName("payload")
    protected Payload payload;

    /**
     * Both are transient and injected after construction. queue(), serialize() and toString() need
     * them set.
     */
    @Inject public transient MessageQueue messageQueue;
    @Inject public transient Gson gson;

    /**
     * Every message gets a time-based UUID at construction; it is serialized as "id".
     */
    public Message(){
        id = UUIDGen.getTimeUUID();
    }

    public void queue(Long nrOfMsecondsDelay){
        messageQueue.queueMessage(this, overwriteOld, nrOfMsecondsDelay);
    }

    public void queue(){
        queue(null);
    }

    public String serialize(){
        return gson.toJson(this);
    }

    /**
     * type must be non-null. The comparison ignores payload and id.
     */
    public boolean equals(Message m2){
        // messages of the same type count as equal, so a queued one can be overwritten by a newer one
        return type.equalsIgnoreCase(m2.type);
    }

    public void lastminute(){
        // called when message is taken from queue and actually send to server
        // subclasses can make last-minute changes here
    }

    public void success(){
        // hook for subclasses, called via MessageList.success()
    }


    public String toString(){
        String s;
        try {
            // Any failure, including a gson that was never injected, is caught, so logging a
            // message never throws.
            s = "MSG:"+type+" "+gson.toJson(payload);
        }
        catch(Exception e){
            s = "MSG:"+type+" Cant toString message: "+e.getMessage();
        }
        return s;
    }

}
