/*
 * Writes unsigned varints, low seven bits first, each byte but the last with its high bit set, and
 * a CRC-32 of a byte array as four bytes.
 */
package wire;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

public class WireEncoder extends VarintLength
{

    public static void writeVarint(OutputStream outputStream, long value) throws IOException
    {
        while((value & ~0x7FL) != 0L)
        {
            // For 300, this writes 0xAC, then the loop ends and 0x02 is written.
            outputStream.write((byte)(value|0x80L));
            value>>>=7;
        }

        outputStream.write((byte) value);
    }

    public static void writeCrc32(OutputStream outputStream,byte[] bytes) throws IOException
    {
        CRC32 crc32 = new CRC32();
        crc32.update(bytes);

        long crc32Checksum = crc32.getValue();

        // little-endian, low four bytes of the checksum
        for (int i = 0; i < 4; ++i)
        {
            outputStream.write((byte)(crc32Checksum >>> (8 * i)));
        }
    }



}
