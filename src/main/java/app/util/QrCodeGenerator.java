/*
 * Renders a string as a QR code bitmap. ZXing encodes it into a BitMatrix of the requested size,
 * and each cell is copied into an int array as opaque black or white. Android then builds an
 * RGB_565 bitmap from that array. Both entry points run the same steps, and a WriterException is
 * printed and yields null.
 */
package app.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具。
 * <p>
 * 封装 ZXing {@link QRCodeWriter}：
 * <ol>
 *   <li>输入字符串先经 {@link QRCodeWriter#encode} 生成 {@link BitMatrix} 位阵列；</li>
 *   <li>逐像素映射为黑白像素写入 {@code int[]}，再用 {@link Bitmap#createBitmap} 生成位图。</li>
 * </ol>
 * 提供固定 400×400 {@link #createQrCode(String)} 和自定义宽高 {@link #createQrCode(String, int, int)} 两个入口。
 * 字符编码硬编码为 UTF-8；content 为 null 或 空字符串 返回 null。
 */
public class QrCodeGenerator {
    /** 生成默认 400×400 二维码位图；null 或空串 返回 null。 */
    public static Bitmap createQrCode(String str) {
        if (null == str || str.isEmpty()) {
            return null;
        }
        Bitmap bitmap = null;
        // 生成二维码
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        // The UTF-8 hint makes non-ASCII text, such as Chinese, encode as UTF-8 bytes rather than
        // in the encoder's default charset.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix bitMatrix = writer.encode(str, BarcodeFormat.QR_CODE, 400, 400, hints);
            int width = 400;
            int height = 400;
            // The buffer is row-major: column x of row y sits at y * width + x, so (3, 2) in a
            // 400-wide image is index 803.
            int[] pixels = new int[width * height];
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // Set bits become opaque black; every other cell, and every cell when the
                    // matrix is null, becomes opaque white.
                    if (bitMatrix != null && bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            // RGB_565 keeps no alpha, and every pixel written above is fully opaque anyway.
            bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /** 生成自定义宽高二维码位图；null 或空串 返回 null；编码异常记录 stacktrace 并返回 null。 */
    public static Bitmap createQrCode(String str, int QR_WIDTH, int QR_HEIGHT) {
        if (null == str || str.isEmpty()) {
            return null;
        }
        Bitmap bitmap = null;
        // 生成二维码
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            // The loops below read cells only within the requested width and height, not the
            // matrix's own dimensions.
            BitMatrix bitMatrix = writer.encode(str, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int width = QR_WIDTH;
            int height = QR_HEIGHT;
            // The whole image is allocated at once: 1000 × 1000 means one million ints at four
            // bytes each.
            int[] pixels = new int[width * height];
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // 按行存放像素：第 y 行第 x 列
                    if (bitMatrix != null && bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
