/*
 * Maps the client's negative error codes to fixed English messages; any other code, including
 * -1006, gives "unknown error". The messages for -1008, -1009 and -1010 are returned with a
 * literal %s, unformatted.
 */
package errors;

/**
 * Messages of the picture translation client's own error codes.
 */
public class ErrorMessages {
    public static String get(int code) {
        switch (code) {
            case -1001:
                return "client not initialised";
            case -1002:
                return "invalid image file";
            case -1003:
                return "no image";
            case -1004:
                return "image file too large";
            case -1005:
                return "image could not be saved";
            case -1007:
                return "empty response";
            case -1008:
                return "response could not be parsed: %s";
            case -1009:
                return "request failed: %s";
            case -1010:
                return "HTTP status %s";
            default:
                return "unknown error";
        }
    }
}
