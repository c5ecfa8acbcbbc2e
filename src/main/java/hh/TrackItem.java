package hh;

/**
 * One selectable stream of a video: a definition of a VOD video or a stream of an m3u8 playlist.
 */
public class TrackItem {
    private String name;
    private String url;
    private int index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
