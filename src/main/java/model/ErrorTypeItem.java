package model;

/**
 * One kind of fault a user can report about a question: its number and its name.
 */
public class ErrorTypeItem {
    private final int id;
    private final String name;

    public ErrorTypeItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
