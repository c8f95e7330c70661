/*
 * A single-completion holder that the billing and UI code pass around. The first call to
 * setResult, setError or cancel wins, and later calls are ignored. On completion the waiting
 * callbacks are copied, the list is cleared, and each copy runs with this result on the finishing
 * thread. A callback added after completion runs at once on the caller's thread instead.
 * addSuccessCallback and mapTo are built on addCallback to filter results or to forward them into
 * another result.
 */
package app.async;

import java.util.ArrayList;
import java.util.List;

/**
 * One-shot result: it finishes once, with a result, an error or a cancel. Callbacks added before
 * that run when it finishes, and those added after run at once.
 */
public class AsyncResult<T> {
    public interface ResultCallback<T> {
        void onResult(AsyncResult<T> result);
    }

    /**
     * Untyped mapping used by mapTo; whatever it returns becomes the target's result.
     */
    public interface Predicate {
        Object apply(Object arg);
    }

    /**
     * Set once and never reset, so a result completes at most one time.
     */
    public boolean finished;
    public T result;
    public Exception error;
    public boolean cancelled;
    public List<ResultCallback<T>> callbacks = new ArrayList<>();

    public boolean isSuccess() {
        return finished && !cancelled && error == null;
    }

    /**
     * A cancel leaves error null, so a cancelled result is neither a success nor a failure;
     * callers must check cancelled on its own.
     */
    public boolean isFailure() {
        return finished && error != null;
    }

    public synchronized void setResult(T result) {
        if (!finished) {
            this.result = result;
            finish();
        }
    }

    public synchronized void setError(Exception error) {
        if (!finished) {
            this.error = error;
            finish();
        }
    }

    public synchronized void cancel() {
        if (!finished) {
            this.cancelled = true;
            finish();
        }
    }

    private void finish() {
        List<ResultCallback<T>> waiting;
        // The copy is taken and the list cleared under the lock, so a callback added at the same
        // moment either lands in the copy or sees finished and runs itself, never both and never
        // neither.
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        // Callbacks run in the order they were registered.
        for (ResultCallback<T> callback : waiting) {
            callback.onResult(this);
        }
    }

    public AsyncResult<T> addCallback(ResultCallback<T> callback) {
        synchronized (this) {
            // Registers only while unfinished; otherwise it falls through and runs the callback at
            // once, outside the lock.
            if (!finished) {
                callbacks.add(callback);
                return this;
            }
        }
        callback.onResult(this);
        return this;
    }

    public AsyncResult<T> addSuccessCallback(ResultCallback<T> callback) {
        // Errors and cancels never reach this callback.
        return addCallback(ret -> {
            if (ret.isSuccess()) {
                callback.onResult(ret);
            }
        });
    }

    /**
     * Finishes target with the predicate's value of this result, or passes on the error or the
     * cancel.
     */
    public void mapTo(AsyncResult target, Predicate predicate) {
        addCallback(ret -> {
            if (ret.isSuccess()) {
                // Example: with a predicate that returns its argument, a result of 5 finishes
                // target with 5, while an error E finishes target with E.
                target.setResult(predicate.apply(ret.result));
            } else if (ret.cancelled) {
                target.cancel();
            } else {
                target.setError(ret.error);
            }
        });
    }
}
