/*
 * Turns text into a bracketed, comma-separated list of its characters. For example, "ab1" becomes
 * "(a,b,1)", and null or empty text gives null.
 */
package no.brirotra.planner.stopgroups.details;

import android.text.TextUtils;

public class NoteTextGenerator {

    private static void appendCharactersCommaSeparated(String text, StringBuilder builder) {
        for (int i = 0; i < text.length(); i++) {
            // Every character except the first gets a comma in front of it, because the builder
            // starts out empty.
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(text.charAt(i));
        }
    }

    public static String create(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        appendCharactersCommaSeparated(text, builder);
        builder.insert(0, "(")
            .append(")");
        return builder.toString();
    }
}
