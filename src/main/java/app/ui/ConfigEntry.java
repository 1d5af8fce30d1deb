package app.ui;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NonNull;

@Data
@AllArgsConstructor
public final class ConfigEntry {

	private final String name;

	private final String uuid;

	private final boolean mojang;

	private final boolean microsoft;

	public ConfigEntry(final @NonNull AccountData data) {
		// Rejects null before any field is read from data.
		if (data == null) {
			throw new NullPointerException(decodeFragment7());
		}
		name = data.getString(decodeFragment8());
		uuid = data.getString(decodeFragment3());
		mojang = data.getBoolean(decodeFragment5());
		microsoft = data.getBoolean(decodeFragment10());
	}

	/** True for either licensed account kind. */
	public boolean hasIndicator() {
		return mojang || microsoft;
	}

	public boolean isIndicatorOn() {
		return microsoft;
	}

	/**
	 * Helper to decode encoded Strings into cleartext.
	 */
	private static byte[] decodeBytes(final long[] ls, final long obfString) {
		// Each long yields 8 bytes, so the output is always ls.length * 8 bytes long, e.g. 5 longs
		// give 40 bytes.
		byte[] bytes = new byte[ls.length * 8];
		// Bytes come out low-order first. Byte j is bits j*8 to j*8+7 of the XORed long. The 0xFF
		// mask keeps the sign-extending shift from leaking into a byte.
		for (int i = 0; i < ls.length; i++)
			for (int j = 0; j < 8; j++)
				bytes[i * 8 + j] = (byte) (((ls[i] ^ obfString) >> j * 8) & 0xFF);
		return bytes;
	}

	private static String decodeFragment1() {
		final byte[] bytes = decodeBytes(new long[] { 5852483147837970320L }, 5852483147837970361L);
		// The count passed to copyOf drops the padding bytes of the last long. It must not exceed
		// ls.length * 8.
		return new String(Arrays.copyOf(bytes, 1), 0, 1);
	}

	private static String decodeFragment2() {
		final byte[] bytes = decodeBytes(new long[] { 6079617900591428623L, 4124816138913114148L }, 4124816138913109313L);
		return new String(Arrays.copyOf(bytes, 10), 0, 10);
	}

	private static String decodeFragment3() {
		final byte[] bytes = decodeBytes(new long[] { -4000485302562125283L }, -4000485300878672024L);
		return new String(Arrays.copyOf(bytes, 4), 0, 4);
	}

	private static String decodeFragment4() {
		final byte[] bytes = decodeBytes(new long[] { 3326727004345620400L, 6650053774859437299L }, 6649989093223659420L);
		return new String(Arrays.copyOf(bytes, 14), 0, 14);
	}

	private static String decodeFragment5() {
		final byte[] bytes = decodeBytes(new long[] { -1897723892860915103L }, -9023085793793703672L);
		// Keeps all 8 bytes and decodes with the platform default charset.
		return new String(bytes);
	}

	private static String decodeFragment6() {
		final byte[] bytes = decodeBytes(new long[] { -3741621967094954581L }, -3733920818884450937L);
		return new String(Arrays.copyOf(bytes, 7), 0, 7);
	}

	private static String decodeFragment7() {
		final byte[] bytes = decodeBytes(new long[] { 3078597342287386890L, 2881249234395798294L, 3453211665670427973L, 3526331632871545609L, 4870972815200703813L }, 4870972419464641381L);
		return new String(Arrays.copyOf(bytes, 37), 0, 37);
	}

	private static String decodeFragment8() {
		final byte[] bytes = decodeBytes(new long[] { 8707848868325393692L }, 8707848867871188082L);
		return new String(Arrays.copyOf(bytes, 4), 0, 4);
	}

	private static String decodeFragment9() {
		final byte[] bytes = decodeBytes(new long[] { 1723179760079160189L, 8539838170114360383L }, 8539838170110387025L);
		return new String(Arrays.copyOf(bytes, 11), 0, 11);
	}

	private static String decodeFragment10() {
		final byte[] bytes = decodeBytes(new long[] { 1524042149842937981L, 7370437803775458683L }, 7370437803778317076L);
		return new String(Arrays.copyOf(bytes, 11), 0, 11);
	}

	@Override
	public String toString() {
		// The order matters: each decoded fragment comes just before the field value it belongs
		// with.
		final StringBuilder builder = new StringBuilder();
		builder.append(decodeFragment2());
		builder.append(getName());
		builder.append(decodeFragment6());
		builder.append(getUuid());
		builder.append(decodeFragment9());
		builder.append(isMojang());
		builder.append(decodeFragment4());
		builder.append(isMicrosoft());
		builder.append(decodeFragment1());
		return builder.toString();
	}

}
