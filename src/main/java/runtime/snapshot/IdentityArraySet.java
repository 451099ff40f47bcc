package runtime.snapshot;

import java.lang.ref.Reference;

import kotlin.collections.d_2;

import state.ElementReference;
import state.IdentityHashing;

/**
 * A set that holds its elements by reference and compares them by identity.
 * Entries are kept sorted by the precomputed identity hashes so lookups can use binary search.
 */
public final class IdentityArraySet {

    /**
     * The number of elements in the collection.
     */
    private int size;

    /**
     * hashes[i] is the identity hash of values[i]. Both arrays share capacity and order and are
     * sorted ascending by hash.
     */
    private int[] hashes = new int[16];

    private ElementReference[] values = new ElementReference[16];

    /**
     * Retrieves the index of the specified element if present, otherwise
     * returns the negative index of where it would be inserted, minus one.
     */
    private final int indexOf(Object element, int hash) {
        // Binary search over the precomputed hashes.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // + binds before >>>, so this is (low + high) >>> 1. The unsigned shift stays correct
            // even if the sum overflows.
            int mid = low + high >>> 1; // divide by two
            int hash2 = hashes[mid];
            if (hash2 < hash) {
                low = mid + 1;
                continue;
            }
            if (hash2 > hash) {
                high = mid - 1;
                continue;
            }
            Reference reference = values[mid];
            // Equal hashes do not imply the same object. On a hash match without identity, the
            // neighbours sharing that hash are scanned.
            if (element == (reference != null ? reference.get() : null)) {
                return mid;
            }
            return findIdentityMatch(mid, element, hash);
        }
        return -(low + 1); // no match
    }

    private final int findIdentityMatch(int start, Object element, int hash) {
        // Entries with the same hash are adjacent: check downwards from the starting point first
        int down = start - 1;
        while (down >= 0 && hashes[down] == hash) {
            Reference reference = values[down];
            Object other = reference != null ? reference.get() : null;
            if (other == element) {
                return down;
            }
            down--;
        }
        // then upwards
        int up = start + 1;
        int size = this.size;
        while (true) {
            if (up >= size) {
                up = this.size;
                break;
            }
            if (hashes[up] != hash) {
                break;
            }
            Reference reference = values[up];
            if ((reference != null ? reference.get() : null) == element) {
                return up;
            }
            up++;
        }
        // A new element goes after the last entry with the same hash, keeping the order sorted.
        return -(up + 1); // no match, insert after the run of equal hashes
    }

    /**
     * Attempts to add the specified element to this collection.
     *
     * @return true only if the element was not already in the collection.
     */
    public final boolean add(Object element) {
        int size = this.size;
        int hash = IdentityHashing.identityHashCode(element);
        int index;
        if (size > 0) {
            index = indexOf(element, hash);
            if (index >= 0) {
                return false;
            }
        } else {
            index = -1;
        }
        // This decodes the insertion point. For example, index -3 gives 2, and an empty set gives
        // 0.
        int at = -(index + 1);

        ElementReference[] values = this.values;
        int capacity = values.length;
        // Growth only happens when full, so at most one doubling occurs per add.
        if (size == capacity) {
            // Out of space: grow to twice the capacity, leaving a gap at the insertion point
            int newCapacity = capacity * 2;
            ElementReference[] newValues = new ElementReference[newCapacity];
            int[] newHashes = new int[newCapacity];
            int next = at + 1;

            // Copy from the insertion point onwards, shifted by one
            d_2.h(values, newValues, next, at, size);

            // Copy up until the insertion point
            d_2.l(this.values, newValues, 0, 0, at, 6, null);

            // Same for the hashes
            d_2.f(this.hashes, newHashes, next, at, size);
            d_2.k(this.hashes, newHashes, 0, 0, at, 6, null);

            this.values = newValues;
            this.hashes = newHashes;
        } else {
            // Shift the entries from the insertion point up to size by one
            d_2.h(values, values, at + 1, at, size);
            int[] hashes = this.hashes;
            d_2.f(hashes, hashes, at + 1, at, size);
        }
        this.values[at] = new ElementReference(element);
        this.hashes[at] = hash;
        this.size++;
        return true;
    }

    public final int[] getHashes() {
        return hashes;
    }

    public final int getSize() {
        return size;
    }

    public final ElementReference[] getValues() {
        return values;
    }

    /**
     * This does not clear slots. Callers that shrink or rebuild the arrays from
     * getValues/getHashes must keep them sorted and in step.
     */
    public final void setSize(int size) {
        this.size = size;
    }
}
