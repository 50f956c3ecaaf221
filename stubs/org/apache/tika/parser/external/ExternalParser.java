// Stand-in for Tika's ExternalParser (tika-core's has no static c): the metadata patterns and the
// reading of an external program's output into Metadata.
package org.apache.tika.parser.external;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tika.metadata.Metadata;

public class ExternalParser {
    public Map<Pattern, String> metadataPatterns = new HashMap<>();

    // A pattern with a name adds group 1 under that name; one with an empty name adds group 2
    // under group 1.
    public static void c(ExternalParser parser, InputStream stream, Metadata metadata) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                for (Map.Entry<Pattern, String> pattern : parser.metadataPatterns.entrySet()) {
                    Matcher matcher = pattern.getKey().matcher(line);
                    if (matcher.find()) {
                        // A null name throws here, where Tika's treats it like an empty one.
                        if (pattern.getValue().isEmpty()) {
                            metadata.add(matcher.group(1), matcher.group(2));
                        } else {
                            metadata.add(pattern.getValue(), matcher.group(1));
                        }
                    }
                }
            }
        } catch (IOException ignored) {
        }
    }
}
