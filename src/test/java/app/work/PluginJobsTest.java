/*
 * Drives TaskRunnable kinds 7 to 13, each a plugin job that reports through a CompletionSource, a
 * Metadata object or an analytics connector. Failures are read by unwrapping the
 * ExecutionException thrown by get, so each test checks the cause type and not a message.
 * Robolectric supplies the Android types such as Intent and Bundle.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import analytics.AnalyticsPlugin;

import android.content.Intent;
import android.os.Bundle;

import apps.AppInstance;

import com.google.android.gms.internal.measurement.o0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import completion.CompletionSource;

import config.ConfigClient;
import config.Personalization;

import connector.AnalyticsConnectorImpl;

import crash.CrashPlugin;

import handlers.IntentHandler;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.external.ExternalParser;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import reporting.CrashReporter;

import snapshots.ConfigSnapshot;

@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {
    final CompletionSource completion = new CompletionSource();

    static Throwable failure(CompletionSource completion) {
        // Returns the cause of the ExecutionException that get throws; the test fails if get
        // returns normally or throws another type.
        return assertThrows(ExecutionException.class, completion::get).getCause();
    }

    @Test
    public void userIdReachesTheMeasurementClientOrFailsWithoutAnalytics() throws Exception {
        AnalyticsPlugin plugin = new AnalyticsPlugin();
        // Kind 7 with no analytics instance is expected to fail the completion with
        // IllegalStateException, not throw from run.
        new TaskRunnable(plugin, "user-1", completion, 7).run();
        assertTrue(failure(completion) instanceof IllegalStateException);

        // Once an analytics instance is set, the same call is expected to complete with null and
        // to put user-1 in plugin.analytics.a.userId.
        plugin.analytics = new FirebaseAnalytics(new o0_2());
        CompletionSource done = new CompletionSource();
        new TaskRunnable(plugin, "user-1", done, 7).run();
        assertNull(done.get());
        assertEquals("user-1", plugin.analytics.a.userId);
    }

    @Test
    public void crashConstantsAreGivenForTheDefaultAppOnly() throws Exception {
        // The reporter's collection flag is switched on first, because kind 8 reports whatever the
        // flag currently holds.
        CrashReporter.getInstance().setCollectionEnabled(true);
        // Kind 8 is expected to answer with the flag only for the app named [DEFAULT]. Any other
        // live app gets an empty map, and a deleted app fails with IllegalStateException.
        new TaskRunnable(new CrashPlugin(), completion, new AppInstance("[DEFAULT]"), 8).run();
        assertEquals(Map.of("isCrashlyticsCollectionEnabled", true), completion.get());

        CompletionSource other = new CompletionSource();
        new TaskRunnable(new CrashPlugin(), other, new AppInstance("second"), 8).run();
        assertEquals(Map.of(), other.get());

        AppInstance deleted = new AppInstance("gone");
        deleted.deleted = true;
        CompletionSource failed = new CompletionSource();
        new TaskRunnable(new CrashPlugin(), failed, deleted, 8).run();
        assertTrue(failure(failed) instanceof IllegalStateException);
    }

    @Test
    public void collectionIsSwitchedAndAMissingFlagFails() throws Exception {
        // Creates the default app before kind 9 runs; the instance itself is not used afterwards.
        new AppInstance("[DEFAULT]");
        CrashReporter.getInstance().setCollectionEnabled(true);
        // Kind 9 is expected to apply the enabled entry to the reporter and complete with the
        // resulting flag, here turning true into false.
        new TaskRunnable(new CrashPlugin(), Map.of("enabled", false), completion, 9).run();
        assertEquals(Map.of("isCrashlyticsCollectionEnabled", false), completion.get());
        assertEquals(false, CrashReporter.getInstance().collectionEnabled);

        CompletionSource missing = new CompletionSource();
        // An empty map has no enabled entry, and the completion is expected to fail with
        // NullPointerException.
        new TaskRunnable(new CrashPlugin(), Map.of(), missing, 9).run();
        assertTrue(failure(missing) instanceof NullPointerException);
    }

    @Test
    public void configDefaultsAreStoredAsStringsOnTheClientExecutor() throws Exception {
        // The client gets its own single-thread executor, on which kind 10 is expected to store
        // the defaults.
        ConfigClient client = new ConfigClient(Executors.newSingleThreadExecutor());
        Map<String, Object> defaults = new HashMap<>(Map.of("s", "a", "i", 3, "l", 4L, "d", 1.5, "b", true));
        // null is added separately because Map.of rejects null values.
        defaults.put("n", null);

        new TaskRunnable(defaults, client, completion, 10).run();

        // Values are expected to be stored as text: 3 becomes "3", 4L becomes "4", 1.5 becomes
        // "1.5", and null stays null. Map equality needs identical key sets, so the boolean entry
        // b is expected to be left out.
        Map<String, String> expected = new HashMap<>(Map.of("s", "a", "i", "3", "l", "4", "d", "1.5"));
        expected.put("n", null);
        assertEquals(expected, client.defaults);
        // Only completion is checked here, not the value it carries.
        assertTrue(completion.isDone());
    }

    @Test
    public void intentIsHandledAndTheCompletionIsSetEvenWhenHandlingThrows() {
        List<Intent> handled = new ArrayList<>();
        Intent intent = new Intent("open");
        // The handler records the intent and then throws, so the completion path under a failing
        // handler can be observed.
        IntentHandler failing = new IntentHandler() {
            @Override
            public void handle(Intent received) {
                handled.add(received);
                throw new IllegalStateException("handler failed");
            }
        };

        // Kind 11 lets the handler's exception escape run, yet the completion is expected to be
        // done normally, not exceptionally.
        assertThrows(IllegalStateException.class, () -> new TaskRunnable(failing, intent, completion, 11).run());

        assertEquals(List.of(intent), handled);
        assertTrue(completion.isDone() && !completion.isCompletedExceptionally());
    }

    @Test
    public void externalProgramOutputBecomesMetadataAndTheStreamIsClosed() {
        ExternalParser parser = new ExternalParser();
        parser.metadataPatterns.put(Pattern.compile("^Title: (.*)$"), "title");
        // An empty name means both key and value come from the pattern's two groups, so pages=3
        // becomes pages mapped to 3; the named pattern stores its single group under title.
        parser.metadataPatterns.put(Pattern.compile("^(\\w+)=(\\w+)$"), "");
        boolean[] closed = {false};
        // close is overridden to record that kind 12 closes the stream after reading it.
        ByteArrayInputStream output = new ByteArrayInputStream("Title: Report\npages=3\nnoise line\n".getBytes(StandardCharsets.UTF_8)) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        Metadata metadata = new Metadata();

        new TaskRunnable(parser, output, metadata, 12).run();

        assertEquals("Report", metadata.get("title"));
        assertEquals("3", metadata.get("pages"));
        // "noise line" matches neither pattern, so exactly two entries result.
        assertEquals(2, metadata.size());
        assertTrue(closed[0]);
    }

    @Test
    public void personalizationChoiceIsLoggedOncePerKeyAndChoice() throws Exception {
        List<String> logged = new ArrayList<>();
        AnalyticsConnectorImpl connector = new AnalyticsConnectorImpl() {
            @Override
            public void logEvent(String origin, String name, Bundle params) {
                // Params are rendered in key order through TreeBundle so the expected strings do
                // not depend on Bundle ordering.
                logged.add(origin + " " + name + " " + new TreeBundle(params));
            }
        };
        // The connector sits in an array so the provider lambda can return a different value
        // later; it is set to null before the last run.
        Object[] provided = {connector};
        Personalization personalization = new Personalization(new AssignmentTracker(() -> provided[0]));
        JSONObject values = new JSONObject("{k:'blue',other:'x'}");
        // Key k has a full choice record, other has an empty choiceId, and missing has no record
        // at all.
        ConfigSnapshot snapshot = new ConfigSnapshot(values,
                new JSONObject("{k:{choiceId:'c1',personalizationId:'p1',armIndex:2,group:'g'},other:{choiceId:''}}"));

        new TaskRunnable(personalization, "k", snapshot, 13).run();
        // Same key and same choice again: expected to log nothing more.
        new TaskRunnable(personalization, "k", snapshot, 13).run();
        // An empty choiceId is expected to log nothing.
        new TaskRunnable(personalization, "other", snapshot, 13).run();
        // A key absent from the metadata is expected to log nothing.
        new TaskRunnable(personalization, "missing", snapshot, 13).run();
        // Empty metadata for k is expected to log nothing.
        new TaskRunnable(personalization, "k", new ConfigSnapshot(values, new JSONObject()), 13).run();
        provided[0] = null;
        // A new choice c2 while the provider returns null is expected to log nothing.
        new TaskRunnable(personalization, "k", new ConfigSnapshot(values, new JSONObject("{k:{choiceId:'c2'}}")), 13).run();

        // Only the first run logs, and it logs two events: the assignment with the arm details and
        // value blue, then the choice event carrying c1.
        assertEquals(List.of(
                "fp personalization_assignment {arm_index=2, arm_key=k, arm_value=blue, group=g, personalization_id=p1}",
                "fp _fpc {_fpid=c1}"), logged);
    }

    /** A bundle's entries in key order. */
    static final class TreeBundle extends java.util.TreeMap<String, Object> {
        /**
         * Copies every key through bundle.get, so TreeMap's toString lists the entries sorted and
         * matches the expected strings.
         */
        TreeBundle(Bundle bundle) {
            for (String key : bundle.keySet()) {
                put(key, bundle.get(key));
            }
        }
    }
}
