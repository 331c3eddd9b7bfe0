/*
 * A single-method contract: stop takes no arguments and reports nothing back.
 */
package unnamed;

/**
 * A step of the older library's LoginFlow that can be stopped while it waits or runs; the login
 * screen's cancel button stops every one of them.
 */
public interface Stoppable {
    void stop();
}
