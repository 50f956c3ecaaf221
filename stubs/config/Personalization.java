// Stand-in for Remote Config's personalization: holds its assignment tracker.
package config;

import app.work.AssignmentTracker;

public final class Personalization {
    public final AssignmentTracker tracker;

    public Personalization(AssignmentTracker tracker) {
        this.tracker = tracker;
    }
}
