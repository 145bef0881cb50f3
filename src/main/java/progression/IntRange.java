/*
 * An IntProgression fixed at step 1, whose equality, hash and text use only start and end.
 */
package progression;

/**
 * 步长为 1 的整数区间。
 */
public final class IntRange extends IntProgression {
    /**
     * 1..0 is empty because start exceeds end.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);
    public static final IntRange NULL = null;

    public IntRange(int start, int end) {
        super(start, end, 1);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only start and end, because the step is always 1. All empty ranges are equal.
        if (obj instanceof IntRange) {
            if (this.isEmpty() && ((IntProgression) obj).isEmpty()) {
                return true;
            } else {
                return this.start == ((IntProgression) obj).start && this.end == ((IntProgression) obj).end;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Empty ranges hash to -1, which agrees with equals.
        return this.isEmpty() ? -1 : this.start * 31 + this.end;
    }

    @Override
    public boolean isEmpty() {
        return this.start > this.end;
    }

    @Override
    public String toString() {
        return this.start + ".." + this.end;
    }
}
