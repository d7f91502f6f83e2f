/*
 * Wraps a SHA-256 MessageDigest as a Checksum. The constructor throws NoSuchAlgorithmException
 * when the platform lacks the algorithm.
 */
package app.checksum;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256Checksum extends Checksum {
  private final MessageDigest messageDigest;

  public Sha256Checksum() throws NoSuchAlgorithmException {
    name = "SHA-256";
    // The digest is 32 bytes, matching SHA-256's 256-bit output.
    digestLength = 32;
    messageDigest = MessageDigest.getInstance("SHA-256");
  }

  @Override
  public void update(byte[] buf, int off, int len) {
    messageDigest.update(buf, off, len);
  }

  @Override
  public byte[] digest() {
    byte[] digest = messageDigest.digest();
    messageDigest.reset();
    return digest;
  }
}
