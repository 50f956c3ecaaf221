// Stand-in for the Insider SDK's matcher builder: a matcher matches when the events hold spec at
// least params times (once when params is null).
package builders;

import com.useinsider.insider.InsiderEvent;
import com.useinsider.insider.y0_2;

public final class MatcherBuilder {
    public final int kind;
    public Object spec;
    public Object params;

    public MatcherBuilder(int kind) {
        this.kind = kind;
    }

    public y0_2 build() {
        Object name = spec;
        int times = params instanceof Number ? ((Number) params).intValue() : 1;
        return events -> events.stream().filter(event -> ((InsiderEvent) event).name.equals(name)).count() >= times;
    }
}
