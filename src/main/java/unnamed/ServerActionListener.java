package unnamed;

/**
 * Gets the server-sync state ("noDefine", "enable" or "disable") before the selected servers are
 * deleted, so the right confirmation can be asked.
 */
public interface ServerActionListener {
    void confirmDelete(String status);
}
