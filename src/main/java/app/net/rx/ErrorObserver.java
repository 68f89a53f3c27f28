package app.net.rx;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import log.AppLogger;

/** The end of request chains that handle their result in doOnSuccess/doOnError: errors are only logged. */
public final class ErrorObserver implements SingleObserver<Object> {
    private static final ErrorObserver INSTANCE = new ErrorObserver();

    private ErrorObserver() {
    }

    public static ErrorObserver getInstance() {
        return INSTANCE;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object o) {
    }

    @Override
    public void onError(Throwable e) {
        AppLogger.error("ErrorObserver", String.valueOf(e.getMessage()));
    }
}
