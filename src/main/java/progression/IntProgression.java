/*
 * Represents an arithmetic sequence of ints from start by step, with end moved to the last element
 * the sequence actually reaches. IntProgressionIterator walks it and stops only when it meets end
 * exactly, so the constructor's adjustment is what lets iteration finish. equals and hashCode
 * treat every empty progression as the same value.
 */
package progression;

import java.util.Iterator;

import math.MathUtils;

/**
 * 带步长的整数数列，构造时会把 end 调整为数列中实际的最后一个元素。
 */
public class IntProgression implements Iterable<Integer> {
    public final int start;
    public final int end;
    public final int step;

    public IntProgression(int start, int end, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero");
        } else {
            this.start = start;
            if (step > 0) {
                if (start < end) {
                    // For a rising progression, end drops to the last element it can reach: start
                    // 0, end 9, step 4 gives end 8 (0, 4, 8).
                    end -= MathUtils.mod(MathUtils.mod(end, step) - MathUtils.mod(start, step), step);
                }

                this.end = end;
                this.step = step;
            } else {
                if (step >= 0) {
                    throw new IllegalArgumentException("Step is zero.");
                }

                if (start > end) {
                    // Mirrors the rising case: start 9, end 0, step -4 raises end to 1 (9, 5, 1).
                    end += MathUtils.mod(MathUtils.mod(start, -step) - MathUtils.mod(end, -step), -step);
                }

                this.end = end;
                this.step = step;
            }

        }
    }

    @Override
    public Iterator iterator() {
        return new IntProgressionIterator(this.start, this.end, this.step);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntProgression) {
            // Any two empty progressions are equal whatever their bounds, which matches the -1
            // hash below.
            if (this.isEmpty() && ((IntProgression) other).isEmpty()) {
                return true;
            } else {
                return this.start == ((IntProgression) other).start && this.end == ((IntProgression) other).end && this.step == ((IntProgression) other).step;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.isEmpty() ? -1 : (this.start * 31 + this.end) * 31 + this.step;
    }

    public boolean isEmpty() {
        // Empty when start is already past end in the step's direction; for example, 5..3 with
        // step 1 is empty.
        return this.step > 0 ? this.start > this.end : this.start < this.end;
    }

    @Override
    public String toString() {
        return this.step > 0 ? this.start + ".." + this.end + " step " + this.step : this.start + " downTo " + this.end + " step " + -this.step;
    }
}
