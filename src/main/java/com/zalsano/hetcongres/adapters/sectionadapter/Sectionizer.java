/*
 * Maps a list item to the title of the section it belongs to.
 */
package com.zalsano.hetcongres.adapters.sectionadapter;

public interface Sectionizer<T> {
    String getSectionTitleForItem(T instance);
}
