/*
 * Callback through which MessageHandler passes the what code of each message to a single listener.
 */
package com.elvavio.candy.android;

public interface EventListener {
    void onEvent(int event);
}
