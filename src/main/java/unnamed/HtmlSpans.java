package unnamed;

import android.text.Html;
import android.text.Spanned;

/** Turns the legal HTML into styled text (lists and headings kept compact). */
public final class HtmlSpans {
    private HtmlSpans() {
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
    }
}
