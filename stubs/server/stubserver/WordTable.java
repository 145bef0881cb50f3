// Part of the local stand-in server for the app's remote translate APIs, which are not served:
// the small word table (words.tsv) that the server translates with, word by word.
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class WordTable {
    /** Longest English phrase matched, in words. */
    private static final int MAX_WORDS = 4;
    private static final String WIDE_PUNCT = "，。！？：；";
    private static final String ASCII_PUNCT = ",.!?:;";

    /** The header: one language code a column. */
    private final List<String> columns;
    private final List<String[]> rows = new ArrayList<>();
    /** Per column: cell (lower case) -> row; the first row wins. */
    private final Map<String, Map<String, String[]>> index = new HashMap<>();
    /** Per column: the longest cell, in characters (zh, jp). */
    private final Map<String, Integer> longest = new HashMap<>();

    WordTable(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        columns = List.of(lines.get(0).trim().split("\t"));
        for (int i = 1; i < lines.size(); i++) {
            if (lines.get(i).trim().isEmpty()) {
                continue;
            }
            String[] row = lines.get(i).split("\t");
            rows.add(row);
            for (int c = 0; c < columns.size() && c < row.length; c++) {
                String cell = row[c].trim().toLowerCase(Locale.ROOT);
                index.computeIfAbsent(columns.get(c), k -> new HashMap<>()).putIfAbsent(cell, row);
                longest.merge(columns.get(c), cell.length(), Math::max);
            }
        }
    }

    /** The table column that serves a language code: yue and cht use the zh column. */
    static String column(String lang) {
        return "yue".equals(lang) || "cht".equals(lang) ? "zh" : lang;
    }

    /**
     * Translates text word by word; unknown words pass through. Between a language not in the
     * table and any other, or within one column, the text comes back unchanged.
     */
    String translate(String text, String from, String to) {
        String source = column(from);
        String target = column(to);
        if (source.equals(target) || !columns.contains(source) || !columns.contains(target)) {
            return text;
        }
        int targetColumn = columns.indexOf(target);
        List<String> pieces = "en".equals(source) ? matchWords(text) : matchChars(text, source);
        StringBuilder out = new StringBuilder();
        for (String piece : pieces) {
            // A matched piece is marked by a leading \0 and holds the row's source cell.
            String word = piece;
            if (piece.charAt(0) == '\0') {
                String[] row = index.get(source).get(piece.substring(1));
                word = targetColumn < row.length ? row[targetColumn].trim() : piece.substring(1);
            }
            word = punctuation(word, target);
            if (out.length() > 0 && needsSpace(out.charAt(out.length() - 1), word.charAt(0), target)) {
                out.append(' ');
            }
            out.append(word);
        }
        return out.toString();
    }

    /** English: words (case-insensitive) and single punctuation marks; longest phrase first. */
    private List<String> matchWords(String text) {
        List<String> tokens = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : ' ';
            if (Character.isLetterOrDigit(c) || c == '\'') {
                word.append(c);
                continue;
            }
            if (word.length() > 0) {
                tokens.add(word.toString());
                word.setLength(0);
            }
            if (!Character.isWhitespace(c)) {
                tokens.add(String.valueOf(c));
            }
        }
        Map<String, String[]> cells = index.get("en");
        List<String> pieces = new ArrayList<>();
        int i = 0;
        while (i < tokens.size()) {
            int matched = 0;
            for (int n = Math.min(MAX_WORDS, tokens.size() - i); n > 0 && matched == 0; n--) {
                String phrase = String.join(" ", tokens.subList(i, i + n)).toLowerCase(Locale.ROOT);
                if (Character.isLetterOrDigit(phrase.charAt(0)) && cells.containsKey(phrase)) {
                    pieces.add('\0' + phrase);
                    matched = n;
                }
            }
            if (matched == 0) {
                pieces.add(tokens.get(i));
                matched = 1;
            }
            i += matched;
        }
        return pieces;
    }

    /** Chinese or Japanese: the longest run of characters found in the column, at each place. */
    private List<String> matchChars(String text, String source) {
        Map<String, String[]> cells = index.get(source);
        int max = longest.get(source);
        List<String> pieces = new ArrayList<>();
        StringBuilder unknown = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            String found = null;
            for (int n = Math.min(max, text.length() - i); n > 0 && found == null; n--) {
                String run = text.substring(i, i + n).toLowerCase(Locale.ROOT);
                if (cells.containsKey(run)) {
                    found = run;
                }
            }
            if (found == null && Character.isLetterOrDigit(c) && !isLatin(c)) {
                // An unknown character joins its unknown neighbours into one piece.
                unknown.append(c);
                i++;
                continue;
            }
            if (unknown.length() > 0) {
                pieces.add(unknown.toString());
                unknown.setLength(0);
            }
            int end = i + 1;
            if (found != null) {
                pieces.add('\0' + found);
                end = i + found.length();
            } else if (isLatin(c)) {
                // Latin letters and digits in the text pass through as one word.
                while (end < text.length() && (isLatin(text.charAt(end)) || text.charAt(end) == '\'')) {
                    end++;
                }
                pieces.add(text.substring(i, end));
            } else if (!Character.isWhitespace(c)) {
                pieces.add(String.valueOf(c));
            }
            i = end;
        }
        if (unknown.length() > 0) {
            pieces.add(unknown.toString());
        }
        return pieces;
    }

    private static boolean isLatin(char c) {
        return c < 0x250 && Character.isLetterOrDigit(c);
    }

    /** Full-width marks for zh and jp, plain ones for the rest. */
    private static String punctuation(String word, String target) {
        boolean wide = "zh".equals(target) || "jp".equals(target);
        String from = wide ? ASCII_PUNCT : WIDE_PUNCT;
        String to = wide ? WIDE_PUNCT : ASCII_PUNCT;
        int at = word.length() == 1 ? from.indexOf(word.charAt(0)) : -1;
        return at < 0 ? word : String.valueOf(to.charAt(at));
    }

    /** Words are joined with spaces (none before a mark); for zh and jp only Latin words are. */
    private static boolean needsSpace(char before, char after, String target) {
        if ("zh".equals(target) || "jp".equals(target)) {
            return isLatin(before) && isLatin(after);
        }
        return ASCII_PUNCT.indexOf(after) < 0;
    }
}
