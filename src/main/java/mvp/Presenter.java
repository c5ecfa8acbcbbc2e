package mvp;

import java.util.Map;

/**
 * The live-course screen's presenter: the class info and the list of live lessons.
 */
public interface Presenter extends BasePresenter3 {
    void loadClassInfo(int classID);

    void loadLiveList(Map<String, String> map);
}
