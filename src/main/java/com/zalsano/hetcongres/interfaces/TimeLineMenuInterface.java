package com.zalsano.hetcongres.interfaces;

/**
 * Told what the menu of a timeline message or reaction did: it was flagged or deleted, or the
 * item with this id is to be edited.
 */
public interface TimeLineMenuInterface {
    void flag();

    void delete();

    void edit(int id);
}
