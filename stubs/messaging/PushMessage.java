// Stand-in for Firebase Messaging's RemoteMessage.
package messaging;

import android.os.Bundle;

public final class PushMessage {
    public final Bundle data;

    public PushMessage(Bundle data) {
        this.data = data;
    }
}
