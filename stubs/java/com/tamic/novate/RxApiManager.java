/*
 * Stand-in for the unserved Novate library: keeps running requests by key so a screen can cancel
 * them.
 */
package com.tamic.novate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class RxApiManager {
    private static final RxApiManager INSTANCE = new RxApiManager();
    private final Map<Object, List<Subscription>> map = new HashMap<>();

    public static RxApiManager get() {
        return INSTANCE;
    }

    public synchronized void add(Object tag, Subscription subscription) {
        List<Subscription> list = map.get(tag);
        if (list == null) map.put(tag, list = new ArrayList<>());
        list.add(subscription);
    }

    public synchronized void cancel(Object tag) {
        List<Subscription> list = map.remove(tag);
        if (list == null) return;
        for (Subscription s : list) s.unsubscribe();
    }

    public synchronized void cancelAll() {
        for (Object tag : new ArrayList<>(map.keySet())) cancel(tag);
    }
}
