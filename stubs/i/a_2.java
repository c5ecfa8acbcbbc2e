// Stand-in for the BSY SDK (shrunk; not served): the unchecked error it throws (the SDK's code is
// taken, not kept: nothing reads it).
package i;

public class a_2 extends RuntimeException {
    public a_2(int code, String message) {
        super(message);
    }
}
