/*
 * Callback for one named event with a JSON payload.
 */
package com.obtalor.sdk.base.event;

import org.json.JSONObject;

/**
 * 事件监听
 */
public interface GEvents {
    void onEvent(String event, JSONObject obj);
}
