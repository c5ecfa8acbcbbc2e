package picker;

import java.util.List;

/** Hears the options picked in an OptionsPicker: per column the index, the value and its code. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(List<Integer> positions, List<String> values, List<String> codes);
}
