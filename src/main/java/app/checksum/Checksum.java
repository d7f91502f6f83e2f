/*
 * Defines an incremental checksum. Callers feed bytes through update or updateAll, then call
 * digest for the result. create maps a numeric check id to a CRC32, CRC64, SHA-256 or no-op
 * implementation.
 */
package app.checksum;

import java.security.NoSuchAlgorithmException;

import core.ChecksumException;

public abstract class Checksum {
  String name;
  int digestLength;

  public abstract void update(byte[] buf, int off, int len);

  public void updateAll(byte[] buf) {
    update(buf, 0, buf.length);
  }

  public abstract byte[] digest();

  public String getName() {
    return name;
  }

  public int getDigestLength() {
    return digestLength;
  }

  public static Checksum  create(int checkId) throws ChecksumException {
    switch (checkId) {
      case 0:
        return new NoneChecksum();
      case 1:
        return new Crc32Checksum();
      case 4:
        return new Crc64Checksum();
      // If SHA-256 is unavailable, the caught exception falls through to default. create(10) then
      // throws the same way as an unknown id such as create(2).
      case 10:
        try {
          return new Sha256Checksum();
        } catch (NoSuchAlgorithmException e) {
          // Fall through to throw exception.
        }
      default:
        throw new ChecksumException("Unsupported Check ID " + checkId);
    }
  }
}
