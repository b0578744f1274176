package com.zalsano.hetcongres.models;

/**
 * The outcome of a request a task sends for the user: OK until the task marks it otherwise.
 */
public class RequestResult {

    public enum Status {
        OK, ERROR
    }

    private Status status = Status.OK;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
