// Stand-in for the Flutter engine's BasicMessageChannel.
package common;

import messaging.Messenger;

import webclient.ReplyHandler;

public final class MessageChannel {
    public final int kind;
    public final Messenger messenger;
    public final String name;
    public final Object codec;
    public final Object taskQueue;

    public MessageChannel(Messenger messenger, String name, Object codec, Object taskQueue, int kind) {
        this.kind = kind;
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void send(Object message, ReplyHandler reply) {
        // Sends the message unencoded; Flutter's encodes it with the codec first.
        messenger.send(name, message, reply);
    }
}
