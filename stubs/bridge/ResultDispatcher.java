// Stand-in for the plugin's result wrapper: forwards to the engine's ResultCallback.
package bridge;

import channel.ResultCallback;

public final class ResultDispatcher implements ResultCallback {
    public final int kind;
    public final ResultCallback callback;

    public ResultDispatcher(ResultCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void success(Object result) {
        callback.success(result);
    }

    @Override
    public void error(String code, String message, Object details) {
        callback.error(code, message, details);
    }
}
