/*
 * Context holder; InsiderRequestTaskTest replays a push payload with it and expects
 * provider-dependent logging.
 */
package insider.callbacks;

import android.content.Context;

/**
 * Owner of a push-replay InsiderRequestTask (type 0): gives it the context.
 */
public final class NotificationHandler {
    public final Context context;

    public NotificationHandler(Context context) {
        this.context = context;
    }
}
