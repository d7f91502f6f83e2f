/*
 * Computes a 64-bit reflected CRC with four lookup tables built once per class, taking four input
 * bytes per step where it can.
 */
package app.checksum;

public class Crc64Checksum extends Checksum {
  private static final long[][] crcTable = new long[4][256];

  static {
    // crcTable[0][i] is byte i after eight shift-and-XOR steps. Each later table applies eight
    // more steps to the previous table's entry, which is one extra zero byte.
    for (int k = 0; k < 4; ++k) {
      for (int i = 0; i < 256; ++i) {
        long r = k == 0 ? i : crcTable[k - 1][i];

        for (int j = 0; j < 8; ++j) {
          long rem = r & 1;
          r >>>= 1;

          if (rem == 1) {
            r ^= 0xC96C5795D7870F42L;
          }
        }

        crcTable[k][i] = r;
      }
    }
  }

  private long crc = 0xFFFFFFFFFFFFFFFFL;

  public Crc64Checksum() {
    name = "CRC64";
    digestLength = 8;
  }

  @Override
  public void update(byte[] buf, int off, int len) {
    final long[][] t = crcTable;
    int end = off + len;
    int end4 = end - 3; // Only take four bytes at a time while at least four are left.

    while (off < end4) {
      long crc = this.crc;
      int lo = (int) crc;
      // Each low CRC byte is XORed with one input byte. The first input byte needs three more byte
      // steps than the last, so it indexes t[3] and the last byte indexes t[0].
      this.crc = (crc >>> 32)
          ^ (t[3][(lo ^ buf[off]) & 0xFF]
             ^ t[2][((lo >>> 8) ^ buf[off + 1]) & 0xFF])
          ^ t[1][((lo >>> 16) ^ buf[off + 2]) & 0xFF]
          ^ t[0][((lo >>> 24) ^ buf[off + 3]) & 0xFF];
      off += 4;
    }

    // Pick up the remaining bytes of buf one at a time.
    while (off < end) {
      final int buf_byte = buf[off++] & 0xFF;
      final long crc = this.crc;
      this.crc = (crc >>> 8) ^ crcTable[0][buf_byte ^ ((int) crc & 0xFF)];
    }
  }

  @Override
  public byte[] digest() {
    // The CRC is kept inverted while running. digest undoes that, resets, and writes the value low
    // byte first, so empty input gives eight zero bytes.
    long value = ~crc;
    crc = 0xFFFFFFFFFFFFFFFFL;
    final byte[] digest = new byte[8];

    for (int i = 0; i < digest.length; i++) {
      digest[i] = (byte) (value >> (i * 8));
    }

    return digest;
  }
}
