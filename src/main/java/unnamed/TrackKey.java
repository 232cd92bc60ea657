/*
 * Serves as a key made of an id, two formats, a kind and an index. The constructor rejects an
 * empty id, null formats, and a kind and index that are both nonzero. equals requires the exact
 * same class and compares all five fields, and hashCode combines the same fields.
 */
package unnamed;

import android.text.TextUtils;

public final class TrackKey {

  public final String id;
  public final Format primaryFormat;
  public final Format secondaryFormat;
  public final byte kind;
  public final int index;


  public TrackKey(String id, Format primaryFormat, Format secondaryFormat, int kind, int index) {

      // For example, kind 1 with index 2 fails this check, while kind 0 with index 2 or kind 1
      // with index 0 passes.
      AppUtils.assertCondition(kind == 0 || index == 0);
      if (TextUtils.isEmpty(id)) {
          TSWrapper.throwIllegalArgument();
          throw null;
      }
      this.id = id;
      // getClass throws on a null format, so neither format can be null.
      primaryFormat.getClass();
      this.primaryFormat = primaryFormat;
      secondaryFormat.getClass();
      this.secondaryFormat = secondaryFormat;
      this.kind = (byte) kind;
      this.index = index;
  }

  @Override
  public boolean equals(Object o) {
      if (this == o) {
          return true;
      }
      if (o == null || TrackKey.class != o.getClass()) {
          return false;
      }
      TrackKey that = (TrackKey) o;
      return kind == that.kind
              && index == that.index
              && id.equals(that.id)
              && primaryFormat.equals(that.primaryFormat)
              && secondaryFormat.equals(that.secondaryFormat);
  }

  @Override
  public int hashCode() {
      // With kind 0 and index 0, the seed passed in is (527 * 31 + 0) * 31 = 506447, and the id is
      // then mixed into it.
      int result = SignFormatKt.combineHash(((527 + kind) * 31 + index) * 31, 31, id);
      result = (primaryFormat.hashCode() + result) * 31;
      return secondaryFormat.hashCode() + result;
  }
}
