package app.analytics;

/**
 * 事件上报接口。
 */
public interface EventReporter {
    /**
     * 上报事件。
     *
     * @param eventName 事件名称
     * @param eventCategory 事件分类
     * @param eventLabel 事件标签
     */
    void report(String eventName, String eventCategory, String eventLabel);
}
