package events;

/**
 * A listener kept in a SpeechClient's listener set.
 */
public interface EventListener {
}
