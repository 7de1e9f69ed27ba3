package com.selvabex.final_tag;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Styled label/value text for TextViews.
 */
public class HtmlTools {

    /** "label value" with the label in gray; a null value shows as nothing. */
    public static Spanned getHtmlString(String label, String value) {
        return Html.fromHtml("<font color='#808080'>" + TextUtils.htmlEncode(label) + "</font> "
                + TextUtils.htmlEncode(value == null ? "" : value));
    }
}
