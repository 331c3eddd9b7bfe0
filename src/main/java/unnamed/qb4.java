package unnamed;

/** Value handed to aq3.C by MultiActionRunnable#0. */
public class qb4 {
}
