/*
 * Converts Serializable objects to strings and back through Java object serialization, writing
 * each byte as two letters from 'a' to 'p' (high nibble, then low) instead of hex digits.
 * serialize maps null to an empty string, and deserialize maps null or empty back to null. Any
 * other failure in either direction comes out as an IOException carrying only the message.
 */
package app.widget;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * This class can serialize a Serializable to a String and back to the Object
 *
 */
public class StringCodec {
	public static byte[] hexToBytes(String str) {
		byte[] buffer = new byte[str.length() / 2];
		// each byte is two letters from 'a': high nibble first, then low nibble
		for (int i = 0; i < str.length(); i += 2) {
			int index = i / 2;
			// Example: "pp" gives (15 << 4) cast to byte, which is -16, plus 15, which is -1, the
			// byte 0xFF. An odd-length string throws at its last pair.
			buffer[index] = (byte) ((str.charAt(i) - 'a') << 4);
			buffer[index] += str.charAt(i + 1) - 'a';
		}
		return buffer;
	}
	
	public static Object deserialize(String str) throws IOException {
		if (str == null || str.length() == 0) {
			
			return null;
		
		} else {
			try {
				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(hexToBytes(str));
				ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
				return objectInputStream.readObject();
			} catch (Exception e) {
				throw new IOException(e.getMessage());
			}
		}
	}
	
	public static String bytesToHex(byte[] bytes) {
		StringBuffer objStringBuffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// The mask drops the sign extension of >>, so byte -1 gives 15 for both halves and is
			// written as "pp".
			objStringBuffer.append((char) ((int) ((bytes[i] >> 4) & 0x0f) + 'a'));
			objStringBuffer.append((char) ((int) (bytes[i] & 0x0f) + 'a'));
		}
		return objStringBuffer.toString();
	}
	
	public static String serialize(Serializable obj) throws IOException {
		if (obj==null) {
			return "";
		} else {
			try {
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
				objectOutputStream.writeObject(obj);
				objectOutputStream.close();
				return bytesToHex(byteArrayOutputStream.toByteArray());	
			} catch (Exception e) {
				throw new IOException(e.getMessage());
			}
		}
	}
}
