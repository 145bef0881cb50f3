package app.util.text;

import checks.NullChecks;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public class StringsKt extends StringsJvmKt {

    /**
     * Returns the last valid character index for this [CharSequence].
     */
    public static final int getLastIndex(CharSequence receiver) {
        if (receiver == null) {
            NullChecks.throwParameterIsNull("$receiver");
            throw null;
        }

        // Empty input gives -1.
        return receiver.length() - 1;
    }

    /**
     * Searches [other] in [receiver] between [startIndex] and [endIndex];
     * when [backwards] is set the search runs from [startIndex] down to [endIndex].
     */
    public static final int indexOfCharSequenceImpl(CharSequence receiver, CharSequence other, int startIndex, int endIndex, boolean ignoreCase, boolean backwards) {
        IntProgression indices;
        // A forward search clamps start up to 0 and end down to length. Last is inclusive, so for
        // input length 5, start -3 and end 9 give positions 0..5.
        if (!backwards) {
            indices = new IntRange(startIndex < 0 ? 0 : startIndex, endIndex > receiver.length() ? receiver.length() : endIndex);
        } else {
            // A backward search clamps start down to the last index and end up to 0, stepping -1.
            // For length 5, start 9 and end -2 give 4 down to 0.
            indices = new IntProgression(startIndex > getLastIndex(receiver) ? getLastIndex(receiver) : startIndex, endIndex < 0 ? 0 : endIndex, -1);
        }

        int index;
        int last;
        int step;
        if (receiver instanceof String && other instanceof String) {
            index = indices.getFirst();
            last = indices.getLast();
            step = indices.getStep();
            // An empty progression has no position to try, so the result is -1.
            if (!(step > 0 ? index <= last : index >= last)) {
                return -1;
            } else {
                // other is compared from offset 0 against receiver at index. Positions where other
                // would run past the end of receiver fail instead of throwing.
                while (!StringsJvmKt.regionMatchesAt((String) other, 0, (String) receiver, index, other.length(), ignoreCase)) {
                    // Last is inclusive and is checked before stepping, so index never moves past
                    // it.
                    if (index == last) {
                        return -1;
                    }

                    index += step;
                }

                return index;
            }
        } else {
            index = indices.getFirst();
            last = indices.getLast();
            step = indices.getStep();
            if (step > 0 ? index <= last : index >= last) {
                while (!regionMatchesImpl(other, 0, receiver, index, other.length(), ignoreCase)) {
                    if (index == last) {
                        return -1;
                    }

                    index += step;
                }

                return index;
            } else {
                return -1;
            }
        }
    }


    /**
     * Returns the index within this string of the first occurrence of the specified [string].
     *
     * @param startIndex The index to start the search at; reset to 0 when bit 2 of [flags] is set.
     * @param ignoreCase `true` to ignore character case when matching a string; reset to `false` when bit 4 of [flags] is set.
     */
    public static int indexOf2(CharSequence receiver, String string, int startIndex, boolean ignoreCase, int flags) {
        // Flags are applied before the null checks. For example, startIndex 7, ignoreCase true and
        // flags 6 search from 0 case-sensitively.
        if ((flags & 2) != 0) {
            startIndex = 0;
        }

        if ((flags & 4) != 0) {
            ignoreCase = false;
        }

        if (receiver == null) {
            NullChecks.throwParameterIsNull("$receiver");
            throw null;
        }

        if (string == null) {
            NullChecks.throwParameterIsNull("string");
            throw null;
        }

        // String.indexOf treats a negative start as 0. A start past the end gives -1, except for
        // an empty string, which gives the length. Every other case searches forward up to
        // receiver.length().
        return !ignoreCase && receiver instanceof String ? ((String) receiver).indexOf(string, startIndex) : indexOfCharSequence(receiver, string, startIndex, receiver.length(), ignoreCase, false, 16);
    }

    /**
     * Returns `true` if the string region starting at [thisOffset] in this string equals to the
     * string region starting at [otherOffset] in [other] string.
     *
     * @param ignoreCase `true` to ignore character case when comparing strings.
     */
    public static final boolean regionMatchesImpl(CharSequence receiver, int thisOffset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        if (receiver == null) {
            NullChecks.throwParameterIsNull("$receiver");
            throw null;
        }

        if (other == null) {
            NullChecks.throwParameterIsNull("other");
            throw null;
        }

        // Bounds are checked first, so out-of-range offsets give false instead of an exception.
        // Length 0 with valid offsets gives true.
        if (otherOffset >= 0 && thisOffset >= 0 && thisOffset <= receiver.length() - length && otherOffset <= other.length() - length) {
            for (int index = 0; index < length; ++index) {
                char thisChar = receiver.charAt(thisOffset + index);
                char otherChar = other.charAt(otherOffset + index);
                // Under ignoreCase, chars match if their upper-case forms or their lower-case
                // forms are equal. Checking both covers characters whose case mappings are not
                // one-to-one.
                if (thisChar != otherChar && (!ignoreCase || Character.toUpperCase(thisChar) != Character.toUpperCase(otherChar) && Character.toLowerCase(thisChar) != Character.toLowerCase(otherChar))) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }


    public static int indexOfCharSequence(CharSequence receiver, CharSequence other, int startIndex, int endIndex, boolean ignoreCase, boolean backwards, int flags) {
        // flags & 16 forces a forward search whatever backwards says.
        if ((flags & 16) != 0) {
            backwards = false;
        }

        return indexOfCharSequenceImpl(receiver, other, startIndex, endIndex, ignoreCase, backwards);
    }
}
