/*
 * Serves downloaded lessons over HTTP on the loopback address. start binds port 8800 once and runs
 * a daemon thread that accepts one connection at a time and hands it to serve. serve reads the
 * request line, matches its path against PATH, and answers with one of two things: the lesson's
 * local playlist, rewritten by underLesson so each file it names resolves under
 * /playlist/<lessonId>/, or one numbered file from the lesson's folder. The folder is looked up
 * for the user UserManager reports when each request arrives. A request that doesn't match, or
 * asks for something not on disk, gets an empty 404.
 */
package com.weldemex.kuozhi.cuour.util.service;

import android.content.Context;
import android.util.Log;

import com.weldemex.kuozhi.cuour.util.M3U8Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ga.UserManager;

/**
 * The app's local service that downloaded lessons play from (http://localhost:8800/playlist/
 * <lessonId>.m3u8, as the video course page names them): it serves the signed-in user's finished
 * download of the lesson (M3U8Util's folder): its local playlist, each file named there under
 * /playlist/<lessonId>/, and those files. Started once, on the first local play.
 */
public class LocalPlaylistServer {
    private static final String TAG = "LocalPlaylistServer";
    public static final int PORT = 8800;
    /**
     * Group 1 is the lesson id, and group 2 is set only in the /<lessonId>/<n> form:
     * /playlist/42.m3u8 gives (42, null), and /playlist/42/7 gives (42, 7). Both groups are digits
     * only, so the file asked for is always a direct child of the lesson folder.
     */
    private static final Pattern PATH = Pattern.compile("/playlist/(\\d+)(?:\\.m3u8|/(\\d+))");
    /**
     * Non-null once bound, so a second start does nothing; a failed bind leaves it null, so a
     * later start tries again.
     */
    private static ServerSocket serverSocket;

    public static synchronized void start(Context context) {
        if (serverSocket != null) {
            return;
        }
        try {
            // Backlog of 50, bound to localhost only, so only apps on the device can connect.
            serverSocket = new ServerSocket(PORT, 50, InetAddress.getByName("localhost"));
        } catch (IOException e) {
            Log.e(TAG, "port " + PORT + " is taken", e);
            return;
        }
        Context app = context.getApplicationContext();
        // A local copy gives the lambda an effectively final reference to this socket.
        ServerSocket socket = serverSocket;
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                // Requests are answered one after another on this thread, and try-with-resources
                // closes each client after its answer, as the Connection: close header announces.
                // An IOException from accept or serve is logged and the loop goes on.
                try (Socket client = socket.accept()) {
                    serve(app, client);
                } catch (IOException e) {
                    Log.w(TAG, "request failed", e);
                }
            }
        }, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    private static void serve(Context context, Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String request = in.readLine();
        // Reads the headers up to the blank line that ends them, so the whole request is consumed
        // before the answer is written.
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            // the headers are not needed
        }
        // A missing request line, or one without a target, leaves an empty path, which fails the
        // match and ends in a 404.
        String[] parts = request == null ? new String[0] : request.split(" ");
        Matcher path = PATH.matcher(parts.length > 1 ? parts[1] : "");
        byte[] body = null;
        // The default type is for the numbered files; only a found playlist changes it.
        String type = "video/mp2t";
        if (path.matches()) {
            int lessonId = Integer.parseInt(path.group(1));
            String userId = UserManager.INSTANCE.getUserId();
            if (path.group(2) != null) {
                File file = new File(M3U8Util.lessonDir(context, userId, lessonId), path.group(2));
                // A file not yet downloaded gives a null body, and so a 404.
                body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            } else {
                File playlist = M3U8Util.findLocalPlaylist(context, userId, lessonId, 1);
                if (playlist != null) {
                    body = underLesson(new String(Files.readAllBytes(playlist.toPath()), StandardCharsets.UTF_8), lessonId)
                            .getBytes(StandardCharsets.UTF_8);
                    type = "application/vnd.apple.mpegurl";
                }
            }
        }
        // Every outcome writes a status line; a 404 has Content-Length 0 and no body.
        OutputStream out = client.getOutputStream();
        String status = body == null ? "404 Not Found" : "200 OK";
        int length = body == null ? 0 : body.length;
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        if (body != null) {
            out.write(body);
        }
        out.flush();
    }

    /** The local playlist with each file it names (a number, and a key's URI) under "<lessonId>/". */
    private static String underLesson(String playlist, int lessonId) {
        StringBuilder out = new StringBuilder();
        for (String line : playlist.split("\n")) {
            // A key line keeps its tag and has its URI moved under the lesson: URI="k" becomes
            // URI="42/k", which the player resolves against /playlist/42.m3u8 to /playlist/42/k.
            if (line.startsWith("#EXT-X-KEY") && line.contains("URI=\"")) {
                line = line.replace("URI=\"", "URI=\"" + lessonId + "/");
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                line = lessonId + "/" + line;
            }
            out.append(line).append('\n');
        }
        return out.toString();
    }
}
