// Stand-in for Remote Config's activated config: values and personalization metadata.
package snapshots;

import org.json.JSONObject;

public final class ConfigSnapshot {
    public final JSONObject values;
    public final JSONObject personalizationMetadata;

    public ConfigSnapshot(JSONObject values, JSONObject personalizationMetadata) {
        this.values = values;
        this.personalizationMetadata = personalizationMetadata;
    }
}
