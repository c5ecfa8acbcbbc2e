package nx;

/** Maps the lifecycle event at which something is bound to the event that ends it. */
public interface CorrespondingEventsFunction<E> {
    E apply(E event) throws OutsideScopeException;
}
