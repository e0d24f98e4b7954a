/*
 * Collects listeners in an ArrayList that keeps duplicates and has no removal; getListeners hands
 * subclasses that live list to notify.
 */
package com.zenlevel.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners added to it, in the order added, for its subclass to notify.
 */
public class ListenerNotifier<T extends Listener> {
    private List<T> listeners= new ArrayList<T>();

    public void addListener(T listener) {
        listeners.add(listener);
    }

    protected List<T> getListeners() {
        return listeners;
    }
}
