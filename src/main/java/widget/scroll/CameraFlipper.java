/*
 * Holds a mode flag that changes how sizes, matrix pivots and item offsets are computed for Camera
 * and Matrix based drawing.
 */
package widget.scroll;

import android.graphics.Camera;
import android.graphics.Matrix;

public class CameraFlipper {

    public static final int TYPE_MATRIX = 2;
    public static final int TYPE_PAI = 4;

    public int mode;

    public CameraFlipper(int mode) {
        this.mode = mode;
    }

    public int scaleHeight(int adjustSize, int textHeight) {
        if (mode == TYPE_MATRIX) {
            return textHeight;
        }
        return adjustSize * 2;
    }

    public int scaleWidth(int adjustSize, int textWidth) {
        if (mode == TYPE_MATRIX) {
            return adjustSize * 2;
        }
        return textWidth;
    }

    /**
     * offsetX is folded into offsetY. Pre-translating by the negative point and post-translating
     * back makes the matrix's existing transform act around (viewW, offsetX + offsetY) instead of
     * the origin.
     */
    public void translateMatrix(Matrix matrix, float offsetX, float viewW, float offsetY) {
        offsetY += offsetX;
        matrix.preTranslate(-viewW, -offsetY);
        matrix.postTranslate(viewW, offsetY);
    }

    /**
     * For example, with TYPE_PAI, item 2, itemSize 10 and itemHeight 30: 3*30 + 1*10 = 100, and
     * 100 / PI truncates to 31.
     */
    public int computeOffset(int item, int itemSize, int itemHeight, int newOffset) {
        int offset;
        if (mode == TYPE_PAI) {
            offset = (item + 1) * itemHeight + (item - 1) * itemSize;
        } else {
            offset = (item + 1) * newOffset + (item - 1) * itemSize;
        }
        int computeItemOffset = (int) (offset / Math.PI);
        return computeItemOffset;
    }

    public void rotateCameraX(Camera camera, float x) {
        camera.rotateX(-x);
    }


}
