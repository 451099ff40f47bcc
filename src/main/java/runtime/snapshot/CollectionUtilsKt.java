/*
 * Joins list elements into text and copies lists into hash sets. joinToString builds a
 * StringBuilder and passes it to joinTo. joinTo writes the prefix, the elements with separators,
 * an optional truncation marker and the postfix, formatting each element through appendElement.
 * joinToStringWithDefaults fills in defaults chosen by a bit mask before calling joinToString.
 */
package runtime.snapshot;

import functions.Transform;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class CollectionUtilsKt {
    /**
     * A transform wins when present. Otherwise null and CharSequence values go in as text, where
     * Appendable writes null as the four characters null. A Character goes in as one char, and
     * anything else through String.valueOf.
     */
    private static final void appendElement(Appendable buffer, Object element, Transform transform) throws IOException {
        if (transform != null) {
            buffer.append((CharSequence) transform.invoke(element));
        } else if (element == null ? true : element instanceof CharSequence) {
            buffer.append((CharSequence) element);
        } else if (element instanceof Character) {
            buffer.append(((Character) element).charValue());
        } else {
            buffer.append(String.valueOf(element));
        }
    }

    private static final Appendable joinTo(List list, Appendable buffer, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Transform transform) {
        try {
            buffer.append(prefix);
            int size = list.size();
            int count = 0;
            for (int index = 0; index < size; index++) {
                Object element = list.get(index);
                // The separator is written before the limit check, so a truncated result ends with
                // a separator then the marker. For example, list a, b, c with limit 2 and the
                // default separator gives a, b, ... as the output.
                if (++count > 1) {
                    buffer.append(separator);
                }
                // A negative limit means no cap, so every element is written.
                if (limit >= 0 && count > limit) {
                    break;
                }
                appendElement(buffer, element, transform);
            }
            if (limit >= 0 && count > limit) {
                buffer.append(truncated);
            }
            buffer.append(postfix);
            return buffer;
        } catch (Throwable thrown) {
            // Any failure, including a checked IOException from the Appendable, is rethrown as is.
            throw sneakyThrow(thrown);
        }
    }

    public static final String joinToString(List list, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Transform transform) {
        return ((StringBuilder) joinTo(list, new StringBuilder(), separator, prefix, postfix, limit, truncated,
                transform)).toString();
    }

    /**
     * Calls {@link #joinToString} with the defaults substituted for each argument whose bit is set in the mask.
     */
    public static String joinToStringWithDefaults(List list, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Transform transform, int mask, Object unused) {
        // Example: mask 9 sets bits 1 and 8, replacing the separator with a comma and space and
        // the limit with -1, and keeps the other arguments as passed. The last parameter is never
        // read.
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 8) != 0) {
            limit = -1;
        }
        if ((mask & 16) != 0) {
            truncated = "...";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        return joinToString(list, separator, prefix, postfix, limit, truncated, transform);
    }

    public static final Set toHashSet(List list) {
        // Sized from the list; duplicate elements collapse to one entry.
        HashSet set = new HashSet<>(list.size());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            set.add(list.get(i));
        }
        return set;
    }

    // Rethrows a checked exception (such as the IOException of Appendable) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged while the
        // compiler treats it as unchecked.
        throw (T) thrown;
    }
}
