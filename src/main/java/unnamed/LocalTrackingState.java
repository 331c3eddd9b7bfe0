/*
 * Mutable state bundle: an ItemBuffer, a pending list, a LoadCallback built from 5 and this
 * object, a listener slot and a dirty flag, plus a ThreadLocal shared by all instances.
 */
package unnamed;

import java.util.ArrayList;

public final class LocalTrackingState {
   public static final ThreadLocal threadState = new ThreadLocal<>();
   public final ItemBuffer buffer = new ItemBuffer(0);
   public final ArrayList pending = new ArrayList<>();
   public final LoadCallback flushTask = new LoadCallback(5, this);
   public FixedSizePool listener;
   public boolean dirty = false;
}
