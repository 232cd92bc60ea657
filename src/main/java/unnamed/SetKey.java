/*
 * Serves as a value key made of a set of items and an optional extra. Two keys are equal when
 * their sets are equal and their extras are equal or both null. hashCode combines the same two
 * parts, so it stays consistent with equals.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

/**
 * Key made of a set of items and an optional extra object.
 */
public final class SetKey {

  public static final SetKey EMPTY =
      new SetKey(
          CollectionUtils.toSet(new ArrayList<>()),
          /* extra= */ null);

  public final Set items;
  public final MathUtils extra;

  public SetKey(Set items, MathUtils extra) {
    this.items = items;
    this.extra = extra;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof SetKey) {
        SetKey other = (SetKey) obj;
        return other.items.equals(items)
            && AppUtils.equalsNullSafe(other.extra, extra);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For example, a set hash of 0 gives (0 + 1517) * 41 = 62197, and a null extra adds 0.
    int hashCode = (items.hashCode() + 1517) * 41;
    hashCode = hashCode + (extra != null ? extra.hashCode() : 0);
    return hashCode;
  }
}
