/*
 * Packs up to four untyped references and a kind code into a Runnable whose run() casts them back
 * and performs one action per kind. Kind 0 invokes a task and posts its value or exception to a
 * Flutter MethodChannel.Result through the activity's main Handler. Kind 1 uploads pending startup
 * reports and hands the outcome to the UI thread. Kinds 2 to 6 forward to static helpers of Sentry
 * classes, and any other kind reports an error on a ResultHolder's result. The five fields are
 * final and set once in a constructor, so what each slot holds depends on the kind it was built
 * with.
 */
package app.startup;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rennotix.topnote.MainActivity;
import com.rennotix.topnote.NoteFlutterActivity;

import io.flutter.plugin.common.MethodChannel;
import io.sentry.ILogger;
import io.sentry.IScopes;
import io.sentry.ProfileChunk;
import io.sentry.SentryOptions;
import io.sentry.android.core.BuildInfoProvider;
import io.sentry.android.core.EnvelopeFileObserverIntegration;
import io.sentry.android.core.PerfettoContinuousProfiler;
import io.sentry.android.core.ScreenshotEventProcessor;
import io.sentry.android.core.internal.util.FirstDrawDoneListener;
import io.sentry.android.core.internal.util.ScreenshotUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

import channels.ResultHolder;
import helpers.ResultTask;
import runnables.ResultErrorTask;

/**
 * The four-argument constructor sets kind 7, and since run() has no case 7, such actions land in
 * the default branch.
 */
public final class DeferredAction implements Runnable {
    /**
     * First slot: the task, activity, Sentry object, window, view or ResultHolder, depending on
     * kind.
     */
    public final Object owner;
    public final Object argument;
    /**
     * For kind 0 this is the MethodChannel.Result to answer; for the default branch it is the
     * error details, passed through unchanged.
     */
    public final Object result;
    /**
     * Holds a String only for kinds 0, 2 and 7; for kinds 1, 3, 4, 5 and 6 it holds a Button,
     * SentryOptions, CountDownLatch, BuildInfoProvider and CountDownLatch respectively.
     */
    public final Object text;
    public final int kind;  // selects the action run() performs

    @Override
    public final void run() {
        Object target;
        Object report;
        Object summary;
        Object description;
        switch (kind) {
            case 0 -> {
                Function0 task = (Function0) owner;
                Handler mainHandler = ((NoteFlutterActivity) argument).mainHandler;
                MethodChannel.Result result = (MethodChannel.Result) this.result;
                String errorLabel = (String) text;
                try {
                    // Any Exception from the task is caught so the channel still gets an answer;
                    // an Error is not caught and propagates out of run().
                    Object value = task.invoke();
                    // The reply is posted to mainHandler rather than sent here, so the Result is
                    // answered on that handler's thread.
                    mainHandler.post(new ResultTask(result, value, 2));
                } catch (Exception e) {
                    // On failure, ResultErrorTask gets errorLabel and the exception in place of a
                    // value.
                    mainHandler.post(new ResultErrorTask(result, errorLabel, e, 1));
                }
                return;
            }
            case 1 -> {
                target = owner;
                report = argument;
                summary = result;
                description = text;
                MainActivity activity = (MainActivity) target;
                String message;
                try {
                    // A failed upload does not escape; the message becomes a fixed fallback text
                    // that includes the exception's simple class name.
                    message = StartupDiagnostics.INSTANCE.uploadPendingReports();
                } catch (Exception e) {
                    message = "上传未完成（" + e.getClass().getSimpleName() + "），本地报告已保留，请联网后重试。";
                }
                // runOnUiThread runs the update at once if already on the UI thread, otherwise it
                // queues it. ViewHierarchyTask kind 0 receives the status TextView, the message
                // and both buttons.
                activity.runOnUiThread(new ViewHierarchyTask(activity, (TextView) report, message, (Button) summary, (Button) description, 0));
                return;
            }
            case 2 -> {
                target = owner;
                report = argument;
                summary = result;
                description = text;
                // Kinds 2 to 6 only cast the four slots, in order, to the helper's parameter
                // types; a slot of the wrong type fails here with ClassCastException.
                EnvelopeFileObserverIntegration.b((EnvelopeFileObserverIntegration) target, (IScopes) report, (SentryOptions) summary, (String) description);
                return;
            }
            case 3 -> {
                target = owner;
                report = argument;
                summary = result;
                description = text;
                PerfettoContinuousProfiler.a((PerfettoContinuousProfiler) target, (IScopes) report, (ProfileChunk.Builder) summary, (SentryOptions) description);
                return;
            }
            case 4 -> {
                target = owner;
                report = argument;
                summary = result;
                description = text;
                ScreenshotEventProcessor.b((ScreenshotEventProcessor) target, (AtomicReference) report, (Activity) summary, (CountDownLatch) description);
                return;
            }
            case 5 -> {
                target = owner;
                report = argument;
                summary = result;
                description = text;
                FirstDrawDoneListener.a((Window) target, (Window.Callback) report, (Runnable) summary, (BuildInfoProvider) description);
                return;
            }
            case 6 -> {
                target = owner;
                report = argument;
                summary = result;
                description = text;
                ScreenshotUtils.a((View) target, (Canvas) report, (ILogger) summary, (CountDownLatch) description);
                return;
            }
            default -> {
                // Every kind not matched above, including 7 from the four-argument constructor,
                // ends here.
                ResultHolder holder = (ResultHolder) owner;
                String errorCode = (String) text;
                String errorMessage = (String) argument;
                // The error code is read from text and the message from argument, matching the
                // slots the four-argument constructor fills.
                holder.result.error(errorCode, errorMessage, result);
            }
        }
    }

    // Reports an error with the given code, message and details on the holder's result.
    public DeferredAction(ResultHolder holder, String errorCode, String errorMessage, Object details) {
        kind = 7;
        owner = holder;
        text = errorCode;
        argument = errorMessage;
        result = details;
    }

    /**
     * Callers must pair kind with slot values of the types run() casts them to for that kind.
     */
    public DeferredAction(Object owner, Object argument, Object result, Object text, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.result = result;
        this.text = text;
    }
}
