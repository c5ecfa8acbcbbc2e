package live.launch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model3.LessonParam;
import app.model3.RoomParam;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The playback download list: rooms the user asked to download, in the order asked. init clears
 * it; asking again for a room already on the list changes nothing. The callback gets a code (0
 * added, 1 already listed) and a message to show. A listed room's download may be stopped and
 * started again (by its room id, the download page's VOD id), or removed from the list.
 */
public class PageState2 {
    private static final PageState2 INSTANCE = new PageState2();
    private final List<RoomParam> rooms = new ArrayList<>();
    private final List<LessonParam> lessons = new ArrayList<>();
    private final Set<Long> stopped = new HashSet<>();

    public static PageState2 getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        stopped.clear();
        rooms.clear();
        lessons.clear();
    }

    public synchronized List<RoomParam> getRooms() {
        return new ArrayList<>(rooms);
    }

    public synchronized void download(RoomParam roomParam, LessonParam lessonParam,
                                      Function2<Integer, String, Unit> callback) {
        for (RoomParam room : rooms) {
            if (room.getRoomId() == roomParam.getRoomId()) {
                callback.invoke(1, "已在下载列表中");
                return;
            }
        }
        rooms.add(roomParam);
        lessons.add(lessonParam);
        callback.invoke(0, "已加入下载列表");
    }

    public synchronized boolean isStopped(long roomId) {
        return stopped.contains(roomId);
    }

    public synchronized void stopDownload(String vodId) {
        for (RoomParam room : rooms) {
            if (String.valueOf(room.getRoomId()).equals(vodId)) {
                stopped.add(room.getRoomId());
            }
        }
    }

    public synchronized void startDownload(String vodId) {
        stopped.remove(parseRoomId(vodId));
    }

    public synchronized void stopAll() {
        for (RoomParam room : rooms) {
            stopped.add(room.getRoomId());
        }
    }

    public synchronized void startAll() {
        stopped.clear();
    }

    public synchronized void removeDownload(String vodId) {
        for (int i = rooms.size() - 1; i >= 0; i--) {
            if (String.valueOf(rooms.get(i).getRoomId()).equals(vodId)) {
                stopped.remove(rooms.get(i).getRoomId());
                rooms.remove(i);
                lessons.remove(i);
            }
        }
    }

    private static Long parseRoomId(String vodId) {
        try {
            return Long.parseLong(vodId);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
