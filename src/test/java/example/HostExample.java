/*
 * Walks through two host flows and prints the results instead of asserting them. First a work task
 * finishes: it leaves the registry while ExecutionHandler cancels it and enqueues the pending
 * request. Then a session starts against a local InsiderServer, and the example prints what the
 * server received and what the core applied.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.impl.WorkDatabase;

import app.work.ExecutionHandler;
import app.work.RunningTask;
import app.work.TaskRegistry;
import app.work.WorkScheduler;

import com.useinsider.insider.j0_2;
import com.useinsider.insider.m_2;
import com.useinsider.insider.o_2;
import com.useinsider.insider.v0_2;

import common.WorkRequest;

import futures.ResultFuture;

import insider.callbacks.InsiderRequestTask;
import insider.callbacks.InsiderServer;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import runtime.Configuration;

/** Plays the host: the work runtime finishing a task, and the SDK starting a session. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        // A direct executor runs completion handling inside future.complete, so the scheduler
        // lines print before the second registry check.
        Executor direct = Runnable::run;
        WorkScheduler printing = new WorkScheduler() {
            public void cancelWork(String id) { System.out.println("scheduler: cancel " + id); }
            public void enqueue(WorkRequest... requests) { for (WorkRequest r : requests) System.out.println("scheduler: enqueue " + r.id); }
            public boolean isBusy() { return false; }
        };
        WorkDatabase database = new WorkDatabase();
        // With limit 10 and one pending request, sync-later is enqueued right after upload is
        // cancelled.
        database.pending.add(new WorkRequest("sync-later"));
        TaskRegistry registry = new TaskRegistry();
        registry.listeners.add(new ExecutionHandler(direct, List.of(printing), new Configuration(10), database));
        ResultFuture future = new ResultFuture();
        registry.startWork(new RunningTask(new WorkRequest("upload")), future, direct);
        System.out.println("running upload: " + (registry.find("upload") != null));
        future.complete(false);
        // Prints false, since completing the future removed upload from the registry.
        System.out.println("running upload after it finished: " + (registry.find("upload") != null));

        Context context = RuntimeEnvironment.getApplication();
        InsiderServer server = new InsiderServer();
        // pointAt comes before the task runs, so the session request goes to this server.
        server.pointAt(context);
        // The answer replaces the local id and sets the session id. It also carries one in-app for
        // session_start and one enhanced in-app triggered by cart.
        server.answer = "{reset_iid:false,new_id:'iid-from-server',session_id:'session-42',"
                + "inapps:[{id:1,trigger:'session_start'}],enhanced_inapps:[{id:7,priority:1,event:'cart',trigger:'cart'}]}";
        // Set before the core is built; InsiderRequestTaskTest shows this value being sent as
        // partner_name.
        v0_2.b = "example-shop";
        m_2 core = new m_2(context);
        core.K.setInsiderID("iid-local");
        InsiderRequestTask task = new InsiderRequestTask(core, j0_2.SESSION_START_REQUEST_REASON_LAUNCH, 1);
        task.execute();
        // get waits up to five seconds for the background step, and idling the main looper then
        // runs the steps the task posted back to the main thread.
        task.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // The first recorded request is the session start, written as the path followed by its
        // JSON body.
        System.out.println("server got: " + server.requests.get(0));
        System.out.println("insider id: " + core.K.getInsiderID());
        System.out.println("session id: " + o_2.c);
        System.out.println("in-apps by trigger: " + core.y.triggerMap);
    }
}
