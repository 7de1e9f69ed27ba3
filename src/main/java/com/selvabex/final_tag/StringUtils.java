package com.selvabex.final_tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Splitting, joining and formatting of text.
 */
public class StringUtils {

    /** Splits on the literal separator; the list is a mutable ArrayList (trailing empty parts dropped). */
    public static List<String> getListToString(String src, String sep) {
        return new ArrayList<>(Arrays.asList(src.split(Pattern.quote(sep))));
    }

    /** String.format with positional arguments such as %1$s and %2$d. */
    public static String getTextJoint(String format, Object... args) {
        return String.format(format, args);
    }

    /** Joins the items with the separator; an empty list gives "". */
    public static String arraysToString(List<String> list, String sep) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(sep);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /** The items as an array, in order. */
    public static String[] arraysToList(List<String> list) {
        return list.toArray(new String[0]);
    }

    /**
     * Escapes free text so that it can stand inside a JSON string value (backslash, quote, line
     * breaks, tab), as the server places sent content into its JSON replies.
     */
    public static String upJson(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            switch (c) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                default:
                    builder.append(c);
            }
        }
        return builder.toString();
    }
}
