/*
 * A leaf that appends a fixed bit pattern and ignores the varying bytes.
 */
package encoding;

import com.google.zxing.common.BitArray;

/**
 * Writes one value in a fixed number of bits.
 */
final class FixedNode extends EncoderNode {
  private final short value;
  private final short size;

  FixedNode(EncoderNode parent, int value, int size) {
    super(parent);
    this.value = (short) value;
    this.size = (short) size;
  }

  @Override
  void writeTo(BitArray output, byte[] varying) {
    // Both fields were narrowed to short when stored and widen back here; appendBits writes the
    // low size bits of value.
    output.appendBits(value, size);
  }
}
