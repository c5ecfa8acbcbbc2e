package bo;

/** Told how an SVGA animation plays: each frame step, each repeat, and its end. */
public interface c_2 {
    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
