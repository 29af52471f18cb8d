/*
 * Checks that a chain of EncoderNode objects, each pointing at its parent, writes its bits root
 * first when the nodes write into one BitArray in turn.
 */
package encoding;

import static org.junit.Assert.assertEquals;

import com.google.zxing.common.BitArray;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;

public class EncoderNodeTest {
  @Test
  public void chainWritesItsValuesRootFirst() {
    byte[] text = {(byte) 0xA5, 0x0F};
    EncoderNode last = EncoderNode.EMPTY.addFixed(5, 4).addLength(0, 2).addFixed(1, 1);
    Deque<EncoderNode> chain = new ArrayDeque<>();
    for (EncoderNode node = last; node != null; node = node.getParent()) {
      // Pushing reverses the walk from the last node to the root, so the deque iterates from the
      // root.
      chain.push(node);
    }
    BitArray bits = new BitArray();
    for (EncoderNode node : chain) {
      node.writeTo(bits, text);
    }
    StringBuilder written = new StringBuilder();
    for (int i = 0; i < bits.getSize(); i++) {
      written.append(bits.get(i) ? '1' : '0');
    }
    // 5 in four bits, then the length node's ten bits ending in 00010 (2), then bytes 0xA5 and
    // 0x0F, then the one-bit 1.
    assertEquals("0101" + "11111" + "00010" + "10100101" + "00001111" + "1", written.toString());
  }
}
