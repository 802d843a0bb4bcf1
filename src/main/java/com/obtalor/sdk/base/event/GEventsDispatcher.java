/*
 * Keeps listeners by event name in a static map. dispatherEvent calls them synchronously on the
 * caller's thread, in registration order.
 */
package com.obtalor.sdk.base.event;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件分发，同步调用每个监听者
 */
public class GEventsDispatcher {
    private static final Map<String, List<GEvents>> mEvents = new HashMap<>();

    public static void registerEvents(String name, GEvents events) {
        synchronized (mEvents) {
            List<GEvents> list = mEvents.get(name);
            if (list == null) {
                list = new ArrayList<>();
                mEvents.put(name, list);
            }
            // Duplicates are not checked. A listener registered twice is called twice.
            list.add(events);
        }
    }

    public static void dispatherEvent(String name, JSONObject obj) {
        List<GEvents> list;
        synchronized (mEvents) {
            list = mEvents.get(name);
            if (list == null) {
                return;
            }
            // Copied under the lock so listeners run without holding it. A listener registered
            // during a dispatch takes effect from the next dispatch.
            list = new ArrayList<>(list);
        }
        for (GEvents events : list) {
            events.onEvent(name, obj);
        }
    }
}
