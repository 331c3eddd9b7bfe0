package unnamed;

import java.util.ArrayList;

/**
 * An ordered list of waiting nodes; WaiterQueue keeps two of them behind one lock.
 */
public final class NodeList extends ArrayList<Object> {
}
