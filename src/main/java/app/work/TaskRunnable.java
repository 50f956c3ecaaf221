/*
 * Bundles a task kind with three loosely typed arguments so that many unrelated deferred jobs can
 * share one Runnable class, and run() branches on the kind and casts the arguments to that job's
 * types. Some kinds build on others: the event-matching job (kind 5) can arm a timer whose body is
 * a kind 1 guard wrapping a kind 6 timeout. Kind 0 hands a finished work item to the registry's
 * ExecutionListener objects, such as ExecutionHandler. Kinds 7 to 11 settle a CompletionSource,
 * with a result or, for 7 to 10, with the caught exception. Kind 14 and the last branch forward
 * WebView callbacks over a message channel.
 */
package app.work;

import maps.CompactMap;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.google.android.gms.internal.measurement.a0_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderProduct;
import com.useinsider.insider.S0_2;
import com.useinsider.insider.W0_2;
import com.useinsider.insider.X0_2;
import com.useinsider.insider.Y0_2;
import com.useinsider.insider.b0_2;
import com.useinsider.insider.c1_2;
import com.useinsider.insider.d1_2;
import com.useinsider.insider.s0_2;
import com.useinsider.insider.u0_2;
import com.useinsider.insider.u_2;
import com.useinsider.insider.y0_2;
import com.useinsider.insider.z_2;

import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.external.ExternalParser;
import org.json.JSONObject;

import analytics.AnalyticsPlugin;
import apps.AppInstance;
import builders.MatcherBuilder;
import callbacks.ReplyCallback;
import checks.NullChecks;
import collections.ArrayLists;
import common.ContextHolder;
import common.MessageChannel;
import common.WorkId;
import common.WorkIds;
import completion.CompletionSource;
import config.ConfigClient;
import config.Personalization;
import connector.AnalyticsConnector;
import connector.AnalyticsConnectorImpl;
import crash.CrashPlugin;
import defaults.DefaultsBuilder;
import futures.ResultFuture;
import handlers.DeferredCall;
import handlers.IntentHandler;
import messaging.Messenger;
import reporting.CrashReporter;
import runtime.Logger;
import settings.DefaultsUpdate;
import snapshots.ConfigSnapshot;
import tasks.TaskUtils;
import timers.DelayedMatchTracker;
import webclient.ReplyHandler;
import webclient.WebClient;
import webclient.WebClientApi;

public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run(). Values 0 to 14 each have a case, and every other value falls to
     * the last branch.
     */
    public final int kind;
    /**
     * The types of first, second and third depend on kind and are checked only by the casts in
     * run(), so a wrong pairing fails there with ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Takes kind last, after the three arguments, unlike the field order.
     */
    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Each kind unpacks first/second/third as the arguments of its own task.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TaskRegistry registry = (TaskRegistry) first;
                Future rescheduleFuture = (ResultFuture) second;
                RunningTask finishedTask = (RunningTask) third;
                // Stays true when waiting on the future is interrupted or the future failed, so
                // those outcomes are reported as needing a reschedule.
                boolean reschedule = true;
                try {
                    reschedule = ((Boolean) rescheduleFuture.get()).booleanValue();
                } catch (InterruptedException interrupted) {
                } catch (ExecutionException failed) {
                }
                // Removal and listener calls share the registry lock, so listeners run while it is
                // held. A listener that waits on another thread needing this lock would stall
                // both.
                synchronized (registry.lock) {
                    WorkId workId = WorkIds.from(finishedTask.spec);
                    String id = workId.id;
                    // Compares by identity. If a newer task was registered under the same id after
                    // this one, that task stays in the registry and only the listeners are told.
                    if (registry.find(id) == finishedTask) {
                        registry.remove(id);
                    }
                    Logger.get().debug(TaskRegistry.TAG, TaskRegistry.class.getSimpleName() + " " + id + " executed; reschedule = " + reschedule);
                    Iterator listenerIterator = registry.listeners.iterator();
                    while (listenerIterator.hasNext()) {
                        ((ExecutionListener) listenerIterator.next()).onExecuted(workId, reschedule);
                    }
                }
                return;
            case 1:
                z_2 timerStore = (z_2) first;
                String timerKey = (String) second;
                TaskRunnable pendingTask = (TaskRunnable) third;
                // Runs the wrapped job only while its key is still in the timer map and the thread
                // is not interrupted. An exception from the job goes to putException instead of
                // escaping the scheduler thread.
                if (timerStore.a.containsKey(timerKey) && !Thread.currentThread().isInterrupted()) {
                    try {
                        pendingTask.run();
                    } catch (Exception e) {
                        Insider.Instance.putException(e);
                    }
                }
                // Dropping the entry after the run lets the same key be armed again, since kind 5
                // returns early while a key is still present in this map.
                Future finishedFuture = (ScheduledFuture) timerStore.a.remove(timerKey);
                if (finishedFuture != null) {
                    finishedFuture.cancel(true);
                }
                return;
            case 2:
                Insider.c((Insider) first, (String) second, (InsiderProduct) third);
                return;
            case 3:
                ContextHolder contextHolder = (ContextHolder) first;
                JSONObject stopPayload = (JSONObject) second;
                u0_2 stopCallback = (u0_2) third;
                // The static s0_2 calls run while holding the holder's monitor, and the callback
                // is called only after the monitor is released.
                synchronized (contextHolder) {
                    s0_2.c(s0_2.h(contextHolder.context, "insider_custom_endpoint", "insider_session_custom_stop", "insider_session_stop"), stopPayload, contextHolder.context, true, b0_2.STOP);
                }
                stopCallback.b();
                return;
            case 4:
                Y0_2 cacheOwner = (Y0_2) first;
                String entryKey = (String) second;
                W0_2 entryConsumer = (W0_2) third;
                // The consumer is called exactly once, with the entry or with null when the key
                // has none. On a hit, cacheOwner.a(h, key) runs first.
                S0_2 cachedEntry = (S0_2) cacheOwner.f.get(entryKey);
                if (cachedEntry != null) {
                    cacheOwner.a(cacheOwner.h, entryKey);
                    entryConsumer.accept(cachedEntry);
                    return;
                } else {
                    entryConsumer.accept(null);
                    return;
                }
            case 5:
                Y0_2 evaluator = (Y0_2) first;
                u_2 eventStore = (u_2) second;
                com.useinsider.insider.e onResult = (com.useinsider.insider.e) third;
                List events;
                // Copies the event list under the store's monitor so matching works on a fixed
                // snapshot. If copying throws, the exception is reported and matching goes on with
                // an empty list.
                synchronized (eventStore) {
                    try {
                        events = new ArrayList(eventStore.a);
                    } catch (Exception e) {
                        Insider.Instance.putException(e);
                        events = new ArrayList<>();
                    }
                }
                W0_2 resultConsumer = new W0_2(onResult);
                HashMap startIndexes = evaluator.d;
                HashMap candidates = evaluator.b;
                int size = events.size();
                // The snapshot size is kept in h and is reused below as the start position for new
                // delay timers and for evaluator.a.
                evaluator.h = size;
                DelayedMatchTracker tracker = evaluator.g;
                if (tracker != null) {
                    // Iterates over a copy of the keys, so the loop is not disturbed if finish
                    // alters tracker.matchers.
                    Iterator trackedKeys = new ArrayList(tracker.matchers.keySet()).iterator();
                    while (trackedKeys.hasNext()) {
                        String trackedKey = (String) trackedKeys.next();
                        y0_2 trackedMatcher = (y0_2) tracker.matchers.get(trackedKey);
                        Integer trackedStart = (Integer) tracker.startPositions.get(trackedKey);
                        List trackedEvents;
                        // A missing start, or one at or past the end, means the whole snapshot is
                        // matched rather than an empty tail. Example: with 5 events, a start of 3
                        // matches events 3 and 4, while a start of 5 or 7 matches all five.
                        if (trackedStart == null || trackedStart.intValue() >= events.size()) {
                            trackedEvents = events;
                        } else {
                            trackedEvents = events.subList(trackedStart.intValue(), events.size());
                        }
                        if (trackedMatcher != null && trackedMatcher.a(trackedEvents)) {
                            tracker.finish(trackedKey);
                        }
                    }
                }
                // Keep the matching candidate with the lowest priority value; the other matches are skipped.
                HashSet skippedKeys = new HashSet<>();
                int lowestPriority = Integer.MAX_VALUE;
                String bestKey = null;
                Iterator candidateIterator = candidates.keySet().iterator();
                while (candidateIterator.hasNext()) {
                    String candidateKey = (String) candidateIterator.next();
                    d1_2 candidate = (d1_2) candidates.get(candidateKey);
                    y0_2 candidateMatcher = (y0_2) evaluator.c.get(candidateKey);
                    if (candidate != null && candidateMatcher != null) {
                        // Start positions are looked up by the string form of candidate.a, not by
                        // the map key. Slices are cut the same way as for tracked keys.
                        Integer candidateStart = (Integer) startIndexes.get(String.valueOf(candidate.a));
                        List candidateEvents;
                        if (candidateStart == null || candidateStart.intValue() >= events.size()) {
                            candidateEvents = events;
                        } else {
                            candidateEvents = events.subList(candidateStart.intValue(), events.size());
                        }
                        if (!candidateMatcher.a(candidateEvents)) {
                            candidate = null;
                        }
                    } else {
                        candidate = null;
                    }
                    if (candidate != null) {
                        // The comparison is >=, so on equal values the later candidate in
                        // iteration order wins. Example: A=2, B=5, C=2 visited in that order makes
                        // A best, then skips B, then lets C replace A, ending with best C and
                        // skipped {B, A}. HashMap order is unspecified, so which of two equal
                        // candidates wins is not fixed.
                        if (lowestPriority >= candidate.e) {
                            skippedKeys.remove(candidateKey);
                            if (bestKey != null) {
                                skippedKeys.add(bestKey);
                            }
                            lowestPriority = candidate.e;
                            bestKey = candidateKey;
                        } else {
                            skippedKeys.add(candidateKey);
                        }
                    }
                }
                // Each losing match gets evaluator.a with the current event count.
                if (bestKey != null) {
                    Iterator skippedIterator = skippedKeys.iterator();
                    while (skippedIterator.hasNext()) {
                        evaluator.a(events.size(), (String) skippedIterator.next());
                    }
                }
                S0_2 selected;
                if (bestKey != null) {
                    d1_2 best = (d1_2) candidates.get(bestKey);
                    if (best != null) {
                        // A best candidate with a delay spec in j takes the deferred path, but
                        // only when a tracker exists. On that path resultConsumer is not called
                        // here, and delivery can only come later through delayedConsumer.
                        if (best.j != null && tracker != null) {
                            startIndexes.put(bestKey, Integer.valueOf(size));
                            X0_2 delayedConsumer = new X0_2(evaluator, bestKey, resultConsumer);
                            String bestId = String.valueOf(best.a);
                            z_2 delayTimers = tracker.timers;
                            // If a timer for this candidate id is already armed, nothing is
                            // delivered now and the running timer is left alone. The start index
                            // for bestKey was already set above.
                            if (delayTimers.a.containsKey(bestId)) {
                                return;
                            }
                            c1_2 delay = best.j;
                            y0_2 delayMatcher;
                            if (delay == null) {
                                delayMatcher = null;
                            } else {
                                // Builds the matcher for the delay window from fields b and a of
                                // the delay spec.
                                MatcherBuilder builder = new MatcherBuilder(1);
                                builder.params = delay.b;
                                builder.spec = delay.a;
                                delayMatcher = builder.build();
                            }
                            // Without a matcher, nothing is registered, armed or delivered.
                            if (delayMatcher == null) {
                                return;
                            }
                            tracker.matchers.put(bestId, delayMatcher);
                            tracker.startPositions.put(bestId, Integer.valueOf(size));
                            // The timeout job (kind 6) finishes the tracker entry and hands the
                            // candidate to delayedConsumer.
                            TaskRunnable onTimeout = new TaskRunnable(tracker, best, delayedConsumer, 6);
                            // c counts seconds, so c = 30 gives 30000 ms. The multiplication is
                            // done in long, so large int values do not overflow.
                            long delayMillis = best.j.c * 1000L;
                            Future previousFuture = (ScheduledFuture) delayTimers.a.remove(bestId);
                            if (previousFuture != null) {
                                previousFuture.cancel(true);
                            }
                            // Any earlier future under the same id has just been cancelled. The
                            // timeout is scheduled inside a kind 1 guard so it fires only if the
                            // id is still in the map, and the new future is stored under that id.
                            ScheduledFuture scheduledFuture = delayTimers.b.schedule(new TaskRunnable(delayTimers, bestId, onTimeout, 1), delayMillis, TimeUnit.MILLISECONDS);
                            delayTimers.a.put(bestId, scheduledFuture);
                            return;
                        }
                        // Immediate path: the result comes from evaluator.f, and when it is
                        // present evaluator.a(h, bestKey) runs before delivery.
                        selected = (S0_2) evaluator.f.get(bestKey);
                        if (selected != null) {
                            evaluator.a(evaluator.h, bestKey);
                        }
                    } else {
                        selected = null;
                    }
                } else {
                    selected = null;
                }
                // Receives null when nothing matched, the best candidate was gone from the map, or
                // f had no entry for it.
                resultConsumer.accept(selected);
                return;
            case 6:
                DelayedMatchTracker expiryTracker = (DelayedMatchTracker) first;
                d1_2 expiredCandidate = (d1_2) second;
                X0_2 expiryConsumer = (X0_2) third;
                // The tracker entry, keyed by the string form of the candidate's a, is finished
                // before the consumer sees the candidate.
                expiryTracker.finish(String.valueOf(expiredCandidate.a));
                expiryConsumer.accept(expiredCandidate);
                return;
            case 7:
                AnalyticsPlugin analyticsPlugin = (AnalyticsPlugin) first;
                String requestedValue = (String) second;
                CompletionSource analyticsCompletion = (CompletionSource) third;
                try {
                    FirebaseAnalytics firebaseAnalytics = analyticsPlugin.analytics;
                    // A missing analytics instance is routed through throwUninitialized. Any
                    // exception from it or from the call below completes the source with that
                    // exception instead of escaping.
                    if (firebaseAnalytics == null) {
                        NullChecks.throwUninitialized("analytics");
                    }
                    o0_2 measurement = firebaseAnalytics.a;
                    measurement.c(new a0_2(measurement, requestedValue));
                    analyticsCompletion.setResult(null);
                    return;
                } catch (Exception e) {
                    analyticsCompletion.setException(e);
                    return;
                }
            case 8:
                CrashPlugin crashPlugin = (CrashPlugin) first;
                CompletionSource stateCompletion = (CompletionSource) second;
                AppInstance app = (AppInstance) third;
                try {
                    AbstractMap stateMap = new CompactMap(0);
                    // ensureActive runs first, so a failure there completes the source with its
                    // exception and no map.
                    app.ensureActive();
                    // Only the app named [DEFAULT] gets the collection flag, and any other app
                    // yields an empty map. The flag is read against the default app, not the one
                    // passed in.
                    if (app.name.equals("[DEFAULT]")) {
                        stateMap.put("isCrashlyticsCollectionEnabled", CrashPlugin.isCollectionEnabled(crashPlugin, AppInstance.getDefault()));
                    }
                    stateCompletion.setResult(stateMap);
                    return;
                } catch (Exception e) {
                    stateCompletion.setException(e);
                    return;
                }
            case 9:
                CrashPlugin togglePlugin = (CrashPlugin) first;
                Map toggleArgs = (Map) second;
                CompletionSource toggleCompletion = (CompletionSource) third;
                try {
                    Object enabledValue = toggleArgs.get("enabled");
                    // A missing or null enabled value throws here, and a non-Boolean value fails
                    // the cast. Both reach setException before any setting changes.
                    Objects.requireNonNull(enabledValue);
                    CrashReporter.getInstance().setCollectionEnabled((Boolean) enabledValue);
                    AbstractMap toggledMap = new CompactMap(0);
                    // Reports the flag as read back after the change, for the default app.
                    toggledMap.put("isCrashlyticsCollectionEnabled", CrashPlugin.isCollectionEnabled(togglePlugin, AppInstance.getDefault()));
                    toggleCompletion.setResult(toggledMap);
                    return;
                } catch (Exception e) {
                    toggleCompletion.setException(e);
                    return;
                }
            case 10:
                Map defaultsMap = (Map) first;
                ConfigClient configClient = (ConfigClient) second;
                CompletionSource defaultsCompletion = (CompletionSource) third;
                try {
                    DefaultsBuilder defaultsBuilder = new DefaultsBuilder();
                    defaultsBuilder.values = new HashMap<>();
                    // Each value becomes a string: a Long 42 gives "42", an Integer 7 gives "7", a
                    // Double 1.5 gives "1.5", and null stays null. Values of any other type, such
                    // as a Boolean, are skipped, so their keys are absent from the update.
                    for (Map.Entry entry : (Set<Map.Entry>) defaultsMap.entrySet()) {
                        String key = (String) entry.getKey();
                        Object value = entry.getValue();
                        if (value instanceof String) {
                            defaultsBuilder.values.put(key, (String) value);
                        } else if (value instanceof Long) {
                            defaultsBuilder.values.put(key, Long.toString(((Long) value).longValue()));
                        } else if (value instanceof Integer) {
                            defaultsBuilder.values.put(key, Long.toString(((Integer) value).intValue()));
                        } else if (value instanceof Double) {
                            defaultsBuilder.values.put(key, Double.toString(((Double) value).doubleValue()));
                        } else if (value == null) {
                            defaultsBuilder.values.put(key, null);
                        }
                    }
                    DefaultsUpdate update = new DefaultsUpdate(0);
                    update.values = defaultsBuilder.values;
                    // The update is submitted on the client's executor and awaited, so this thread
                    // blocks until it ends. A failure there becomes the exception passed to
                    // setException.
                    TaskUtils.await(TaskUtils.call(configClient.executor, new DeferredCall(configClient, 3, update)));
                    defaultsCompletion.setResult(null);
                    return;
                } catch (Exception e) {
                    defaultsCompletion.setException(e);
                    return;
                }
            case 11:
                IntentHandler intentHandler = (IntentHandler) first;
                Intent intent = (Intent) second;
                CompletionSource intentCompletion = (CompletionSource) third;
                // The finally block completes the source with null even when handle throws, so
                // waiters are released. The exception itself still leaves run() and is not given
                // to the source.
                try {
                    intentHandler.handle(intent);
                    return;
                } finally {
                    intentCompletion.setResult(null);
                }
            case 12:
                ExternalParser.c((ExternalParser) first, (InputStream) second, (Metadata) third);
                return;
            case 13:
                Personalization personalization = (Personalization) first;
                String configKey = (String) second;
                ConfigSnapshot snapshot = (ConfigSnapshot) third;
                AssignmentTracker assignmentTracker = personalization.tracker;
                AnalyticsConnector connector = (AnalyticsConnector) assignmentTracker.connectorProvider.get();
                // Logging needs a connector, non-empty metadata and values, an entry for this key
                // and a non-empty choiceId. If any of these is missing, the method returns without
                // logging.
                if (connector != null) {
                    JSONObject metadata = snapshot.personalizationMetadata;
                    if (metadata.length() >= 1) {
                        JSONObject configValues = snapshot.values;
                        if (configValues.length() >= 1) {
                            JSONObject armMetadata = metadata.optJSONObject(configKey);
                            if (armMetadata != null) {
                                String choiceId = armMetadata.optString("choiceId");
                                if (!choiceId.isEmpty()) {
                                    // The check and the store happen under one lock, so a given
                                    // key and choice pair is logged once even if two runs race,
                                    // and the events are sent after the lock is released. Example:
                                    // choice c1 for key k logs, a repeat of c1 returns here, and a
                                    // later switch to c2 logs again.
                                    synchronized (assignmentTracker.assignments) {
                                        if (choiceId.equals(assignmentTracker.assignments.get(configKey))) {
                                            return;
                                        }
                                        assignmentTracker.assignments.put(configKey, choiceId);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("arm_key", configKey);
                                    bundle.putString("arm_value", configValues.optString(configKey));
                                    bundle.putString("personalization_id", armMetadata.optString("personalizationId"));
                                    // An absent armIndex is logged as -1.
                                    bundle.putInt("arm_index", armMetadata.optInt("armIndex", -1));
                                    bundle.putString("group", armMetadata.optString("group"));
                                    ((AnalyticsConnectorImpl) connector).logEvent("fp", "personalization_assignment", bundle);
                                    // A second event carries the choice id on its own.
                                    Bundle fpidBundle = new Bundle();
                                    fpidBundle.putString("_fpid", choiceId);
                                    ((AnalyticsConnectorImpl) connector).logEvent("fp", "_fpc", fpidBundle);
                                }
                            }
                        }
                    }
                }
                return;
            case 14:
                WebClient certClient = (WebClient) first;
                WebView certWebView = (WebView) second;
                ClientCertRequest certRequest = (ClientCertRequest) third;
                WebClientApi certApi = certClient.api;
                ReplyCallback certCallback = new ReplyCallback(4);
                // A null view or request is rejected before any message is built.
                NullChecks.checkParameter(certWebView, "viewArg");
                NullChecks.checkParameter(certRequest, "requestArg");
                // The client, view and request are sent together as one list on the named channel,
                // and the reply goes to the ReplyHandler built from the callback.
                new MessageChannel((Messenger) certApi.registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", certApi.registrar.codec(), null, 7).send(ArrayLists.of(new Object[]{certClient, certWebView, certRequest}), new ReplyHandler(certCallback, 14));
                return;
            // Any kind not handled above lands here. A value outside 0 to 14 is treated as a
            // loading request and fails on the casts if the arguments do not fit.
            default:
                WebClient loadClient = (WebClient) first;
                WebView loadWebView = (WebView) second;
                WebResourceRequest loadRequest = (WebResourceRequest) third;
                WebClientApi loadApi = loadClient.api;
                ReplyCallback loadCallback = new ReplyCallback(4);
                NullChecks.checkParameter(loadWebView, "webViewArg");
                NullChecks.checkParameter(loadRequest, "requestArg");
                new MessageChannel((Messenger) loadApi.registrar.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", loadApi.registrar.codec(), null, 7).send(ArrayLists.of(new Object[]{loadClient, loadWebView, loadRequest}), new ReplyHandler(loadCallback, 15));
                return;
        }
    }
}
