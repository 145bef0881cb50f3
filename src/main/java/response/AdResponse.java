package response;

/**
 * The ad config host's raw answer; ConfigLoader hands over only the parsed config, so callbacks
 * never receive one.
 */
public class AdResponse {
}
