package app.coroutine;

import android.os.Looper;

import java.util.Iterator;
import java.util.ServiceLoader;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.internal.MainDispatcherFactory;
import mainhandler.HandlerDispatchers;
import mainhandler.LooperDispatcher;

/**
 * Holds the main-thread dispatcher, built once when this class is first initialised.
 */
public abstract class MainDispatcherHolder {

    public static final LooperDispatcher mainDispatcher;

    static {
        // Reading the marker makes sure StackTraceRecovery is initialized first.
        int marker = StackTraceRecovery.initMarker;
        MainDispatcherFactory mainDispatcherFactory = null;
        String property = null;
        try {
            // If reading the property is refused, the exception is ignored and the property stays
            // null.
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException unused) {
        }
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        Iterator iterator = ServiceLoader.load(MainDispatcherFactory.class, MainDispatcherFactory.class.getClassLoader()).iterator();
        Sequence adapter = SequencesKt.asSequence(iterator);
        // All factories found by the service loader are collected into a list before one is
        // picked.
        Iterator candidates = SequencesKt.toList(SequencesKt.constrainOnce(adapter)).iterator();
        if (candidates.hasNext()) {
            // The first factory found is used; the remaining ones are only walked over.
            Object next = candidates.next();
            if (candidates.hasNext()) {
                do {
                    candidates.next();
                } while (candidates.hasNext());
            }
            mainDispatcherFactory = (MainDispatcherFactory) next;
        }
        // If no factory is found on the classpath, class initialisation fails with this message.
        if (mainDispatcherFactory == null) {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == null) {
            throw new IllegalStateException("The main looper is not available");
        }
        // The handler is bound to the main looper, so work sent to this dispatcher runs on the
        // main thread.
        mainDispatcher = new LooperDispatcher(HandlerDispatchers.createHandler(mainLooper), false);
    }
}
