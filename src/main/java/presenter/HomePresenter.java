package presenter;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.home.view.HomeView;
import app.http.ApiClient;
import mvp.RequestPresenter;

/**
 * The course home's sections, each from its own call: banner, news, live (open) courses, free
 * question banks, free courses and hot classes; an exam's mode, a live course's reservation and the
 * user's check. Each section tells the screen when its call is over (showError with the section's
 * tag, after the data or the failure), so the screen can end its pull-to-refresh once all are in.
 */
public class HomePresenter extends RequestPresenter<HomeView> {

    public HomePresenter(HomeView view) {
        super(view);
    }

    private ApiService api() {
        return ApiClient.getInstance().createService(ApiService.class);
    }

    public void getBanners(String type, String categoryId) {
        request(api().listDecorationPosters(type, categoryId),
                (view, entity) -> {
                    view.onBannerLoaded(entity);
                    view.showError("banner");
                },
                (view, e) -> view.showError("banner"));
    }

    public void getNews(String type, String categoryId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("categoryId", categoryId);
        request(api().listArticles(params),
                (view, entity) -> {
                    view.onNewsLoaded(entity);
                    view.showError("news");
                },
                (view, e) -> view.showError("news"));
    }

    /** The free question banks of the category (params: categoryId, pageIndex, pageSize). */
    public void getFreeTopics(Map<String, String> params) {
        request(api().listDecorationExams("mobile", params.get("categoryId")),
                (view, entity) -> {
                    view.onEllaRiaHomeLoaded(entity);
                    view.showError("free_topic");
                },
                (view, e) -> view.showError("free_topic"));
    }

    public void getOpenCourses(String type, Map<String, String> params) {
        request(api().listNewOpenCourses(type, params),
                (view, entity) -> {
                    view.onLiveCourseLoaded(entity);
                    view.showError("live_course");
                },
                (view, e) -> view.showError("live_course"));
    }

    /** The hot classes of the category. */
    public void bindMobile(String type, String categoryId) {
        request(api().listClassroomsByType(type, categoryId),
                (view, entity) -> {
                    view.onClassInfoLoaded(entity);
                    view.showError("hot_class");
                },
                (view, e) -> view.showError("hot_class"));
    }

    public void getFreeCourses(String type, String categoryId) {
        request(api().listFreeCoursesByType(type, categoryId),
                (view, entity) -> {
                    view.onFreeCourseLoaded(entity);
                    view.showError("free_course");
                },
                (view, e) -> view.showError("free_course"));
    }

    public void getEllaRiaMode(int modeId) {
        request(api().getExamMode(modeId),
                (view, entity) -> {
                    view.showError("mode_info");
                    view.onEllaRiaModeLoaded(entity);
                },
                (view, e) -> {
                    view.showError("mode_info");
                    view.onMessage(e.getServerMessage());
                });
    }

    public void reserveLiveCourse(Map<String, String> params) {
        request(api().createReservation(params),
                (view, entity) -> view.onLiveCourseUpdated(entity),
                (view, e) -> view.onMessage(e.getServerMessage()));
    }

    public void checkUser() {
        request(api().getUserInfo(),
                (view, entity) -> view.onUserChecked(entity.getData()),
                (view, e) -> {
                });
    }
}
