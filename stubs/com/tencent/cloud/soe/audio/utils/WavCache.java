// Stand-in for the Tencent Cloud oral-evaluation (SOE) SDK's PCM/WAV file helper (the SDK is not served).
package com.tencent.cloud.soe.audio.utils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes recorded 16 kHz mono 16-bit PCM to a file and turns that file into a WAV file beside it
 * (same name, .wav).
 */
public class WavCache {
    private static final int SAMPLE_RATE = 16000;

    /** Creates (or empties) dir/name and returns a stream to it; null when the file can't be made. */
    public static DataOutputStream creatPmcFileByPath(String dir, String name) {
        try {
            File folder = new File(dir);
            folder.mkdirs();
            return new DataOutputStream(new BufferedOutputStream(new FileOutputStream(new File(folder, name))));
        } catch (IOException e) {
            return null;
        }
    }

    /** Appends the first length samples, little-endian. */
    public static void savePcmData(DataOutputStream out, short[] data, int length) {
        if (out == null || data == null) return;
        try {
            synchronized (out) {
                for (int i = 0; i < Math.min(length, data.length); i++) {
                    out.writeByte(data[i] & 0xff);
                    out.writeByte((data[i] >> 8) & 0xff);
                }
            }
        } catch (IOException ignored) {
        }
    }

    public static void closeDataOutputStream(DataOutputStream out) {
        if (out == null) return;
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }

    /** dir/name (PCM) becomes dir/name-without-extension.wav with a 44-byte RIFF header. */
    public static void makePCMFileToWAVFile(String dir, String name) {
        File pcm = new File(dir, name);
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        File wav = new File(dir, base + ".wav");
        long dataLength = pcm.exists() ? pcm.length() : 0;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(wav))) {
            int byteRate = SAMPLE_RATE * 2;
            out.write(new byte[]{'R', 'I', 'F', 'F'});
            writeInt(out, (int) (36 + dataLength));
            out.write(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
            writeInt(out, 16);
            writeShort(out, 1);
            writeShort(out, 1);
            writeInt(out, SAMPLE_RATE);
            writeInt(out, byteRate);
            writeShort(out, 2);
            writeShort(out, 16);
            out.write(new byte[]{'d', 'a', 't', 'a'});
            writeInt(out, (int) dataLength);
            if (dataLength > 0) {
                try (InputStream in = new FileInputStream(pcm)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                }
            }
        } catch (IOException ignored) {
        }
    }

    private static void writeInt(OutputStream out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
        out.write((v >> 16) & 0xff);
        out.write((v >> 24) & 0xff);
    }

    private static void writeShort(OutputStream out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }
}
