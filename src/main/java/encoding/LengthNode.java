/*
 * Appends one run of raw input bytes as 8-bit units, with a shift and count header before the
 * first byte and, for mid-length runs, a second header later on.
 */
package encoding;

import com.google.zxing.common.BitArray;

/**
 * Writes pieceSize bytes of the varying input, from prefixSize on, behind a shift code (31 in
 * 5 bits) and their count: in 5 bits up to 31 bytes, in 16 bits (count - 31) past 62 bytes; in
 * between, a second shift before byte 31 carries the rest of the count.
 */
final class LengthNode extends EncoderNode {
  private final int prefixSize;
  private final int pieceSize;

  LengthNode(EncoderNode parent, int prefixSize, int pieceSize) {
    super(parent);
    this.prefixSize = prefixSize;
    this.pieceSize = pieceSize;
  }

  @Override
  void writeTo(BitArray output, byte[] varying) {
    for (int i = 0; i < pieceSize; i++) {
      // Headers go before byte 0, and before byte 31 only for runs of 32 to 62. For example, 40
      // bytes give shift, 31, then 31 bytes, then shift, 9, then 9 bytes; 100 bytes give shift, 69
      // in 16 bits, then 100 bytes; a run of 0 writes nothing at all.
      if (i == 0 || (i == 31 && pieceSize <= 62)) {
        output.appendBits(31, 5);
        if (pieceSize > 62) {
          output.appendBits(pieceSize - 31, 16);
        } else if (i == 0) {
          output.appendBits(Math.min(pieceSize, 31), 5);
        } else {
          output.appendBits(pieceSize - 31, 5);
        }
      }
      // varying must hold at least prefixSize + pieceSize bytes, or this read throws.
      output.appendBits(varying[prefixSize + i], 8);
    }
  }
}
