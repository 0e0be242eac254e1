/*
 * Maps healing item names to priority numbers, where a lower number marks a more preferred item.
 * At class load, the static initializer decodes nine item names from stored strings, using three
 * decoders: a keyed cipher, DES, and a repeating-key XOR. Each constructor call then fills a new
 * map with those names and fixed numbers. A decoder that fails returns null, so all such failures
 * share one null key, and the last value put for that key stays.
 */
package telderen.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class PriorityMap extends HashMap<String, Integer>
{
	/**
	 * The cipher key is the digest of the key text; any exception is printed and yields null.
	 */
	private static String decryptWithDigestKey(String encrypted, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(
				MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)),
				"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(
				cipher.doFinal(
					Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static void loadItemNames()
	{
		// Index positions here line up with the priorities put in the constructor.
		itemNames = new String[9];
		itemNames[0] = decryptDes("", "");
		itemNames[1] = decodeXor("", "");
		itemNames[2] = decryptWithDigestKey("", "");
		itemNames[3] = decryptWithDigestKey("", "");
		itemNames[4] = decryptDes("", "");
		itemNames[5] = decodeXor("", "");
		itemNames[6] = decodeXor("", "");
		itemNames[7] = decryptDes("", "");
		itemNames[8] = decryptDes("", "");
	}

	// Base64-decodes the data, then XORs it with the repeating key
	private static String decodeXor(String data, String key)
	{
		data = new String(
			Base64.getDecoder()
				.decode(data.getBytes(StandardCharsets.UTF_8)),
			StandardCharsets.UTF_8);

		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int index = 0;
		for (char c : data.toCharArray())
		{
			// The key index wraps, so with a three-character key the fourth data character uses
			// the first key character again.
			result.append((char) (c ^ keyChars[index++ % keyChars.length]));
		}

		return String.valueOf(result);
	}

	/**
	 * DES takes an 8-byte key, so the digest is cut to its first 8 bytes; failure prints the
	 * exception and returns null.
	 */
	private static String decryptDes(String encrypted, String key)
	{
		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(
				Arrays.copyOf(
					MessageDigest.getInstance("")
						.digest(key.getBytes(StandardCharsets.UTF_8)),
					8),
				"DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(
				cipher.doFinal(
					Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
				StandardCharsets.UTF_8);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	final HealingItemSelector selector;
	private static String[] itemNames;

	/**
	 * itemNames is already filled, because class initialization runs the static block before any
	 * instance is built.
	 */
	PriorityMap(HealingItemSelector selector)
	{
		this.selector = selector;
		// Duplicate names collapse into one entry holding the last value put, so the name at index
		// 8, mapped to 8, is the most preferred.
		put(itemNames[0], Integer.valueOf(22));
		put(itemNames[1], Integer.valueOf(22));
		put(itemNames[2], Integer.valueOf(22));
		put(itemNames[3], Integer.valueOf(20));
		put(itemNames[4], Integer.valueOf(18));
		put(itemNames[5], Integer.valueOf(16));
		put(itemNames[6], Integer.valueOf(14));
		put(itemNames[7], Integer.valueOf(11));
		put(itemNames[8], Integer.valueOf(8));
	}

	static
	{
		loadItemNames();
	}
}
