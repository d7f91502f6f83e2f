/*
 * A Checksum that ignores its input and always returns an empty digest.
 */
package app.checksum;

public class NoneChecksum extends Checksum {
  public NoneChecksum() {
    name = "None";
    digestLength = 0;
  }

  @Override
  public void update(byte[] buf, int off, int len) {
  }

  @Override
  public byte[] digest() {
    return new byte[0];
  }
}
