// Stand-in for the WebView plugin's reply handler: hands the reply to its callback.
package webclient;

import callbacks.ReplyCallback;

public final class ReplyHandler {
    public final int kind;
    public final ReplyCallback callback;

    public ReplyHandler(ReplyCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    public void reply(Object reply) {
        callback.map(reply);
    }
}
