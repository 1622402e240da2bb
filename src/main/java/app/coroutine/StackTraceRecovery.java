package app.coroutine;

import kotlin.ResultKt;

import continuations.BaseContinuationImpl;
import result.ResultInspector;
import stackframes.CoroutineBoundary;

public abstract class StackTraceRecovery {

    public static final int initMarker;

    static {
        // Other classes read this marker so that this static initialiser runs first.
        initMarker = 0;
        // The top frame of a fresh exception is this initialiser; its file and line name the
        // boundary frame.
        Throwable exception = new Exception();
        String simpleName = CoroutineBoundary.class.getSimpleName();
        StackTraceElement stackTraceElement = exception.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
        Object baseName;
        try {
            baseName = BaseContinuationImpl.class.getCanonicalName();
        } catch (Throwable th) {
            baseName = ResultKt.createFailure(th);
        }
        // If getCanonicalName throws, the fixed class name is used instead.
        String baseContinuationName = (String) (ResultInspector.exceptionOrNull(baseName) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : baseName);
        Object recoveryName;
        try {
            recoveryName = StackTraceRecovery.class.getCanonicalName();
        } catch (Throwable th2) {
            recoveryName = ResultKt.createFailure(th2);
        }
        // The same fallback applies to this class's own name.
        String stackTraceRecoveryName = (String) (ResultInspector.exceptionOrNull(recoveryName) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : recoveryName);
    }
}
