// Stand-in for Remote Config: its executor and the defaults stored on it.
package config;

import java.util.Map;
import java.util.concurrent.Executor;

public final class ConfigClient {
    public final Executor executor;
    public Map defaults;

    public ConfigClient(Executor executor) {
        this.executor = executor;
    }
}
