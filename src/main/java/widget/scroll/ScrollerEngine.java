/*
 * Abstracts the scroller operations a scrolling widget needs, so Scroller- and OverScroller-backed
 * engines are interchangeable.
 */
package widget.scroll;

public interface ScrollerEngine {

    void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    void startScroll(int startX, int startY, int dx, int dy, int duration);

    int getFinalY();

    void setFriction(float friction);

    void abortAnimation();

    int getFinalX();

    boolean isFinished();

    int getCurrX();

    int getCurrY();

    boolean computeScrollOffset();

}
