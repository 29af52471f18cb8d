/*
 * Represents an encoding as a chain of immutable nodes linked to their parents, starting from
 * EMPTY; addFixed and addLength return a new child and leave the receiver unchanged.
 */
package encoding;

import com.google.zxing.common.BitArray;

abstract class EncoderNode {
  static final EncoderNode EMPTY = new FixedNode(null, 0, 0);

  private final EncoderNode parent;

  EncoderNode(EncoderNode parent) {
    this.parent = parent;
  }

  final EncoderNode addFixed(int value, int size) {
    return new FixedNode(this, value, size);
  }

  final EncoderNode addLength(int prefixSize, int pieceSize) {
    return new LengthNode(this, prefixSize, pieceSize);
  }

  abstract void writeTo(BitArray output, byte[] varying);

  final EncoderNode getParent() {
    return parent;
  }
}
