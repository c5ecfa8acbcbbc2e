/*
 * Plain mutable holder pairing an int count with a String text, exposed through public fields and
 * matching getters and setters.
 */
package app.model;

public class ValueHolder {
    public int count;
    public String text;

    public int getCount() {
        return count;
    }

    public String getText() {
        return text;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setText(String text) {
        this.text = text;
    }
}
