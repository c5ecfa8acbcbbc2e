// Stand-in for DanmakuFlameMaster (shrunk; not served): the draw handler's callback
// (DrawHandler.Callback): prepared, a danmaku shown, drawing finished, timer updated.
package d20;

import e20.f_2;

public class c_2 {
    public interface d_2 {
        default void g() {
        }

        void b(e20.d_2 danmaku);

        void e();

        void f(f_2 timer);
    }
}
