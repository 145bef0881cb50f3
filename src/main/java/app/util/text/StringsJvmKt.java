package app.util.text;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import checks.NullChecks;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

public class StringsJvmKt extends StringsJvmBase {

    /**
     * Returns `true` if the region of [receiver] starting at [startIndex] and having the given [length]
     * matches the region of [other] starting at [otherOffset].
     *
     * @param ignoreCase `true` to ignore character case when comparing chars.
     */
    public static final boolean regionMatchesAt(String receiver, int startIndex, String other, int otherOffset, int length, boolean ignoreCase) {
        // Null arguments are reported by name before any comparison. If the report returns, throw
        // null raises a NullPointerException instead.
        if (receiver == null) {
            NullChecks.throwParameterIsNull("$receiver");
            throw null;
        }
        if (other == null) {
            NullChecks.throwParameterIsNull("other");
            throw null;
        }

        // String.regionMatches returns false when an offset is negative or a region runs past its
        // string, rather than throwing.
        return ignoreCase
                ? receiver.regionMatches(ignoreCase, startIndex, other, otherOffset, length)
                : receiver.regionMatches(startIndex, other, otherOffset, length);
    }

    /**
     * Splits [input] at every occurrence of [delimiter] and joins the pieces with [separator].
     * Bit 4 of [flags] resets [ignoreCase] to `false`.
     */
    public static String joinMatches(String input, String delimiter, String separator, boolean ignoreCase, int flags) {
        // flags & 4 forces a case-sensitive match. For example, flags 4 with ignoreCase true gives
        // false.
        ignoreCase = (flags & 4) != 0 ? false : ignoreCase;
        List list = Arrays.asList(new String[]{delimiter});
        NullChecks.checkNotNull(list, "ArraysUtilJVM.asList(this)");
        AnyOfMatcher matcher = new AnyOfMatcher(list, ignoreCase);

        Sequence<IntRange> matches = new SplitRangeSequence(input, 0, 0, matcher);
        StringBuilder sb = new StringBuilder("");
        sb.append("");

        int count = 0;
        Iterator iterator = matches.iterator();

        while (iterator.hasNext()) {
            IntRange it = (IntRange) iterator.next();
            if (it == null) {
                NullChecks.throwParameterIsNull("it");
                throw null;
            }

            // IntRange.last is inclusive, so adding 1 gives subSequence its exclusive end. For
            // example, range 2..4 takes characters 2, 3 and 4.
            String transform = input.subSequence(it.getFirst(), it.getLast() + 1).toString();
            ++count;
            // The separator goes only between pieces. Three pieces give piece, sep, piece, sep,
            // piece, and one piece gives no separator.
            if (count > 1) {
                sb.append(separator);
            }

            sb.append(transform);
        }

        sb.append("");
        String result = sb.toString();
        NullChecks.checkNotNull(result, "joinTo(StringBuilder(), \u2026ed, transform).toString()");

        return result;
    }
}
