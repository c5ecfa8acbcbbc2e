package filter;

import android.text.InputFilter;

/**
 * Caps the text at a number of characters; input past the cap is cut.
 */
public class MaxLengthInputFilter extends InputFilter.LengthFilter {

    public MaxLengthInputFilter(int max) {
        super(max);
    }
}
