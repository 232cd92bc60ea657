/*
 * Stores a bit grid row by row in an int array, with stride ints per row. get finds a single bit
 * from its coordinates, and the Object methods copy, compare, hash and render the whole grid from
 * width, height, stride and bits.
 */
package unnamed;

import java.util.Arrays;

/**
 * A 2D matrix of bits, where x is the column position and y is the row position.
 *
 * <p>The bits are stored in a 1-D array of 32-bit ints, and each row begins with a new int.</p>
 */
public final class BitMatrix implements Cloneable {

  public int width;
  public int height;
  /**
   * Number of ints per row; get assumes row y starts at index y * stride in bits.
   */
  public int stride;
  public int[] bits;

  public BitMatrix() {}

  /**
   * x / 32 picks the int within row y, and x & 0x1f picks the bit, lowest bit first. For example,
   * x = 37, y = 2 and stride 3 read bit 5 of bits[7]. Nothing checks x against width.
   */
  public boolean get(int x, int y) {
    int offset = y * stride + (x / 32);
    return ((bits[offset] >>> (x & 0x1f)) & 1) != 0;
  }

  /**
   * The bits array is cloned, so changes to the copy do not reach this matrix.
   */
  @Override
  public Object clone() {
    int w = width;
    int h = height;
    int sd = stride;
    int[] bts = bits.clone();

    BitMatrix bm = new BitMatrix();
    bm.width = w;
    bm.height = h;
    bm.stride = sd;
    bm.bits = bts;
    return bm;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BitMatrix)) {
      return false;
    }
    BitMatrix other = (BitMatrix) o;

    int otherwidth = other.width;
    int otherheight = other.height;
    int otherstride = other.stride;

    int w = width;
    int h = height;
    int sd = stride;

    int[] thisBits = bits;
    int[] otherBits = other.bits;

    return w == otherwidth && h == otherheight && sd == otherstride && Arrays.equals(thisBits, otherBits);
  }

  /**
   * Mixes width, height and stride with Arrays.hashCode of the bits, the same fields that equals
   * compares.
   */
  @Override
  public int hashCode() {

    int width = this.width;
    int hash = (((width * 31 + width) * 31 + height) * 31 + stride) * 31;

    int[] bits = this.bits;
    return Arrays.hashCode(bits) + hash;
  }

  /**
   * A set bit prints as "X " and a clear bit as two spaces, and each row ends with a newline. Each
   * cell takes two characters, so the (width + 1) * height size is only a starting capacity.
   */
  @Override
  public String toString() {

    int height = this.height;
    int width = this.width;

    StringBuilder result = new StringBuilder((width + 1) * height);
    int y = 0;
    while(true) {
      if (!(y < height)) {
        break;
      }

      int i = 0;

      while(true) {
        if (!(i < width)) {
          break;
        }

        boolean bit = get(i, y);
        String space = bit ? "X " : "  ";
        result.append(space);
        i = i + 1;
      }

      String newline = "\n";
      result.append(newline);
      y += 1;
    }

    String actualstr = result.toString();
    return actualstr;
  }
}
