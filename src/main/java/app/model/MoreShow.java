/*
 * A value type with no fields: every MoreShow equals every other, all share one fixed hash code,
 * and toString returns one constant text.
 */
package app.model;

public final class MoreShow
{
  @Override
  public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof MoreShow)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    return 169058529;
  }

  @Override
  public String toString() {
    return "MoreShow(id=1, title=Morning Desk Reports Morning Desk Reports Morning Desk Reports Morning Desk Reports, imageUrl=)";
  }
}
