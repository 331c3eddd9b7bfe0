package unnamed;

import java.util.ArrayList;

/** A list of CodeListeners that are all told each event code (null when none were added). */
public class ListenerGroup {
    public ArrayList listeners;
}
