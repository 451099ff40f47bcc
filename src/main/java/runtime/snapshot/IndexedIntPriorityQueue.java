/*
 * Keeps a binary min-heap of int keys in which each entry gets a stable integer handle, so an
 * entry can be removed later wherever sifting has moved it. keys and handles are parallel heap
 * arrays. positions maps each live handle to its heap index, while free handles link through
 * positions to the next free one, starting at freeHead. swap keeps both mappings in step on every
 * move.
 */
package runtime.snapshot;

import kotlin.collections.d_2;

public final class IndexedIntPriorityQueue {
    private int[] keys;
    private int[] handles;
    private int[] positions;
    private int size;
    private int freeHead;

    public IndexedIntPriorityQueue() {
        this.keys = new int[16];
        this.handles = new int[16];
        // Unused entries of positions form the free list of handles
        this.positions = new int[this.keys.length];
        this.freeHead = 0;
        for (int i = 0; i < this.keys.length; i++) {
            this.positions[i] = i + 1;
        }
    }

    private final int allocate() {
        // The free list is exhausted when freeHead reaches the array length. Example: at length 16
        // with freeHead 16, the new array of 32 has slot 16 pointing to 17 and so on, so after
        // handing out 16, freeHead becomes 17.
        if (this.freeHead >= this.positions.length) {
            int newSize = this.positions.length * 2;
            int[] newArray = new int[newSize];
            for (int i = 0; i < newSize; i++) {
                newArray[i] = i + 1;
            }
            d_2.k(this.positions, newArray, 0, 0, 0, 14, (Object) null);
            this.positions = newArray;
        }
        int slot = this.freeHead;
        // Pops the head of the free list; the slot's old value is the next free handle.
        this.freeHead = this.positions[slot];
        return slot;
    }

    private final void ensureCapacity(int minRequiredCapacity) {
        // insert asks for only size + 1, so a single doubling is always enough.
        if (minRequiredCapacity <= this.keys.length) {
            return;
        }
        int newSize = this.keys.length * 2;
        int[] newKeysArray = new int[newSize];
        int[] newHandlesArray = new int[newSize];
        d_2.k(this.keys, newKeysArray, 0, 0, 0, 14, (Object) null);
        d_2.k(this.handles, newHandlesArray, 0, 0, 0, 14, (Object) null);
        this.keys = newKeysArray;
        this.handles = newHandlesArray;
    }

    private final void release(int handle) {
        // Pushes the handle back on the free list, so the most recently freed handle is reused
        // first.
        this.positions[handle] = this.freeHead;
        this.freeHead = handle;
    }

    private final void siftDown(int i) {
        int[] keys = this.keys;
        // Indexes at half or above are leaves. For size 5, half is 2: index 0 has children 1 and
        // 2, and index 1 has children 3 and 4.
        int half = this.size >> 1;
        while (i < half) {
            int child = (i + 1) << 1;
            int left = child - 1;
            // The right child is chosen only when it is strictly smaller, so ties go to the left
            // child.
            if (child < this.size && keys[child] < keys[left]) {
                if (keys[child] < keys[i]) {
                    swap(child, i);
                    i = child;
                } else {
                    return;
                }
            } else if (keys[left] < keys[i]) {
                swap(left, i);
                i = left;
            } else {
                return;
            }
        }
    }

    private final void siftUp(int i) {
        int[] keys = this.keys;
        int key = keys[i];
        while (i > 0) {
            // Parent of index i is (i - 1) / 2; for example, index 4 has parent 1. Equal keys stop
            // the climb.
            int parent = ((i + 1) >> 1) - 1;
            if (keys[parent] > key) {
                swap(parent, i);
                i = parent;
            } else {
                return;
            }
        }
    }

    private final void swap(int i, int j) {
        int[] keys = this.keys;
        int[] handles = this.handles;
        int[] positions = this.positions;
        int tmpKey = keys[i];
        keys[i] = keys[j];
        keys[j] = tmpKey;
        int tmpHandle = handles[i];
        handles[i] = handles[j];
        handles[j] = tmpHandle;
        // Each moved handle's position is rewritten so remove can still find it.
        positions[handles[i]] = i;
        positions[handles[j]] = j;
    }

    public final int insert(int key) {
        // Capacity is ensured before size grows, and the handle's position is recorded before
        // siftUp so that swap can update it.
        ensureCapacity(this.size + 1);
        int i = this.size;
        this.size = i + 1;
        int handle = allocate();
        this.keys[i] = key;
        this.handles[i] = handle;
        this.positions[handle] = i;
        siftUp(i);
        return handle;
    }

    public final int peekKeyOr(int defaultValue) {
        // Returns the smallest key, or defaultValue when the heap is empty.
        return this.size > 0 ? this.keys[0] : defaultValue;
    }

    public final void remove(int handle) {
        // The handle must be live, meaning it was returned by insert and has not been removed
        // since.
        int i = this.positions[handle];
        swap(i, this.size - 1);
        this.size--;
        // The last entry now fills the gap and may be smaller or larger than its neighbours, so
        // both sift directions run.
        siftUp(i);
        siftDown(i);
        release(handle);
    }
}
