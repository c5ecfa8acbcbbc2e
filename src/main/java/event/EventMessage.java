package event;

/**
 * A message posted on the app's event bus: a code saying what happened and optional data.
 */
public class EventMessage<T> {

    private final int code;
    private T data;

    public EventMessage(int code) {
        this.code = code;
    }

    /**
     * The data comes first, the code second, as every poster writes it: (orderId, 10041).
     */
    public EventMessage(T data, int code) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    /** The code, under the name most of the kuozhi screens read it by. */
    public int getType() {
        return code;
    }

    public T getData() {
        return data;
    }
}
