/*
 * Builds random short names from a random seed string, a random fragment and two digits from 1 to
 * 9. Both word arrays are filled once, when the class is initialized. Each entry comes from its
 * own decodeLabel method. That method XORs one or two stored longs with a key through unpackBytes,
 * keeps a fixed number of leading bytes and turns them into a String. generate then keeps only the
 * fragments that fit the chosen seed within 14 characters and appends one fragment and two digits.
 * The only shared state is the two arrays and one Random instance, so no call order is needed
 * beyond class initialization.
 */
package app.ui;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * All members are static; generate is the only public method, and every other method exists to
 * fill seeds and fragments during static initialization.
 */
public final class NameGenerator {
    /**
     * A single unseeded Random is shared by every generate call, so results differ between runs
     * and cannot be reproduced without changing this to a seeded instance.
     */
    private static final Random random = new Random();

    /**
     * Entries are listed in a deliberate order that does not follow the method numbers; generate
     * picks an index uniformly, so the order only affects which index maps to which string. The
     * decodeLabel methods read no static fields, so running them here during initialization does
     * not depend on field order.
     */
    private static final String[] seeds = {
        decodeLabel54(),
        decodeLabel81(),
        decodeLabel82(),
        decodeLabel38(),
        decodeLabel18(),
        decodeLabel15(),
        decodeLabel21(),
        decodeLabel7(),
        decodeLabel65(),
        decodeLabel69(),
        decodeLabel66(),
        decodeLabel29(),
        decodeLabel58(),
        decodeLabel42(),
        decodeLabel46(),
        decodeLabel2(),
        decodeLabel5(),
        decodeLabel70(),
        decodeLabel35(),
        decodeLabel80(),
        decodeLabel73(),
        decodeLabel56(),
        decodeLabel9(),
        decodeLabel24(),
        decodeLabel41(),
        decodeLabel20(),
        decodeLabel57(),
        decodeLabel13(),
        decodeLabel43(),
        decodeLabel40(),
        decodeLabel28(),
        decodeLabel12(),
        decodeLabel75(),
        decodeLabel26(),
        decodeLabel23(),
        decodeLabel51(),
        decodeLabel79(),
        decodeLabel44(),
        decodeLabel53(),
        decodeLabel3(),
        decodeLabel47(),
        decodeLabel49(),
        decodeLabel63(),
        decodeLabel17(),
        decodeLabel14(),
        decodeLabel6(),
        decodeLabel76(),
        decodeLabel16(),
        decodeLabel8(),
        decodeLabel1(),
        decodeLabel22(),
        decodeLabel72(),
        decodeLabel39(),
        decodeLabel11(),
        decodeLabel59(),
        decodeLabel74(),
        decodeLabel52(),
        decodeLabel4(),
        decodeLabel45(),
        decodeLabel30(),
        decodeLabel83(),
        decodeLabel78(),
        decodeLabel19()
    };

    /**
     * Candidate suffixes for generate. This array is built the same way as seeds, from a separate
     * set of decodeLabel methods, and generate filters it against the length of the chosen seed on
     * every call.
     */
    private static final String[] fragments = {
        decodeLabel61(),
        decodeLabel60(),
        decodeLabel25(),
        decodeLabel36(),
        decodeLabel33(),
        decodeLabel31(),
        decodeLabel37(),
        decodeLabel48(),
        decodeLabel27(),
        decodeLabel10(),
        decodeLabel71(),
        decodeLabel55(),
        decodeLabel62(),
        decodeLabel64(),
        decodeLabel68(),
        decodeLabel34(),
        decodeLabel32(),
        decodeLabel77(),
        decodeLabel67(),
        decodeLabel50()
    };

    /**
     * The first of three decode shapes: one long, whose eight unpacked bytes are cut down to a
     * fixed prefix (here six) before becoming a String. This one fills a slot near the end of
     * seeds.
     */
    private static String decodeLabel1() {
        long[] longArray = new long[1];
        longArray[0] = -4282007454596871623L;
        // unpackBytes returns eight bytes for a one-element array, byte 0 being the lowest eight
        // bits of the XOR of the stored long and the key.
        byte[] encodedBytes = unpackBytes(longArray, -4282027661829493910L);
        // Keeps bytes 0 to 5 and drops the two highest-order bytes of the XOR result; a length
        // above eight would pad with zero bytes instead.
        encodedBytes = Arrays.copyOf(encodedBytes, 6);
        // Decodes exactly the six kept bytes with the platform default charset, so the character
        // count equals six only when each byte maps to one character.
        return new String(encodedBytes, 0, 6);
    }

    /**
     * The second shape: one long whose full eight unpacked bytes are decoded without trimming, so
     * the String is built from all eight bytes.
     */
    private static String decodeLabel2() {
        long[] longArray = new long[1];
        longArray[0] = -8620660487630396357L;
        byte[] encodedBytes = unpackBytes(longArray, -1065047768210799233L);
        // The single-argument String constructor decodes the whole array with the platform default
        // charset; no length is passed, so every one of the eight bytes counts.
        return new String(encodedBytes);
    }

    private static String decodeLabel3() {
        long[] longArray = new long[1];
        longArray[0] = -2242940753905616708L;
        byte[] encodedBytes = unpackBytes(longArray, -8163326116433094671L);
        return new String(encodedBytes);
    }

    private static String decodeLabel4() {
        long[] longArray = new long[1];
        longArray[0] = 3413170802457180308L;
        byte[] encodedBytes = unpackBytes(longArray, 3413284000097933248L);
        encodedBytes = Arrays.copyOf(encodedBytes, 6);
        return new String(encodedBytes, 0, 6);
    }

    /**
     * The third shape: two longs XORed with the same key, giving sixteen bytes of which only the
     * first nine are kept.
     */
    private static String decodeLabel5() {
        // With two elements, unpackBytes lays out longs[0] as bytes 0 to 7 and longs[1] as bytes 8
        // to 15, both little-endian.
        long[] longArray = new long[2];
        longArray[0] = -3676239681492856719L;
        longArray[1] = -6224487900061486757L;
        // The same key is applied to both longs, so bytes 8 to 15 depend on the XOR of the second
        // stored long with this key.
        byte[] encodedBytes = unpackBytes(longArray, -6224487900061486795L);
        // Nine bytes keep all of the first long plus the lowest byte of the second; bytes 9 to 15
        // are discarded.
        encodedBytes = Arrays.copyOf(encodedBytes, 9);
        return new String(encodedBytes, 0, 9);
    }

    /**
     * Four of its eight unpacked bytes are kept, so this seed decodes from a four-byte prefix.
     */
    private static String decodeLabel6() {
        long[] longArray = new long[1];
        longArray[0] = 7678446740703472725L;
        byte[] encodedBytes = unpackBytes(longArray, 7678446739204637957L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    /**
     * Follows the two-long, nine-byte shape; its result sits in the seeds array.
     */
    private static String decodeLabel7() {
        long[] longArray = new long[2];
        longArray[0] = 2073385646087920720L;
        longArray[1] = 7541076562537985142L;
        byte[] encodedBytes = unpackBytes(longArray, 7541076562537985043L);
        encodedBytes = Arrays.copyOf(encodedBytes, 9);
        return new String(encodedBytes, 0, 9);
    }

    private static String decodeLabel8() {
        long[] longArray = new long[1];
        longArray[0] = 6190167383964486708L;
        byte[] encodedBytes = unpackBytes(longArray, 6190167383958481254L);
        encodedBytes = Arrays.copyOf(encodedBytes, 3);
        return new String(encodedBytes, 0, 3);
    }

    private static String decodeLabel9() {
        long[] longArray = new long[1];
        longArray[0] = -6579090386265086944L;
        byte[] encodedBytes = unpackBytes(longArray, -6579090385885587865L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    /**
     * Supplies a fragment from a three-byte prefix, the shortest prefix kept by any method here,
     * so it passes the length filter for any seed of up to eleven characters.
     */
    private static String decodeLabel10() {
        long[] longArray = new long[1];
        longArray[0] = -658628521600384497L;
        byte[] encodedBytes = unpackBytes(longArray, -658628521594589879L);
        encodedBytes = Arrays.copyOf(encodedBytes, 3);
        return new String(encodedBytes, 0, 3);
    }

    private static String decodeLabel11() {
        long[] longArray = new long[1];
        longArray[0] = -3139317423018235449L;
        byte[] encodedBytes = unpackBytes(longArray, -3139317423272704108L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    private static String decodeLabel12() {
        long[] longArray = new long[2];
        longArray[0] = 3924577701539205679L;
        longArray[1] = 6270314514081561370L;
        byte[] encodedBytes = unpackBytes(longArray, 6270314514081561443L);
        encodedBytes = Arrays.copyOf(encodedBytes, 9);
        return new String(encodedBytes, 0, 9);
    }

    private static String decodeLabel13() {
        long[] longArray = new long[1];
        longArray[0] = 3083644747610880824L;
        byte[] encodedBytes = unpackBytes(longArray, 3083645119777805171L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    private static String decodeLabel14() {
        long[] longArray = new long[1];
        longArray[0] = 4083943723629922210L;
        byte[] encodedBytes = unpackBytes(longArray, 4083943722878214898L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    private static String decodeLabel15() {
        long[] longArray = new long[1];
        longArray[0] = -6411626781559141766L;
        byte[] encodedBytes = unpackBytes(longArray, -6411626779999721928L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    private static String decodeLabel16() {
        long[] longArray = new long[1];
        longArray[0] = -6915370852610141107L;
        byte[] encodedBytes = unpackBytes(longArray, -6915330325561777891L);
        encodedBytes = Arrays.copyOf(encodedBytes, 6);
        return new String(encodedBytes, 0, 6);
    }

    private static String decodeLabel17() {
        long[] longArray = new long[1];
        longArray[0] = 1519505378248669418L;
        byte[] encodedBytes = unpackBytes(longArray, 1519466237806889637L);
        encodedBytes = Arrays.copyOf(encodedBytes, 6);
        return new String(encodedBytes, 0, 6);
    }

    private static String decodeLabel18() {
        long[] longArray = new long[1];
        longArray[0] = -5316262365914789241L;
        byte[] encodedBytes = unpackBytes(longArray, -5316261999250872635L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    /**
     * Fills the last slot of seeds, so generate returns it only when nextInt yields the highest
     * index.
     */
    private static String decodeLabel19() {
        long[] longArray = new long[1];
        longArray[0] = -1789318139055060806L;
        byte[] encodedBytes = unpackBytes(longArray, -1789222289953673757L);
        encodedBytes = Arrays.copyOf(encodedBytes, 6);
        return new String(encodedBytes, 0, 6);
    }

    private static String decodeLabel20() {
        long[] longArray = new long[1];
        longArray[0] = 4264865655478030630L;
        byte[] encodedBytes = unpackBytes(longArray, 4264829479360954223L);
        encodedBytes = Arrays.copyOf(encodedBytes, 6);
        return new String(encodedBytes, 0, 6);
    }

    private static String decodeLabel21() {
        long[] longArray = new long[1];
        longArray[0] = -8617735885035308759L;
        byte[] encodedBytes = unpackBytes(longArray, -8617736080743330965L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    private static String decodeLabel22() {
        long[] longArray = new long[1];
        longArray[0] = 2427415837029384597L;
        byte[] encodedBytes = unpackBytes(longArray, 2427309055248574662L);
        encodedBytes = Arrays.copyOf(encodedBytes, 6);
        return new String(encodedBytes, 0, 6);
    }

    private static String decodeLabel23() {
        long[] longArray = new long[1];
        longArray[0] = -6814628151251557370L;
        byte[] encodedBytes = unpackBytes(longArray, -6814628151706301110L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    private static String decodeLabel24() {
        long[] longArray = new long[1];
        longArray[0] = -4298697616046096664L;
        byte[] encodedBytes = unpackBytes(longArray, -4298697615360029521L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    private static String decodeLabel25() {
        long[] longArray = new long[1];
        longArray[0] = 1640733526063861418L;
        byte[] encodedBytes = unpackBytes(longArray, 1640733526068834281L);
        encodedBytes = Arrays.copyOf(encodedBytes, 3);
        return new String(encodedBytes, 0, 3);
    }

    private static String decodeLabel26() {
        long[] longArray = new long[2];
        longArray[0] = 2402144199466070332L;
        longArray[1] = 5710407202369951771L;
        byte[] encodedBytes = unpackBytes(longArray, 5710407202369951856L);
        encodedBytes = Arrays.copyOf(encodedBytes, 9);
        return new String(encodedBytes, 0, 9);
    }

    /**
     * One of the fragment sources that decodes all eight bytes, so its length is at most eight
     * characters under a one-byte-per-character charset. A seed of seven characters or more would
     * then exceed the 14-character limit and filter it out.
     */
    private static String decodeLabel27() {
        long[] longArray = new long[1];
        longArray[0] = 7182930717269305949L;
        byte[] encodedBytes = unpackBytes(longArray, 1711513020937618968L);
        return new String(encodedBytes);
    }

    private static String decodeLabel28() {
        long[] longArray = new long[2];
        longArray[0] = -4616339836497349715L;
        longArray[1] = -2407679686463169905L;
        byte[] encodedBytes = unpackBytes(longArray, -2407679686463169823L);
        encodedBytes = Arrays.copyOf(encodedBytes, 9);
        return new String(encodedBytes, 0, 9);
    }

    private static String decodeLabel29() {
        long[] longArray = new long[1];
        longArray[0] = 4260803643888417052L;
        byte[] encodedBytes = unpackBytes(longArray, 4260803642447741023L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    private static String decodeLabel30() {
        long[] longArray = new long[1];
        longArray[0] = 5976751959464722223L;
        byte[] encodedBytes = unpackBytes(longArray, 5976774066003826297L);
        encodedBytes = Arrays.copyOf(encodedBytes, 6);
        return new String(encodedBytes, 0, 6);
    }

    private static String decodeLabel31() {
        long[] longArray = new long[1];
        longArray[0] = 5940918798117575562L;
        byte[] encodedBytes = unpackBytes(longArray, 5940918798958231246L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    private static String decodeLabel32() {
        long[] longArray = new long[1];
        longArray[0] = 6568468922740392571L;
        byte[] encodedBytes = unpackBytes(longArray, 6568469040217142568L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    private static String decodeLabel33() {
        long[] longArray = new long[1];
        longArray[0] = 955417460450101938L;
        byte[] encodedBytes = unpackBytes(longArray, 949193498232152817L);
        encodedBytes = Arrays.copyOf(encodedBytes, 7);
        return new String(encodedBytes, 0, 7);
    }

    private static String decodeLabel34() {
        long[] longArray = new long[1];
        longArray[0] = -3320710819049878669L;
        byte[] encodedBytes = unpackBytes(longArray, -3320710817604879328L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    private static String decodeLabel35() {
        long[] longArray = new long[1];
        longArray[0] = -8731133835019165182L;
        byte[] encodedBytes = unpackBytes(longArray, -8741296269462633658L);
        encodedBytes = Arrays.copyOf(encodedBytes, 7);
        return new String(encodedBytes, 0, 7);
    }

    private static String decodeLabel36() {
        long[] longArray = new long[1];
        longArray[0] = -7729943236269674561L;
        byte[] encodedBytes = unpackBytes(longArray, -7729904325274497284L);
        encodedBytes = Arrays.copyOf(encodedBytes, 6);
        return new String(encodedBytes, 0, 6);
    }

    private static String decodeLabel37() {
        long[] longArray = new long[1];
        longArray[0] = 7836542102922392459L;
        byte[] encodedBytes = unpackBytes(longArray, 7836542102928596175L);
        encodedBytes = Arrays.copyOf(encodedBytes, 3);
        return new String(encodedBytes, 0, 3);
    }

    private static String decodeLabel38() {
        long[] longArray = new long[1];
        longArray[0] = -7407450562869404115L;
        byte[] encodedBytes = unpackBytes(longArray, -7407551119585069201L);
        encodedBytes = Arrays.copyOf(encodedBytes, 6);
        return new String(encodedBytes, 0, 6);
    }

    private static String decodeLabel39() {
        long[] longArray = new long[1];
        longArray[0] = 1190670902040606817L;
        byte[] encodedBytes = unpackBytes(longArray, 1216932377608016690L);
        encodedBytes = Arrays.copyOf(encodedBytes, 7);
        return new String(encodedBytes, 0, 7);
    }

    /**
     * Another two-long, nine-byte seed source; the nine kept bytes include only the lowest byte of
     * the second long.
     */
    private static String decodeLabel40() {
        long[] longArray = new long[2];
        longArray[0] = 8435849362652392787L;
        longArray[1] = 35582638903166074L;
        byte[] encodedBytes = unpackBytes(longArray, 35582638903165983L);
        encodedBytes = Arrays.copyOf(encodedBytes, 9);
        return new String(encodedBytes, 0, 9);
    }

    private static String decodeLabel41() {
        long[] longArray = new long[1];
        longArray[0] = 2654352481970910552L;
        byte[] encodedBytes = unpackBytes(longArray, 2654352919476307743L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    private static String decodeLabel42() {
        long[] longArray = new long[1];
        longArray[0] = -1512828606622576661L;
        byte[] encodedBytes = unpackBytes(longArray, -8836023820046029137L);
        return new String(encodedBytes);
    }

    private static String decodeLabel43() {
        long[] longArray = new long[1];
        longArray[0] = -7468991476755775238L;
        byte[] encodedBytes = unpackBytes(longArray, -1567908265390825034L);
        return new String(encodedBytes);
    }

    private static String decodeLabel44() {
        long[] longArray = new long[1];
        longArray[0] = 3775162278722573682L;
        byte[] encodedBytes = unpackBytes(longArray, 3748514935367398463L);
        encodedBytes = Arrays.copyOf(encodedBytes, 7);
        return new String(encodedBytes, 0, 7);
    }

    private static String decodeLabel45() {
        long[] longArray = new long[2];
        longArray[0] = 1877926472226749918L;
        longArray[1] = 7594990197357594863L;
        byte[] encodedBytes = unpackBytes(longArray, 7594990197357594762L);
        encodedBytes = Arrays.copyOf(encodedBytes, 9);
        return new String(encodedBytes, 0, 9);
    }

    private static String decodeLabel46() {
        long[] longArray = new long[1];
        longArray[0] = -5907773268736283171L;
        byte[] encodedBytes = unpackBytes(longArray, -2926726487260361575L);
        return new String(encodedBytes);
    }

    private static String decodeLabel47() {
        long[] longArray = new long[1];
        longArray[0] = 3804226380249997196L;
        byte[] encodedBytes = unpackBytes(longArray, 3804226380628950722L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    private static String decodeLabel48() {
        long[] longArray = new long[1];
        longArray[0] = -6097455655372685493L;
        byte[] encodedBytes = unpackBytes(longArray, -6097455653948552689L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    private static String decodeLabel49() {
        long[] longArray = new long[1];
        longArray[0] = -3235066645212717043L;
        byte[] encodedBytes = unpackBytes(longArray, -3235066245484590014L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    private static String decodeLabel50() {
        long[] longArray = new long[1];
        longArray[0] = -883693299100115855L;
        byte[] encodedBytes = unpackBytes(longArray, -883693300608732378L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    private static String decodeLabel51() {
        long[] longArray = new long[2];
        longArray[0] = 1810063804696186632L;
        longArray[1] = 8969993120596370986L;
        byte[] encodedBytes = unpackBytes(longArray, 8969993120596371012L);
        encodedBytes = Arrays.copyOf(encodedBytes, 9);
        return new String(encodedBytes, 0, 9);
    }

    private static String decodeLabel52() {
        long[] longArray = new long[1];
        longArray[0] = -4496438452821697640L;
        byte[] encodedBytes = unpackBytes(longArray, -4468664326570462260L);
        encodedBytes = Arrays.copyOf(encodedBytes, 7);
        return new String(encodedBytes, 0, 7);
    }

    private static String decodeLabel53() {
        long[] longArray = new long[1];
        longArray[0] = 8052270256690746463L;
        byte[] encodedBytes = unpackBytes(longArray, 8052162689579660562L);
        encodedBytes = Arrays.copyOf(encodedBytes, 6);
        return new String(encodedBytes, 0, 6);
    }

    private static String decodeLabel54() {
        long[] longArray = new long[1];
        longArray[0] = 7655535087355929172L;
        byte[] encodedBytes = unpackBytes(longArray, 7655535085723505429L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    private static String decodeLabel55() {
        long[] longArray = new long[1];
        longArray[0] = 733382348815438596L;
        byte[] encodedBytes = unpackBytes(longArray, 733382197706095692L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    private static String decodeLabel56() {
        long[] longArray = new long[1];
        longArray[0] = 2795610086690225371L;
        byte[] encodedBytes = unpackBytes(longArray, 2795610085148529564L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    private static String decodeLabel57() {
        long[] longArray = new long[1];
        longArray[0] = 6512581033168979603L;
        byte[] encodedBytes = unpackBytes(longArray, 6512580581955776730L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    private static String decodeLabel58() {
        long[] longArray = new long[1];
        longArray[0] = -6093753308437739307L;
        byte[] encodedBytes = unpackBytes(longArray, -3595051297104500335L);
        return new String(encodedBytes);
    }

    private static String decodeLabel59() {
        long[] longArray = new long[1];
        longArray[0] = -5926660109389132374L;
        byte[] encodedBytes = unpackBytes(longArray, -5926660109394744066L);
        encodedBytes = Arrays.copyOf(encodedBytes, 3);
        return new String(encodedBytes, 0, 3);
    }

    private static String decodeLabel60() {
        long[] longArray = new long[1];
        longArray[0] = 4944870542158920381L;
        byte[] encodedBytes = unpackBytes(longArray, 4944870543536791551L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    /**
     * Source of the first entry in fragments; it keeps a three-byte prefix of the unpacked long.
     */
    private static String decodeLabel61() {
        long[] longArray = new long[1];
        longArray[0] = 714630818356089786L;
        byte[] encodedBytes = unpackBytes(longArray, 714630818359288059L);
        encodedBytes = Arrays.copyOf(encodedBytes, 3);
        return new String(encodedBytes, 0, 3);
    }

    private static String decodeLabel62() {
        long[] longArray = new long[1];
        longArray[0] = -4132467765501141226L;
        byte[] encodedBytes = unpackBytes(longArray, -4132467765998897574L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    private static String decodeLabel63() {
        long[] longArray = new long[1];
        longArray[0] = 7422368772185848188L;
        byte[] encodedBytes = unpackBytes(longArray, 7422469253388274483L);
        encodedBytes = Arrays.copyOf(encodedBytes, 6);
        return new String(encodedBytes, 0, 6);
    }

    private static String decodeLabel64() {
        long[] longArray = new long[1];
        longArray[0] = -179757986539752805L;
        byte[] encodedBytes = unpackBytes(longArray, -179814710745476151L);
        encodedBytes = Arrays.copyOf(encodedBytes, 6);
        return new String(encodedBytes, 0, 6);
    }

    private static String decodeLabel65() {
        long[] longArray = new long[1];
        longArray[0] = 7518873235743693525L;
        byte[] encodedBytes = unpackBytes(longArray, 7518873048360138134L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    private static String decodeLabel66() {
        long[] longArray = new long[1];
        longArray[0] = 5958102954897205700L;
        byte[] encodedBytes = unpackBytes(longArray, 5963047805151026055L);
        encodedBytes = Arrays.copyOf(encodedBytes, 7);
        return new String(encodedBytes, 0, 7);
    }

    private static String decodeLabel67() {
        long[] longArray = new long[1];
        longArray[0] = -4734424506001645403L;
        byte[] encodedBytes = unpackBytes(longArray, -4734424933017368334L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    private static String decodeLabel68() {
        long[] longArray = new long[1];
        longArray[0] = 997519729591071921L;
        byte[] encodedBytes = unpackBytes(longArray, 997519386616880354L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    private static String decodeLabel69() {
        long[] longArray = new long[1];
        longArray[0] = 5073399161092077736L;
        byte[] encodedBytes = unpackBytes(longArray, 3243784544500455403L);
        return new String(encodedBytes);
    }

    private static String decodeLabel70() {
        long[] longArray = new long[2];
        longArray[0] = 7613430434731114840L;
        longArray[1] = 200760858425008245L;
        byte[] encodedBytes = unpackBytes(longArray, 200760858425008156L);
        encodedBytes = Arrays.copyOf(encodedBytes, 9);
        return new String(encodedBytes, 0, 9);
    }

    private static String decodeLabel71() {
        long[] longArray = new long[1];
        longArray[0] = 3922405810945053717L;
        byte[] encodedBytes = unpackBytes(longArray, 3922405652816837458L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    private static String decodeLabel72() {
        long[] longArray = new long[1];
        longArray[0] = 7041646384699378729L;
        byte[] encodedBytes = unpackBytes(longArray, 7041525838751720826L);
        encodedBytes = Arrays.copyOf(encodedBytes, 6);
        return new String(encodedBytes, 0, 6);
    }

    private static String decodeLabel73() {
        long[] longArray = new long[2];
        longArray[0] = 1482427643054730450L;
        longArray[1] = 7421305898659106298L;
        byte[] encodedBytes = unpackBytes(longArray, 7421305898659106197L);
        encodedBytes = Arrays.copyOf(encodedBytes, 9);
        return new String(encodedBytes, 0, 9);
    }

    private static String decodeLabel74() {
        long[] longArray = new long[1];
        longArray[0] = 2021291342567444360L;
        byte[] encodedBytes = unpackBytes(longArray, 2021291341827238620L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    private static String decodeLabel75() {
        long[] longArray = new long[2];
        longArray[0] = 4633718127564948425L;
        longArray[1] = 2683020999744252668L;
        byte[] encodedBytes = unpackBytes(longArray, 2683020999744252549L);
        encodedBytes = Arrays.copyOf(encodedBytes, 9);
        return new String(encodedBytes, 0, 9);
    }

    private static String decodeLabel76() {
        long[] longArray = new long[1];
        longArray[0] = 264861346928013798L;
        byte[] encodedBytes = unpackBytes(longArray, 264861345530600886L);
        encodedBytes = Arrays.copyOf(encodedBytes, 4);
        return new String(encodedBytes, 0, 4);
    }

    private static String decodeLabel77() {
        long[] longArray = new long[1];
        longArray[0] = -1338647613581596600L;
        byte[] encodedBytes = unpackBytes(longArray, -1338647276906872548L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    private static String decodeLabel78() {
        long[] longArray = new long[1];
        longArray[0] = -8699766956016541124L;
        byte[] encodedBytes = unpackBytes(longArray, -8699766532766791061L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    private static String decodeLabel79() {
        long[] longArray = new long[1];
        longArray[0] = -8414964934998370907L;
        byte[] encodedBytes = unpackBytes(longArray, -8414965356486738711L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    private static String decodeLabel80() {
        long[] longArray = new long[1];
        longArray[0] = 6222004754849287134L;
        byte[] encodedBytes = unpackBytes(longArray, 6212831308825378456L);
        encodedBytes = Arrays.copyOf(encodedBytes, 7);
        return new String(encodedBytes, 0, 7);
    }

    private static String decodeLabel81() {
        long[] longArray = new long[1];
        longArray[0] = -7281530508636458998L;
        byte[] encodedBytes = unpackBytes(longArray, -7281530110573245877L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    private static String decodeLabel82() {
        long[] longArray = new long[1];
        longArray[0] = 5394599420715615753L;
        byte[] encodedBytes = unpackBytes(longArray, 5394599810028348235L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    /**
     * The last decode method, feeding seeds, with a five-byte prefix; every decodeLabel method
     * follows one of the three shapes described above.
     */
    private static String decodeLabel83() {
        long[] longArray = new long[1];
        longArray[0] = -8214956954874042950L;
        byte[] encodedBytes = unpackBytes(longArray, -8214956764295148051L);
        encodedBytes = Arrays.copyOf(encodedBytes, 5);
        return new String(encodedBytes, 0, 5);
    }

    // XORs each long with the key and writes it out as eight little-endian bytes.
    private static byte[] unpackBytes(long[] longs, long key) {
        // Eight output bytes per input long; an empty array yields an empty result, and the key is
        // unused in that case.
        byte[] bytes = new byte[longs.length * 8];
        // Outer loop walks the longs in order, so earlier longs produce earlier bytes in the
        // output.
        for (int i = 0; i < longs.length; i++) {
            for (int j = 0; j < 8; j++) {
                // The shift grows by eight per byte: j = 0 reads bits 0 to 7, and j = 7 reads bits
                // 56 to 63.
                int shift = j * 8;
                // The XOR is recomputed per byte and then shifted. Although >> sign-extends
                // negative results, the 0xFF mask keeps only the low eight bits. The byte cast
                // maps 128 to 255 onto -128 to -1. For example, with i = 1 and j = 3, index 11
                // receives bits 24 to 31 of longs[1] XOR key.
                bytes[i * 8 + j] = (byte)((longs[i] ^ key) >> shift & 0xFF);
            }
        }
        // The returned array is freshly allocated, so callers may trim or modify it without
        // affecting the stored longs.
        return bytes;
    }

    /**
     * Returns the seed followed by one fragment and two digits. The seed plus fragment part never
     * exceeds 14 characters, so the whole result is at most 16. Each call draws three or four
     * times from the shared Random.
     */
    public static String generate() {
        // nextInt(seeds.length) yields an index from 0 to length minus 1 with equal chance, so
        // every seed, including any duplicate strings, is equally likely per slot.
        String seed = seeds[random.nextInt(seeds.length)];

        // Only fragments that keep the combined text at 14 characters or less.
        List<String> validFragments = Stream.of(fragments)
                .filter(f -> (seed.length() + f.length() <= 14))
                .collect(Collectors.toList());

        // The builder collects the seed, the fragment and the digits in that order; nothing else
        // is inserted between them, so the name has no separators.
        StringBuilder sb = new StringBuilder();

        // The seed always comes first, which is why the fragment filter above measures against
        // seed.length().
        sb.append(seed);

        // With one round, the loop adds exactly one fragment and one pair of digits. Raising this
        // would append more fragments and digits, but the 14-character check above only covers the
        // seed plus a single fragment, so longer names would result.
        int additionalFragments = 1;

        // Each round appends a fragment and then its two digits, so with more rounds the digits
        // would appear between fragments rather than only at the end.
        for (int i = 0; i < additionalFragments; i++) {
            // Picks uniformly among the fragments that passed the filter. For example, a
            // nine-character seed admits only fragments of five characters or fewer. Should the
            // filtered list ever be empty, nextInt(0) throws IllegalArgumentException.
            String fragment = validFragments.get(random.nextInt(validFragments.size()));
            sb.append(fragment);

            // nextInt(9) gives 0 to 8, and adding 1 makes a digit from 1 to 9, so a zero never
            // appears. StringBuilder appends the int as its decimal text.
            sb.append(random.nextInt(9) + 1);
            // A second independent digit gives 81 possible two-digit endings per seed and fragment
            // pair; the two digits may be equal.
            sb.append(random.nextInt(9) + 1);
        }


        // A new String is returned on each call; for example, a six-character seed with a
        // four-character fragment yields a twelve-character name.
        return sb.toString();
    }

}
