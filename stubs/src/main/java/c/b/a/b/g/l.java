package c.b.a.b.g;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Stand-in for the Play services Tasks helpers. */
public final class l {
    private l() { }

    /** Runs the callable on the executor; the task completes with its value or its exception. */
    public static <T> i<T> c(Executor executor, final Callable<T> callable) {
        final i<T> task = new i<>();
        executor.execute(() -> {
            try {
                task.finish(callable.call(), null);
            } catch (Exception e) {
                task.finish(null, e);
            }
        });
        return task;
    }

    /** A task already complete with the value. */
    public static <T> i<T> e(T value) {
        i<T> task = new i<>();
        task.finish(value, null);
        return task;
    }

    /** A task already failed with the exception. */
    public static <T> i<T> d(Exception failure) {
        i<T> task = new i<>();
        task.finish(null, failure);
        return task;
    }
}
