/*
 * Stateless key whose instances are all equal and share one constant hash, so any instance, not
 * just INSTANCE, finds the same map or metadata entry.
 */
package app.topbar;

import navigation.PlaybackProgress;

public final class TopBarContentColorKey implements PlaybackProgress {
  public static final TopBarContentColorKey INSTANCE = new TopBarContentColorKey();

  public TopBarContentColorKey() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TopBarContentColorKey)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return -1301021065;
  }

  @Override
  public String toString() {
    return "TopBarContentColorMetadataKey";
  }
}
