/*
 * Names the coin gift's prefs file and its keys in one place, so every reader and writer uses the
 * same strings.
 */
package app.gartelor.voicelockscreen.commongift;

public class Constants {
    // Prefs file of the coin gift, and its keys.
    public static final String APPGIFT = "appgift";
    public static final String PREF_COINVALUE = "coinvalue";
    public static final String PREF_MORECOUNTER = "morecounter";
}
