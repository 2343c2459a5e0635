/*
 * Singleton Handler that sends integer events from any caller to one registered listener on its
 * thread. Codes 2 and 3 also show a short and a long toast, using the message object as text.
 * Every handled message reaches the listener first, so setListener must be called before the first
 * event is handled, or handleMessage fails.
 */
package com.elvavio.candy.android;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public final class MessageHandler extends Handler {
    private Context context = null;
    private EventListener listener;
    private static MessageHandler instance = null;

    public MessageHandler(Context context) {
        this.context = context;
        instance = this;
    }

    public static MessageHandler getInstance() {
        return instance;
    }

    public final void sendEvent(int event) {
        // obtainMessage sets only what and leaves obj null, so a code 2 or 3 sent this way shows
        // the text "null".
        this.sendMessage(this.obtainMessage(event));
    }

    public final void setListener(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message message) {
        this.listener.onEvent(message.what);
        switch (message.what) {
            case 2:
                Toast.makeText(this.context, String.valueOf(message.obj), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this.context, String.valueOf(message.obj), Toast.LENGTH_LONG).show();
        }

        super.handleMessage(message);
    }
}
