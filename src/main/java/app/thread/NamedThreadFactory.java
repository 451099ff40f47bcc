/*
 * Thread factory that delegates creation to the platform default factory, wraps each task in a
 * RunnableWrapper and names every thread with the fixed name given at construction.
 */
package app.thread;

import common.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    private final String threadName;

    public NamedThreadFactory(String threadName) {
        // A null name fails here, at construction, not later when threads are made.
        Preconditions.checkNotNull(threadName, "Name must not be null");
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = defaultFactory.newThread(new RunnableWrapper(r, 0));
        // Every thread from one factory gets this same name; names are not made unique.
        thread.setName(threadName);

        return thread;
    }

}
