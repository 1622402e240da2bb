package app.coroutine;

import continuations.CallerFrame;
import coroutinebase.Continuation;
import coroutinebase.CoroutineContext;
import interception.Interception;
import jobs.CompletionStates;
import jobs.ContinuationBase;

/**
 * A continuation that, when completed, resumes the wrapped continuation with the completion
 * result.
 */
public class DelegatingContinuation extends ContinuationBase implements CallerFrame {

    public final Continuation continuation;

    public DelegatingContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        super(coroutineContext, true);
        this.continuation = continuation;
    }

    @Override // jobs.ContinuationBase
    public final boolean isCancellable() {
        return true;
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void reset() {
    }

    @Override // continuations.CallerFrame
    public final CallerFrame getCallerFrame() {
        // The caller-frame chain continues only if the wrapped continuation is itself a
        // CallerFrame; otherwise null ends the chain.
        Continuation continuation = this.continuation;
        if (continuation instanceof CallerFrame) {
            return (CallerFrame) continuation;
        }
        return null;
    }

    @Override // jobs.ContinuationBase
    public void dispatchResume(Object obj) {
        // Resumes through the intercepted continuation, unlike resumeDirect, which resumes in
        // place.
        ContinuationDispatch.resumeCancellable(Interception.intercepted(this.continuation), CompletionStates.toResult(obj));
    }

    @Override // jobs.ContinuationBase
    public void resumeDirect(Object obj) {
        this.continuation.resumeWith(CompletionStates.toResult(obj));
    }
}
