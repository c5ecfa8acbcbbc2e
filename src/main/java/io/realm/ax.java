package io.realm;

/**
 * The accessor pairs of M3U8DownloadBean's stored fields, through which a managed copy reads and
 * writes them.
 */
public interface ax {
    int realmGet$download_num();

    int realmGet$finish();

    String realmGet$host();

    String realmGet$id();

    int realmGet$lessonId();

    String realmGet$play_list();

    int realmGet$total_num();

    int realmGet$userId();

    void realmSet$download_num(int download_num);

    void realmSet$finish(int finish);

    void realmSet$host(String host);

    void realmSet$id(String id);

    void realmSet$lessonId(int lessonId);

    void realmSet$play_list(String play_list);

    void realmSet$total_num(int total_num);

    void realmSet$userId(int userId);
}
