package com.zalsano.hetcongres.interfaces;

/**
 * Told that something changed, so that what depends on it is brought up to date.
 */
public interface UpdateInterface {
    void update();
}
