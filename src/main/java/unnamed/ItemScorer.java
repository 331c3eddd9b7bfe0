/*
 * Single-method interface that returns an int score for one object.
 */
package unnamed;

/**
 * Scores one candidate item (for example a decoder) for a target; higher scores sort first.
 */
public interface ItemScorer {
    int matchScore(Object obj);
}
