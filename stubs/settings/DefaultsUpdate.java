// Stand-in for Remote Config's defaults update.
package settings;

import java.util.Map;

public final class DefaultsUpdate {
    public final int kind;
    public Map values;

    public DefaultsUpdate(int kind) {
        this.kind = kind;
    }
}
