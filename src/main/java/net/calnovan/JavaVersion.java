package net.calnovan;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Helpers for checking the running version and platform.
 */
public class JavaVersion {

    /**
     * Property keys and search texts, decoded when the class is loaded.
     */
    private static String[] strings;

    static {
        String[] encoded = { "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int n = 0 ; n < encoded.length ; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0 ; i < chars.length ; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 49;
                        break;
                    case 1:
                        key = 103;
                        break;
                    case 2:
                        key = 109;
                        break;
                    case 3:
                        key = 31;
                        break;
                    default:
                        key = 79;
                        break;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            strings[n] = new String(chars).intern();
        }
    }

    /**
     * Check the host version (read from a system property) and return true if
     * it is at least as high a version as the desired parameter.
     *
     * Java applets may throw SecurityException on getProperty queries. This
     * will be interpreted to mean the property queried for is unavailable.
     *
     * @param desired       Desired version.
     * @return              True if the running version is at least as high a
     *                      numerical version as the specified parameter, false
     *                      if not.
     */
    public static boolean isJavaVersionAtLeast(String desired) {
        try {
            return isVersionAtLeast(System.getProperty(strings[0]),
                desired);
        } catch (SecurityException se) {
            return false;
        }
    }

    /**
     * Classify the platform we are running on by searching a system property
     * for known texts.
     *
     * @return          0 or 1 for the two known platforms, -1 otherwise.
     */
    public static int detectPlatform() {
        int platform = -1;
        try {
            String property = System.getProperty(strings[4]);
            if (property.indexOf(strings[2]) != -1 ||
                property.indexOf(strings[5]) != -1) {
                platform = 0;
            } else if (property.indexOf(strings[1]) != -1 ||
                property.indexOf(strings[3]) != -1) {
                platform = 1;
            } else {
                platform = -1;
            }
        } catch (SecurityException se) {
            platform = -1;
        }
        return platform;
    }

    /**
     * Compare two version-number strings and see which is the higher.
     *
     * @param host          Host environment machine's version, as numeric
     *                      tokens.
     * @param desired       Desired minimum version, also as numeric tokens.
     * @return              True iff the host version is at least as high a
     *                      version as desired, comparing tokens from the
     *                      first on, over the tokens both versions have.
     */
    public static boolean isVersionAtLeast(String host, String desired) {
        if (host == null || desired == null)
            return false;
        int[] hostV = null;
        int[] desV = null;
        try {
            hostV = parseVersion(host);
            desV = parseVersion(desired);
        } catch (NumberFormatException nfe) {
            return false;
        }
        int ulim = Math.min(hostV.length, desV.length);
        for (int i = 0 ; i < ulim ; i++) {
            if (hostV[i] > desV[i])
                return true;
            if (hostV[i] < desV[i])
                return false;
        }
        return true;
    }

    /**
     * Split a version string into its numeric tokens.
     *
     * @param version      Version string.
     * @return             Array of ints, one per token.
     */
    private static int[] parseVersion(String version)
        throws NumberFormatException {
        Vector tokens = new Vector();
        StringTokenizer bigTokenizer = new StringTokenizer(version, "", false);
        while (bigTokenizer.hasMoreTokens()) {
            String superToken = bigTokenizer.nextToken();
            StringTokenizer littleTokenizer = new StringTokenizer(superToken,
                "", false);
            while (littleTokenizer.hasMoreTokens()) {
                tokens.addElement(littleTokenizer.nextToken());
            }
        }
        int[] handover = new int[tokens.size()];
        for (int i = 0 ; i < tokens.size() ; i++) {
            handover[i] = Integer.parseInt((String)tokens.elementAt(i));
        }
        return handover;
    }

};
