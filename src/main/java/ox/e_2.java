package ox;

/**
 * Told when a wheel of a MultipleTextWheelPicker settles: the column that moved, the picked values
 * joined with "-", and the picked values themselves.
 */
public interface e_2<T> {

    void a(int position, String pickedStr, T pickedData);
}
