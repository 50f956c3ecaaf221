// Stand-in for Remote Config's deferred call: stores the update's values on the client.
package handlers;

import config.ConfigClient;

import java.util.concurrent.Callable;

import settings.DefaultsUpdate;

public final class DeferredCall implements Callable {
    public final int kind;
    public final ConfigClient client;
    public final Object argument;

    public DeferredCall(ConfigClient client, int kind, Object argument) {
        this.kind = kind;
        this.client = client;
        this.argument = argument;
    }

    @Override
    public Object call() {
        client.defaults = ((DefaultsUpdate) argument).values;
        return null;
    }
}
