/*
 * Decides whether a whole string matches a wildcard pattern. The public method handles the empty
 * pattern and one single-pattern shortcut itself, then passes the rest to matchesRegex. That
 * method rewrites the pattern into a regular expression through chained string replacements and
 * requires a full match. matchesGlob is a separate recursive matcher for '*' and '?' that works
 * from a pattern index and a string index. The string pieces used for the error messages and for
 * the rewrite are rebuilt on each call by unpacking long arrays with toBytes.
 */
package app.ui;

import java.util.regex.Pattern;

import lombok.NonNull;

/**
 * Matches strings against simple wildcard patterns.
 */
@Deprecated
public class WildcardMatch
{

	public static boolean wildcardMatch ( @NonNull String wildcard, @NonNull String str )
	{
		if ( wildcard == null ) throw new NullPointerException ( nullFirstArgMessage () );
		if ( str == null ) throw new NullPointerException ( nullSecondArgMessage () );
		// An empty pattern matches only the empty string, so ("", "") gives true and ("", "a")
		// gives false.
		if ( wildcard.length () == 0 ) return str.length () == 0;
		if ( wildcard.equals ( fragmentOne() ) ) return true;
		return matchesRegex( wildcard, str );
	}

	private static boolean matchesRegex ( @NonNull String wildcard, @NonNull String str )
	{
		if ( wildcard == null ) throw new NullPointerException ( nullFirstArgMessage () );
		if ( str == null ) throw new NullPointerException ( nullSecondArgMessage () );

		// modify the wildcard into regex. Java String-replace can't handle regexp
		wildcard = fragmentTwo() +
				wildcard.replace( fragmentPairA(), fragmentSeven() )
						.replace( fragmentSingle(), fragmentFive() )
						.replace( fragmentOne(), fragmentSix() ) +
				fragmentPairA();

		// The pattern is compiled again on every call, and matches() requires all of str to fit,
		// not just a substring.
		return Pattern.compile( wildcard ).matcher( str ).matches();
	}

	/**
	 * w and i are the current positions in the pattern and in str. The loop consumes literal and
	 * '?' characters in step and recurses at the first '*'.
	 */
	private static boolean matchesGlob ( @NonNull String wildcard, @NonNull String str, int w, int i )
	{
		if ( wildcard == null ) throw new NullPointerException ( nullFirstArgMessage () );
		if ( str == null ) throw new NullPointerException ( nullSecondArgMessage () );

		// Match a prefix that doesn't contain any * wildcards:
		while ( w < wildcard.length () )
		{
			char c = wildcard.charAt ( w );
			if ( c == '*' )
			{
				w++;
				// Wildcard found, try matching the rest from each position starting at i:
				int iLimit = i;
				// Tries the rest of the pattern from each remaining position of str. For example,
				// "a*c" on "abc" recurses with w=2 at i=1, which fails on 'b', and then at i=2,
				// which matches 'c'.
				while ( iLimit < str.length () )
				{
					if ( matchesGlob ( wildcard, str, w, iLimit ) ) return true;
					iLimit++;
				}
				return false;
			}
			if ( i >= str.length () ) return false;
			if ( c != '?' && c != str.charAt ( i ) ) return false;
			i++;
			w++;
		}

		// Once the pattern runs out, the match holds if str is also used up, or if the pattern
		// ends in '*'.
		return i >= str.length () || wildcard.charAt ( wildcard.length () - 1 ) == '*';
	}



	/** Unpacks each key-xored long into eight bytes, lowest byte first */
	private static byte[] toBytes(long[] data, long key) {
		byte[] bytes = new byte[8 * data.length];
		for (int i = 0; i < data.length; i++)
			for (int idx = 0; idx < 8; idx++)
				bytes[8*i+idx] = (byte)((data[i] ^ key) >> (8*idx) & 0x00FF);
		return bytes;
	}


	/**
	 * Takes only the first 39 of the 40 unpacked bytes and decodes them with the platform default
	 * charset.
	 */
	private static String nullFirstArgMessage() {
		return new String(toBytes(new long[] { -3201068444348660487L, -2552550071094885202L, -2752673291814647317L, -7523947945685499397L, -5220366706149499161L }, -5196621433290183282L), 0, 39);
	}

	private static String nullSecondArgMessage() {
		// Uses all 32 unpacked bytes, decoded with the platform default charset.
		return new String(toBytes(new long[] { 7965283427070668023L, 3568360935499704815L, 7538550869518662122L, 8108528120585266596L }, 2083814448399862916L));
	}

	private static String fragmentOne() {
		return new String(toBytes(new long[] { -1231711724048560453L }, -1231711724048560495L), 0, 1);
	}

	private static String fragmentTwo() {
		return new String(toBytes(new long[] { -4761275926477047811L }, -4761275926477068639L), 0, 2);
	}

	private static String fragmentPairA() {
		return new String(toBytes(new long[] { 9062364346620647686L }, 9062364346620664922L), 0, 2);
	}

	private static String fragmentSingle() {
		return new String(toBytes(new long[] { 3156743387764474155L }, 3156743387764474132L), 0, 1);
	}

	private static String fragmentFive() {
		return new String(toBytes(new long[] { -8797728947414056802L }, -8797728600932973118L), 0, 5);
	}

	private static String fragmentSix() {
		return new String(toBytes(new long[] { -2609669793508207782L }, -2609617754981001722L), 0, 6);
	}

	private static String fragmentSeven() {
		return new String(toBytes(new long[] { 6859086359634866108L }, 6872777764640860896L), 0, 7);
	}

}
