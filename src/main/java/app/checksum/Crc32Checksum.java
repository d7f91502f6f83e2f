/*
 * Adapts java.util.zip.CRC32 to Checksum and returns the 32-bit value as four bytes.
 */
package app.checksum;

import java.util.zip.CRC32;

public class Crc32Checksum extends Checksum {
  private final CRC32 crc = new CRC32();

  public Crc32Checksum() {
    name = "CRC32";
    digestLength = 4;
  }

  @Override
  public void update(byte[] buf, int off, int len) {
    crc.update(buf, off, len);
  }

  @Override
  public byte[] digest() {
    long value = crc.getValue();
    // Low byte first: a value of 0x12345678 gives 78 56 34 12. The reset then readies the instance
    // for new data.
    final byte[] digest = new byte[] {
        (byte) value,
        (byte) (value >>> 8),
        (byte) (value >>> 16),
        (byte) (value >>> 24),
    };
    crc.reset();
    return digest;
  }
}
