// Stand-in for the WebView plugin's no-op reply callback; it only logs what came back.
package callbacks;

import android.util.Log;

import app.callbacks.Mapper;

public final class ReplyCallback implements Mapper {
    public final int kind;

    public ReplyCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object map(Object it) {
        Log.d("ReplyCallback", "reply: " + it);
        return null;
    }
}
