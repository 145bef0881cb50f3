/*
 * Open-addressing hash set with linear probing over a power-of-two table, where null marks an
 * empty slot. add probes from the mixed hash of the key and doubles the table when count reaches
 * threshold; deleteSlot shifts later entries of a probe run back into the hole, so probes that
 * stop at null stay correct.
 */
package util;

public final class ObjectSet<T> {
    public int count;
    public int mask;
    public int threshold;
    public T[] table;

    public ObjectSet() {
        // numberOfLeadingZeros(15) is 28, so the table starts with 16 slots: mask 15, threshold
        // 12.
        int tableSize = 1 << (32 - Integer.numberOfLeadingZeros(15));
        this.mask = tableSize - 1;
        this.threshold = (int) (tableSize * 0.75f);
        this.table = (T[]) new Object[tableSize];
    }

    public boolean add(T key) {
        T[] table = this.table;
        int mask = this.mask;
        // key must not be null, as its hashCode is called; a duplicate by equals returns false and
        // leaves the set unchanged.
        int hashCode = hash(key.hashCode());
        int index = mask & hashCode;
        T other = table[index];
        if (other != null) {
            if (other.equals(key)) {
                return false;
            }
            // linear probing until a free slot or the same key is found
            while (true) {
                index = ((index + 1) & mask);
                other = table[index];
                if (other == null) {
                    break;
                }
                if (other.equals(key)) {
                    return false;
                }
            }
        }
        table[index] = key;
        int newCount = this.count + 1;
        this.count = newCount;
        // Example: the 12th element reaches threshold 12, so the table doubles to 32 slots with
        // threshold 24.
        if (newCount < this.threshold) {
            return true;
        }
        T[] oldTable = this.table;
        int oldCapacity = oldTable.length;
        int newCapacity = oldCapacity << 1;
        int newMask = newCapacity - 1;
        T[] newTable = (T[]) new Object[newCapacity];
        int remaining = newCount;
        while (true) {
            int next = remaining - 1;
            if (remaining == 0) {
                this.mask = newMask;
                this.threshold = (int) (newCapacity * 0.75f);
                this.table = newTable;
                return true;
            }
            // Scans the old table downward from its end, stopping once count elements have been
            // moved.
            do {
                oldCapacity--;
            } while (oldTable[oldCapacity] == null);
            int newHash = hash(oldTable[oldCapacity].hashCode());
            int newIndex = newMask & newHash;
            if (newTable[newIndex] != null) {
                do {
                    newIndex = ((newIndex + 1) & newMask);
                } while (newTable[newIndex] != null);
            }
            newTable[newIndex] = oldTable[oldCapacity];
            remaining = next;
        }
    }

    public static int hash(int h) {
        // The multiply spreads the bits and the xor folds the high half into the low half, which
        // the mask keeps.
        int mixed = h * -1640531527;
        return mixed ^ (mixed >>> 16);
    }

    public boolean deleteSlot(int deletedSlot, T[] table, int mask) {
        // deletedSlot must hold an element of this set, whose own table and mask are passed in;
        // count drops first and the result is always true.
        this.count--;
        while (true) {
            int slot = deletedSlot + 1;
            while (true) {
                slot &= mask;
                T key = table[slot];
                if (key == null) {
                    table[deletedSlot] = null;
                    return true;
                }
                int home = hash(key.hashCode()) & mask;
                // move the entry back unless its home slot lies cyclically between the freed slot and its position
                if (deletedSlot <= slot ? deletedSlot >= home || home > slot : deletedSlot >= home && home > slot) {
                    table[deletedSlot] = key;
                    deletedSlot = slot;
                    break;
                }
                slot++;
            }
        }
    }
}
