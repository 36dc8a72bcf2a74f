package c.b.a.b.g;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play services Task: a result or a failure that comes once, handed to the
 * listeners added before or after it comes.
 */
public class i<T> {
    private boolean complete;
    private T result;
    private Exception failure;
    private final List<Runnable> waiting = new ArrayList<>();

    synchronized void finish(T value, Exception error) {
        result = value;
        failure = error;
        complete = true;
        for (Runnable listener : waiting) {
            listener.run();
        }
        waiting.clear();
    }

    private synchronized void whenComplete(Runnable listener) {
        if (complete) {
            listener.run();
        } else {
            waiting.add(listener);
        }
    }

    /** Adds a completion listener; the activity scope is not tracked here. */
    public i<T> b(Activity activity, final d_2<T> listener) {
        whenComplete(() -> listener.a(this));
        return this;
    }

    /** Adds a listener that gets the result of a successful task. */
    public i<T> f(final f<T> listener) {
        whenComplete(() -> {
            if (failure == null) {
                listener.d(result);
            }
        });
        return this;
    }

    /** The failure, or null. */
    public synchronized Exception l() {
        return failure;
    }

    /** The result; a failure is thrown as an unchecked exception. */
    public synchronized T m() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (failure != null) {
            throw new RuntimeException(failure);
        }
        return result;
    }

    /** The result, rethrowing a failure of the given class as it is. */
    public synchronized <X extends Throwable> T n(Class<X> type) throws X {
        if (type.isInstance(failure)) {
            throw type.cast(failure);
        }
        return m();
    }

    /** True when the task completed without a failure. */
    public synchronized boolean q() {
        return complete && failure == null;
    }
}
