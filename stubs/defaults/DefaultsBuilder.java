// Stand-in for Remote Config's defaults builder.
package defaults;

import java.util.Map;

public final class DefaultsBuilder {
    public Map values;
}
