package html;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Turns a question's HTML text into the styled text a TextView shows.
 */
public class HtmlUtils {

    public static Spanned fromHtml(TextView view, String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
