/*
 * Names three states for a child change: none, adding or removing.
 */
package unnamed;

public enum ChildChangeKind {
  NONE,
  ADDING,
  REMOVING;

  ChildChangeKind() {
  }
}
