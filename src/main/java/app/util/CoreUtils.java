package app.util;

import compare.Equality;

public abstract class CoreUtils {

    public static int compareInts(int x, int y) {
        // Returns only -1, 0 or 1 and avoids x - y, which overflows for inputs like
        // Integer.MIN_VALUE and 1.
        return x < y ? -1 : x > y ? 1 : 0;
    }

    public static int compareLongs(long x, long y) {
        return x < y ? -1 : x > y ? 1 : 0;
    }

    /**
     * Null-safe equality check.  Returns {@code true} if both references are the same, or if
     * {@code obj1} is not null and {@link Object#equals(Object)} returns {@code true}.
     */
    public static boolean equalsSafe(Object obj1, Object obj2) {
        return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
    }

    /**
     * Returns a {@link Equality} for comparing two objects for equality by using
     * {@link #equalsSafe(Object, Object)}.
     */
    public static Equality equalityComparator() {
        return EQUALITY;
    }

    /**
     * One shared stateless instance; equalityComparator always returns this same object.
     */
    static final Equality EQUALITY = new EqualityComparator();

    static final class EqualityComparator implements Equality {

		@Override
		public boolean areEqual(Object obj1, Object obj2) {
			return equalsSafe(obj1, obj2);
		}
    	
    }

    /**
     * Return the given {@code obj} if not {@code null} or throws
     * {@link NullPointerException} with the {@code message}.
     *
     * @param obj     the object to test
     * @param message the message to use for the exception or {@code null} for none
     * @param <T>     the type of the object
     * @return {@code obj} if not null
     * @throws NullPointerException if {@code obj} is null
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static int checkPositive(int i, String name) {
        // Zero is rejected too, e.g. checkPositive(0, "size") throws "size > 0 required but it was
        // 0".
        if (i <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + i);
        }
        return i;
    }
}
