/*
 * Holds the result of an HTTP exchange in one of two shapes: headers with a response and a
 * non-null value, or headers with an IOException. Lombok generates getters for all four fields.
 * getOrThrow turns the failure shape back into a thrown exception, so callers can read the value
 * in one step.
 */
package app.ui;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import lombok.NonNull;

@lombok.Getter
public final class Outcome<T>
{
	private final Map<String, String> headers;
	
	private final HttpResponse response;
	
	private final T value;

	private final IOException error;

	/**
	 * Success shape: error stays null, which is what makes getOrThrow return the value.
	 */
	public Outcome(@NonNull Map<String, String> headers, @NonNull HttpResponse response, @NonNull T value) {
		if (headers == null) {
			throw new NullPointerException(nullHeadersMessage());
		}
		if (response == null) {
			throw new NullPointerException(nullResponseMessage());
		}
		if (value == null) {
			throw new NullPointerException(nullValueMessage());
		}
		this.headers = headers;
		this.response = response;
		this.value = value;
		this.error = null;
	}

	/**
	 * Failure shape: response and value are null, so their getters return null for an object built
	 * here.
	 */
	public Outcome(@NonNull Map<String, String> headers, @NonNull IOException error) {
		if (headers == null) {
			throw new NullPointerException(nullHeadersMessage());
		}
		if (error == null) {
			throw new NullPointerException(nullErrorMessage());
		}
		this.headers = headers;
		this.response = null;
		this.value = null;
		this.error = error;
	}

	/**
	 * Return the value.
	 * @return The value.
	 * @throws IOException If an error has occurred.
	 */
	public T getOrThrow() throws IOException {
		// Only the failure constructor sets error, so this test tells which constructor built the
		// object.
		if (this.error != null) {
			throw this.error;
		} else {
			return this.value;
		}
	}

	private static String nullHeadersMessage() {
		long[] data = new long[] {
			8723034158030080245L,
			3989481307723684857L,
			8723881551264306427L,
			3989462565475864566L,
			6448337152990271201L
		};
		// Five longs decode to 40 bytes, and copyOf trims them to 35; the String is built with the
		// platform default charset.
		byte[] bytes = Arrays.copyOf(decode(data, 6448337152984758932L), 35);
		return new String(bytes, 0, 35);
	}

	private static String nullResponseMessage() {
		long[] data = new long[] {
			-9171757214706668073L,
			-8163248858042179195L,
			-8365049931020669760L,
			-4201783251429792560L,
			-1898164497166926900L
		};
		// Same scheme with a different key, trimmed from 40 bytes to 39.
		byte[] bytes = Arrays.copyOf(decode(data, -1890332036594726747L), 39);
		return new String(bytes, 0, 39);
	}

	private static String nullValueMessage() {
		long[] data = new long[] {
			-6660470423313373018L,
			-1314404349523318609L,
			-6661311872019454035L,
			-1314387840659276640L,
			-8943541585196276297L
		};
		byte[] bytes = Arrays.copyOf(decode(data, -8943541585201772094L), 35);
		return new String(bytes, 0, 35);
	}

	private static String nullErrorMessage() {
		long[] data = new long[] {
			4376846819368017662L,
			8048191912515568059L,
			2574084136778499061L,
			8045653986243350203L,
			5752379356603521525L
		};
		byte[] bytes = Arrays.copyOf(decode(data, 5752379357344099483L), 36);
		return new String(bytes, 0, 36);
	}

	// Each long is XORed with the key and split into eight bytes, lowest byte first.
	private static byte[] decode(long[] data, long key) {
		byte[] bytes = new byte[data.length * 8];
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < 8; j++) {
				// Example: i = 1 and j = 2 write index 10 from bits 16 to 23 of data[1] ^ key; the
				// 0xff mask drops the sign bits that the arithmetic shift brings in.
				bytes[i * 8 + j] = (byte) ((data[i] ^ key) >> j * 8 & 0xffL);
			}
		}
		return bytes;
	}
}
