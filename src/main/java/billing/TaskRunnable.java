/*
 * Packs many small, unrelated jobs into one Runnable: kind picks a branch in run, and the untyped
 * first and second fields hold that branch's two inputs. The branches cover billing timeout
 * callbacks, task completions, reference cleanup, serialized and bounded queue draining, sign-in
 * results, activity lifecycle bookkeeping and a reflective activity stop. The constructors differ
 * in which kind they fix and in argument order; the four-argument one stores its first argument in
 * second. Only kinds 10 and 13 get their own toString text.
 */
package billing;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import activity.ActivityRecreation;
import activity.LifecycleTracker;
import api.ApiClient;
import apimanager.ApiConnection;
import apimanager.ApiKey;
import apimanager.ApiManager;
import common.AccountHolder;
import connection.ConnectionStatus;
import contexts.DefaultContext;
import coroutines.DispatchFailure;
import coroutines.Dispatcher;
import coroutines.ExceptionHandling;
import dispatch.BoundedDispatcher;
import dispatch.DispatchUtil;
import errors.TaskException;
import inkcache.ModelCache;
import inkcache.RecognizerCache;
import sync.CompletionSignal;
import tasks.TaskCompletion;
import uris.UriRegistry;
import util.SerialRunner;
import util.TrackedReference;

import com.google.android.gms.internal.mlkit_vision_digital_ink.C_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.D2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Q_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.V2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.V_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.W_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.d3;
import com.google.android.gms.internal.mlkit_vision_digital_ink.o8;
import com.google.android.gms.internal.mlkit_vision_digital_ink.q2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.xc;
import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni;

import io.flutter.plugins.inapppurchase.d_2;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

public final class TaskRunnable implements Runnable {
    /**
     * Fixed at construction; any value outside 0 to 20 falls to the reflective activity-stop
     * branch.
     */
    public final int kind;
    /**
     * Meaning depends on kind; branches 9 and 12 null both fields after use, and branch 13 nulls
     * this one after each task.
     */
    public Object first;
    public Object second;

    /**
     * Leaves both inputs null, so only a branch that does not read them first, such as kind 9,
     * runs without a cast or null failure.
     */
    public TaskRunnable(int kind) {
        this.kind = kind;
    }

    /**
     * Stores its arguments as first, second and kind, in that order.
     */
    public TaskRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {

            // Reports a timed-out query: notifyQueryFailure gets the listener, SERVICE_TIMEOUT and
            // 24, the same 24 that kinds 1 to 3 pass first.
            case 0: {
                BillingClientImpl billingClient = (BillingClientImpl) this.first;
                d_2 listener = (d_2) this.second;
                // The result is discarded; the call only throws NullPointerException when the
                // client is null.
                billingClient.getClass();
                billingClient.notifyQueryFailure(listener, BillingResults.SERVICE_TIMEOUT, 24, null);
                return;
            }

            // Logs the timeout with 24 and 3, then passes the same result to the listener's a
            // method.
            case 1: {
                BillingClientImpl billingClient = (BillingClientImpl) this.first;
                d_2 listener = (d_2) this.second;
                BillingResult billingResult = BillingResults.SERVICE_TIMEOUT;
                billingClient.logFailure(24, 3, billingResult);
                listener.a(billingResult);
                return;
            }

            // Like kind 1, but logs with 13 and calls the listener's e method with a null second
            // argument.
            case 2: {
                BillingClientImpl billingClient = (BillingClientImpl) this.first;
                d_2 listener = (d_2) this.second;
                billingClient.getClass();
                BillingResult billingResult2 = BillingResults.SERVICE_TIMEOUT;
                billingClient.logFailure(24, 13, billingResult2);
                listener.e(billingResult2, null);
                return;
            }

            // Like kind 0, but through notifyFetchFailure.
            case 3: {
                BillingClientImpl billingClient = (BillingClientImpl) this.first;
                d_2 listener = (d_2) this.second;
                billingClient.getClass();
                billingClient.notifyFetchFailure(listener, BillingResults.SERVICE_TIMEOUT, 24, null);
                return;
            }

            case 4: {
                // Drains collected references until the tracked set is empty, running each one's
                // cleanup payload.
                ReferenceQueue referenceQueue = (ReferenceQueue) this.first;
                Set set = (Set) this.second;
                while (!set.isEmpty()) {
                    try {
                        // remove waits until a reference is enqueued; an interrupt is swallowed
                        // and the set is checked again, so this loop keeps going while anything is
                        // still tracked.
                        TrackedReference reference = (TrackedReference) referenceQueue.remove();
                        // The registry remove guards the clear and the cleanup, so a reference
                        // that is already gone from the registry is skipped.
                        if (reference.registry.remove(reference)) {
                            reference.clear();
                            reference.payload.run();
                        }
                    } catch (InterruptedException unused) {
                    }
                }
                return;
            }

            // Settles the completion from the callable: a TaskException is passed on as it is, any
            // other Exception is wrapped with a fixed message, and the result is set only when
            // call returns normally.
            case 5: {
                Callable callable = (Callable) this.first;
                TaskCompletion completion = (TaskCompletion) this.second;
                Object result;
                try {
                    result = callable.call();
                } catch (TaskException e2) {
                    completion.setException(e2);
                    return;
                } catch (Exception e3) {
                    completion.setException(new TaskException("Internal error has occurred when executing ML Kit tasks", e3));
                    return;
                }
                completion.setResult(result);
                return;
            }

            // Releases one use of the recognizer: the counter in b is decremented, below zero
            // throws IllegalStateException, and reaching zero runs the teardown. With the counter
            // at 1 it drops to 0 and teardown runs; at 2 it drops to 1 and only the caches are
            // cleared.
            case 6: {
                DigitalInkRecognizerJni digitalInkRecognizerJni = (DigitalInkRecognizerJni) this.first;
                TaskCompletion completion = (TaskCompletion) this.second;
                int decrementAndGet = digitalInkRecognizerJni.b.decrementAndGet();
                if (decrementAndGet < 0) {
                    throw new IllegalStateException();
                } else if (decrementAndGet == 0) {
                    digitalInkRecognizerJni.h.b();
                    // getAndSet takes the stored value and zeroes it in one atomic step, so a
                    // later teardown reads 0 and skips deinitNativeRecognizer.
                    long andSet = digitalInkRecognizerJni.d.getAndSet(0);
                    if (andSet != 0) {
                        digitalInkRecognizerJni.deinitNativeRecognizer(andSet);
                    }
                    digitalInkRecognizerJni.c.set(false);
                }
                // Both caches are cleared on every release, not only the last, before the
                // completion receives null.
                RecognizerCache.entries.clear();
                ModelCache.entries.clear();
                completion.setResult(null);
                return;
            }

            // Claims the runner for the current thread: if activeThread already held a thread,
            // IllegalStateException is thrown before the task runs.
            case 7: {
                SerialRunner runner = (SerialRunner) this.first;
                Runnable runnable = (Runnable) this.second;
                AtomicReference atomicReference = (AtomicReference) runner.activeThread;
                if (atomicReference.getAndSet(Thread.currentThread()) != null) {
                    throw new IllegalStateException();
                }
                try {
                    runnable.run();
                } catch (Throwable th) {
                    // On failure the claim is still released and drain still called; a throwable
                    // from those steps is attached to the original as suppressed through
                    // reflection, and the original is rethrown.
                    try {
                        atomicReference.set(null);
                        runner.drain();
                    } catch (Throwable th2) {
                        try {
                            // If the reflective call itself fails, the secondary throwable is
                            // dropped.
                            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th, th2);
                        } catch (Exception unused) {
                        }
                    }
                    throw th;
                }
                // The normal path keeps the same order as the failure path: release the claim,
                // then drain.
                atomicReference.set(null);
                runner.drain();
                return;
            }

            case 8: {
                // Runs queued tasks; after 16 in a row it hands itself back to the delegate if needed.
                int iterations = 0;
                try {
                    while (true) {
                        try {
                            ((Runnable) this.first).run();
                        } catch (Throwable th3) {
                            // A task's throwable goes to the default exception handler, so one
                            // failing task does not end the loop.
                            ExceptionHandling.handle(DefaultContext.INSTANCE, th3);
                        }
                        Runnable next = ((BoundedDispatcher) this.second).nextTask();
                        if (next == null) {
                            return;
                        }
                        // The next task is kept in first, so a handoff resubmits this same
                        // runnable and it resumes with that task.
                        this.first = next;
                        // The counter is never reset: after the 16th task the delegate is asked,
                        // and after that it is asked after every further task until a handoff
                        // happens or the queue is empty.
                        if (++iterations < 16) {
                            continue;
                        }
                        BoundedDispatcher dispatcher = (BoundedDispatcher) this.second;
                        Dispatcher delegate = dispatcher.delegate;
                        boolean needsDispatch;
                        try {
                            // A throwable from needsDispatch is wrapped as a DispatchFailure
                            // naming the delegate and dispatcher, then reaches the outer catch.
                            needsDispatch = delegate.needsDispatch(dispatcher);
                        } catch (Throwable th5) {
                            throw new DispatchFailure(th5, delegate, dispatcher);
                        }
                        if (needsDispatch) {
                            BoundedDispatcher current = (BoundedDispatcher) this.second;
                            // Returns after handing off, so the task held in first runs on the
                            // delegate's next dispatch and not here.
                            DispatchUtil.dispatchSafely(current.delegate, current, this);
                            return;
                        }
                    }
                } catch (Throwable th) {
                    // Any throwable escaping the loop, DispatchFailure included, lowers the
                    // dispatcher's worker count under its lock before it is rethrown unchecked.
                    BoundedDispatcher dispatcher = (BoundedDispatcher) this.second;
                    synchronized (dispatcher.lock) {
                        BoundedDispatcher.WORKER_COUNT.decrementAndGet(dispatcher);
                    }
                    // rethrow always throws; the throw in front only lets this branch end without
                    // a return.
                    throw rethrow(th);
                }
            }

            // Drops both references and does nothing else.
            case 9:
                this.first = null;
                this.second = null;
                return;

            // Keeps the value V_2.b returns for local and the propagated value, runs the runnable,
            // and calls V_2.b with that saved value again on both the normal and the throwing
            // path; a throwable is first passed to C_2.a and then rethrown.
            case 10: {
                Q_2 propagated = (Q_2) this.first;
                Runnable runnable2 = (Runnable) this.second;
                W_2 local = V_2.c();
                Q_2 previous = V_2.b(local, propagated);
                try {
                    runnable2.run();
                } catch (Throwable th) {
                    try {
                        C_2.a(th);
                        throw th;
                    } finally {
                        V_2.b(local, previous);
                    }
                }
                V_2.b(local, previous);
                return;
            }

            // A cancelled source nulls target's q and cancels target with false; otherwise xc.v0
            // is called on source, an ExecutionException's cause or a RuntimeException or Error
            // goes to target.t, and target.s runs in the finally on every path, the cancel path
            // included.
            case 11: {
                D2_2 target = (D2_2) this.first;
                V2_2 source = (V2_2) this.second;
                try {
                    if (source.isCancelled()) {
                        target.q = null;
                        target.cancel(false);
                        return;
                    }
                    try {
                        xc.v0(source);
                        return;
                    } catch (ExecutionException e4) {
                        target.t(e4.getCause());
                        return;
                    } catch (RuntimeException | Error e5) {
                        target.t(e5);
                        return;
                    }
                } finally {
                    target.s();
                }
            }

            // A q2_2 source receives target through l; any other non-null cancelled source cancels
            // a non-null target. A null source only leads to the fields being cleared.
            case 12: {
                V2_2 source = (V2_2) this.first;
                q2_2 target = (q2_2) this.second;
                if (source instanceof q2_2) {
                    ((q2_2) source).l(target);
                } else if (source != null && source.isCancelled() && target != null) {
                    target.cancel(false);
                }
                this.first = null;
                this.second = null;
                return;
            }

            case 13: {
                // Works through the executor's queue until it is empty.
                boolean interrupted = false;
                boolean running = false;
                try {
                    try {
                        while (true) {
                            synchronized (((d3) this.second).g) {
                                if (!running) {
                                    // State 4 is the one toString names RUNNING: if another worker
                                    // already holds it, this worker leaves without polling.
                                    if (((d3) this.second).j == 4) {
                                        return;
                                    }
                                    ((d3) this.second).h++;
                                    ((d3) this.second).j = 4;
                                    running = true;
                                }
                                // Polled under lock g; an empty queue sets state 1, IDLE in
                                // toString, and ends the worker.
                                Runnable runnable3 = (Runnable) ((d3) this.second).g.poll();
                                this.first = runnable3;
                                if (runnable3 == null) {
                                    ((d3) this.second).j = 1;
                                    return;
                                }
                            }
                            // Thread.interrupted clears the flag, so each task starts
                            // uninterrupted; the OR keeps whether any was seen, and the finally
                            // below sets it again.
                            interrupted |= Thread.interrupted();
                            try {
                                ((Runnable) this.first).run();
                            } catch (RuntimeException e6) {
                                // A RuntimeException is logged at SEVERE and the loop goes on;
                                // first is nulled after every task, so toString then reports the
                                // state instead of a finished task.
                                d3.k.logp(Level.SEVERE, "com.google.common.util.concurrent.SequentialExecutor$QueueWorker", "workOnQueue", "Exception while executing runnable ".concat(((Runnable) this.first).toString()), (Throwable) e6);
                            } finally {
                                this.first = null;
                            }
                        }
                    } finally {
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                } catch (Error e) {
                    // An Error ends the worker: the state returns to 1 under the lock before the
                    // Error is rethrown, so the state-4 check lets a later worker take over.
                    synchronized (((d3) this.second).g) {
                        ((d3) this.second).j = 1;
                    }
                    throw e;
                }
            }

            // Runs the task, then o8.a with the owner in a finally, so that call happens whether
            // the task returns or throws.
            case 14: {
                o8 owner = (o8) this.second;
                try {
                    ((Runnable) this.first).run();
                    return;
                } finally {
                    o8.a(owner);
                }
            }

            // Copies source.get into the completion; any throwable from get is wrapped in a plain
            // Exception and set as the failure instead.
            case 15: {
                TaskCompletion completion = (TaskCompletion) this.first;
                V2_2 source = (V2_2) this.second;
                try {
                    completion.setResult(source.get());
                    return;
                } catch (Throwable th7) {
                    completion.setException(new Exception(th7));
                    return;
                }
            }

            // Removes the URI's entry from the registry's map; a URI that is not there leaves the
            // map unchanged.
            case 16:
                ((HashMap) ((UriRegistry) this.first).entries).remove((Uri) this.second);
                return;

            // signal runs in a finally, so it is called even when the runnable throws.
            case 17: {
                CompletionSignal completionSignal = (CompletionSignal) this.second;
                try {
                    ((Runnable) this.first).run();
                    return;
                } finally {
                    completionSignal.signal();
                }
            }

            // Handles a sign-in outcome posted by SignInHelper.postSignInFailure; nothing happens
            // when the helper's key no longer maps to a connection.
            case 18: {
                ConnectionStatus status = (ConnectionStatus) this.first;
                SignInHelper helper = (SignInHelper) this.second;
                ApiClient client = (ApiClient) helper.client;
                ApiConnection connection = (ApiConnection) ((ApiManager) helper.manager).connections.get((ApiKey) helper.apiKey);
                if (connection != null) {
                    // Code 0 counts as success; any other code fails the connection with the
                    // status as given.
                    if (status.code == 0) {
                        helper.authenticated = true;
                        // A client that needs no account connects at once with null and its
                        // default scopes; a SecurityException there disconnects it and fails the
                        // connection with a new status of code 10.
                        if (!client.requiresAccount()) {
                            try {
                                client.connect(null, client.defaultScopes());
                                return;
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                client.disconnect("Failed to get service from broker.");
                                connection.onConnectionFailed(new ConnectionStatus(10), null);
                                return;
                            }
                        } else if (helper.authenticated) {
                            // Connects with the stored account settings and the helper's scopes;
                            // when clientSettings is null nothing is connected and nothing is
                            // reported.
                            AccountHolder accountHolder = (AccountHolder) helper.clientSettings;
                            if (accountHolder != null) {
                                client.connect(accountHolder, (Set) helper.scopes);
                            }
                            return;
                        } else {
                            return;
                        }
                    }
                    connection.onConnectionFailed(status, null);
                    return;
                }
                return;
            }

            // Records second as the tracker's current activity; second can be any object, null
            // included.
            case 19:
                ((LifecycleTracker) this.first).currentActivity = this.second;
                return;

            // Removes the tracker from the application's activity lifecycle callbacks.
            case 20:
                ((Application) this.first).unregisterActivityLifecycleCallbacks((LifecycleTracker) this.second);
                return;
            // Any other kind stops an activity through reflection for recreation:
            // performStopWithReason, when present, also gets a reason string; otherwise
            // performStop gets the same first two arguments.
            default: {
                Object argument = this.second;
                Object receiver = this.first;
                try {
                    Method method = ActivityRecreation.performStopWithReason;
                    if (method != null) {
                        method.invoke(receiver, argument, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreation.performStop.invoke(receiver, argument, Boolean.FALSE);
                    }
                } catch (RuntimeException e7) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; subclasses and other messages are swallowed, and any other
                    // throwable is logged.
                    if (e7.getClass() == RuntimeException.class && e7.getMessage() != null && e7.getMessage().startsWith("Unable to stop")) {
                        throw e7;
                    }
                } catch (Throwable th8) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th8);
                }
                return;
            }
        }
    }

    /**
     * Kind 10 shows the wrapped runnable; kind 13 shows the running task or, when none, the
     * executor's state, mapping 1 to 4 to IDLE, QUEUING, QUEUED and RUNNING and any other value to
     * "null".
     */
    @Override
    public final String toString() {
        String str;
        switch (this.kind) {
            case 10:
                return "propagating=[" + ((Runnable) this.second) + "]";
            case 13:
                Runnable runnable = (Runnable) this.first;
                if (runnable != null) {
                    return "SequentialExecutorWorker{running=" + runnable.toString() + "}";
                }
                int i = ((d3) this.second).j;
                if (i == 1) {
                    str = "IDLE";
                } else if (i == 2) {
                    str = "QUEUING";
                } else if (i == 3) {
                    str = "QUEUED";
                } else if (i != 4) {
                    str = "null";
                } else {
                    str = "RUNNING";
                }
                return "SequentialExecutorWorker{state=" + str + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Fixes kind 10 with the propagated value in first and the runnable in second.
     */
    public TaskRunnable(Q_2 propagated, Runnable runnable) {
        this.kind = 10;
        this.first = propagated;
        this.second = runnable;
    }

    /**
     * The int argument is ignored; kind is set to 11.
     */
    public TaskRunnable(D2_2 target, V2_2 source, int i) {
        this.kind = 11;
        this.first = target;
        this.second = source;
    }

    /**
     * first stays null until the worker polls its first task.
     */
    public TaskRunnable(d3 executor) {
        this.kind = 13;
        this.second = executor;
    }

    /**
     * Unlike the three-argument constructor, puts its first argument in second and its second in
     * first, the order kind 18 reads from SignInHelper.postSignInFailure.
     */
    public TaskRunnable(Object obj, Object obj2, int i, boolean z) {
        this.kind = i;
        this.second = obj;
        this.first = obj2;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the throwable leaves as it is,
        // checked or not.
        throw (T) thrown;
    }
}
