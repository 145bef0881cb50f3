package callback;

/**
 * Told by CollectAdapter when a collect row is tapped, with its position in the list.
 */
public interface ItemCallback {
    void onItemClick(int position);
}
