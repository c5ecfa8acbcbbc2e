package uz;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** Subjects that may be fed from several threads at once (progress from the network's threads). */
public final class a_2 {
    private a_2() {
    }

    public static <T> Subject<T> d() {
        return PublishSubject.<T>create().toSerialized();
    }
}
