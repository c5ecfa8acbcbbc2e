// Stand-in for the BSY SDK (shrunk; not served): the unchecked error it throws, with a code.
package i;

public class a_2 extends RuntimeException {
    private final int code;

    public a_2(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
