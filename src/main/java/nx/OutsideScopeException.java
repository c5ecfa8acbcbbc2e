package nx;

/** Thrown when binding to a scope whose lifecycle has already ended. */
public class OutsideScopeException extends RuntimeException {
    public OutsideScopeException(String message) {
        super(message);
    }
}
