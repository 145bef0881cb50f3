package callback;

/**
 * Told by HistoryAdapter when a history row is tapped or long-pressed, with its position in the list.
 */
public interface HistoryItemCallback {
    void openHistoryDetail(int position);

    void confirmDelete(int position);
}
