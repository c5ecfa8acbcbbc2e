package functions;

import io.reactivex.functions.Consumer;

/**
 * An Rx consumer, as the presenters and view models hand it to doOnSubscribe.
 */
public interface Consumer2<T> extends Consumer<T> {
}
