package rxutil;

import io.reactivex.functions.BiConsumer;

/** Ends a Single whose result and error are handled upstream: takes both and does nothing. */
public final class EmptyConsumer {

    private EmptyConsumer() {
    }

    public static <T> BiConsumer<T, Throwable> create() {
        return (t, e) -> {
        };
    }
}
