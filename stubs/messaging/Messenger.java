// Stand-in for the Flutter engine's BinaryMessenger: each channel's messages go to the Mapper
// registered for it, and its answer comes back as the reply (null when none is registered).
package messaging;

import app.callbacks.Mapper;

import java.util.HashMap;

import webclient.ReplyHandler;

public final class Messenger {
    public final HashMap handlers = new HashMap();

    public void setHandler(String channel, Mapper handler) {
        handlers.put(channel, handler);
    }

    public void send(String channel, Object message, ReplyHandler reply) {
        Mapper handler = (Mapper) handlers.get(channel);
        // Replies synchronously; Flutter's reply comes later from Dart.
        reply.reply(handler == null ? null : handler.map(message));
    }
}
