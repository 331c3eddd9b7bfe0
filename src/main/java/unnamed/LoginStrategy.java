/*
 * Mutable holder of one route priority. The no-argument constructor leaves priority at 0, and
 * callers set it once the answering route is known.
 */
package unnamed;

/**
 * Connection route chosen for a login. priority is the route that answered (0 = LAN first, rising
 * through DDNS/WAN to relay); from 3 on the session uses longer network timeouts.
 */
public class LoginStrategy {
    public int priority;

    public LoginStrategy() {
    }

    public LoginStrategy(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
