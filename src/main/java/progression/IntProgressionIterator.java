/*
 * Walks an int progression one value at a time and ends when the current value equals last.
 */
package progression;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public final int last;
    public boolean hasNext;
    public int next;


    public IntProgressionIterator(int start, int last, int step) {

        this.step = step;
        this.last = last;
        if (this.step > 0 ? start > last : start < last) {
            this.hasNext = false;
        } else {
            this.hasNext = true;
        }

        // An empty iterator parks next at last, so nextInt reaches the last-value check and
        // throws.
        this.next = this.hasNext ? start : this.last;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Reaching last clears hasNext instead of adding the step, so the final value is returned
        // once and nothing is ever added past last.
        if (value == this.last) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }

            this.hasNext = false;
        } else {
            this.next += this.step;
        }

        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }
}
