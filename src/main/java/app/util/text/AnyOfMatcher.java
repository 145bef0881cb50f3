/*
 * Two-argument Kotlin function that finds the earliest position, at or after a start index, where
 * any string of a list occurs in a CharSequence. It returns a Pair of that position and the
 * matched string's length, or null. joinMatches builds one with a single delimiter. With one
 * case-sensitive string it defers to indexOf2; otherwise it walks each position and tries the
 * strings in list order.
 */
package app.util.text;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import checks.NullChecks;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class AnyOfMatcher extends Lambda implements Function2 {

    /**
     * Candidates are tried in list order at each position, so the first listed match wins, not the
     * longest.
     */
    public final List strings;
    public final boolean ignoreCase;

    @Override
    public Object invoke(Object input, Object start) {
        CharSequence receiver = (CharSequence) input;
        // Start index from the caller; negative values are clamped to 0 on the scan path.
        int index = ((Number) start).intValue();

        Pair findAnyOf = null;
        if (receiver == null) {
            NullChecks.throwParameterIsNull("$receiver");
            throw null;
        }

        List strings = this.strings;
        boolean ignoreCase = this.ignoreCase;

        Pair found;

        // A single case-sensitive needle goes to indexOf2 with flag 4, which forces ignoreCase
        // off. For example, receiver "a,b" with strings [","] and start 0 gives index 1, returned
        // as Pair(1, 1).
        if (!ignoreCase && strings.size() == 1) {
            int size = strings.size();

            if (size == 0) {
                throw new NoSuchElementException("List is empty.");
            } else if (size != 1) {
                throw new IllegalArgumentException("List has more than one element.");
            } else {
                String firstItem = (String) strings.get(0);
                int firstIndex = StringsKt.indexOf2(receiver, firstItem, index, false, 4);
                found = firstIndex >= 0 ? new Pair(firstIndex, firstItem) : null;
            }
        } else {
            int i_index = index < 0 ? 0 : index;
            // IntRange is inclusive, so position receiver.length() is also tried; only an empty
            // candidate can match there. A start beyond the length gives an empty range and null.
            IntProgression indices = new IntRange(i_index, receiver.length());
            int current;
            // Strings are compared through String.regionMatches; other CharSequences go through
            // regionMatchesImpl, which compares char by char.
            if (receiver instanceof String) {
                current = indices.getFirst();
                int last = indices.getLast();
                int step = indices.getStep();
                if (step > 0 ? current <= last : current >= last) {
                    while (true) {
                        String str;
                        Iterator iterator = strings.iterator();

                        while (true) {
                            if (!iterator.hasNext()) {
                                str = null;
                                break;
                            }

                            Object candidate = iterator.next();
                            str = (String) candidate;
                            // Example with ignoreCase true, receiver "a,B" and strings ["b", ","]:
                            // position 0 fails both, and position 1 matches ",". So Pair(1, ",")
                            // is found before "b" at position 2.
                            if (StringsJvmKt.regionMatchesAt(str, 0, (String) receiver, current, str.length(), ignoreCase)) {
                                break;
                            }
                        }

                        if (str != null) {
                            found = new Pair<>(current, str);
                            break;
                        }

                        if (current == last) {
                            found = null;
                            break;
                        }

                        current += step;
                    }
                } else {
                    found = null;
                }
            } else {
                current = indices.getFirst();
                int last = indices.getLast();
                int step = indices.getStep();
                if (step > 0 ? current <= last : current >= last) {
                    while (true) {
                        String str;
                        Iterator iterator = strings.iterator();

                        while (true) {
                            if (!iterator.hasNext()) {
                                str = null;
                                break;
                            }

                            Object candidate = iterator.next();
                            str = (String) candidate;
                            if (StringsKt.regionMatchesImpl(str, 0, receiver, current, str.length(), ignoreCase)) {
                                break;
                            }
                        }

                        if (str != null) {
                            found = new Pair<>(current, str);
                            break;
                        }

                        if (current == last) {
                            found = null;
                            break;
                        }

                        current += step;
                    }
                } else {
                    found = null;
                }
            }
        }

        findAnyOf = found;
        // Swaps the matched string for its length, so callers get the match start and its span.
        return findAnyOf != null
                ? new Pair(findAnyOf.getFirst(), ((String) findAnyOf.getSecond()).length())
                : null;
    }

    public AnyOfMatcher(List strings, boolean ignoreCase) {
        // Arity 2 tells the Kotlin Lambda base how many arguments invoke takes.
        super(2);
        this.strings = strings;
        this.ignoreCase = ignoreCase;
    }
}
