package live.launch;

import java.util.ArrayList;
import java.util.List;

import app.model3.LessonParam;
import app.model3.RoomParam;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The playback download list: rooms the user asked to download, in the order asked. init clears
 * it; asking again for a room already on the list changes nothing. The callback gets a code (0
 * added, 1 already listed) and a message to show.
 */
public class PageState2 {
    private static final PageState2 INSTANCE = new PageState2();
    private final List<RoomParam> rooms = new ArrayList<>();
    private final List<LessonParam> lessons = new ArrayList<>();

    public static PageState2 getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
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
}
