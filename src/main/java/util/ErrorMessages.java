package util;

/**
 * Builds the speech client's error messages.
 */
public class ErrorMessages {
    public static String concat(StringBuilder builder, String message, String detail) {
        return builder.append(message).append(detail).toString();
    }
}
