/*
 * Immutable value for one ayat entry: its Arabic text, each translation and transliteration, its
 * layout flags, and its place and start time in the recitation.
 */
package app.theme;

/**
 * One entry of the ayat data file, in the order MainActivity's loader passes the values. index is
 * the entry's list position; startTime is where its recitation starts, in ms.
 */
public final class Ayat {
    /**
     * Any of these texts may be null; AyatAdapter hides a translation row whose text is null.
     */
    public final String arabic, english, transliterationEnglish, urdu, hindi, transliterationHindi, romanUrduHindi;
    /**
     * The flags are boxed Booleans, so unlike startTime and index they can be null.
     */
    public final Boolean part;
    public final int startTime, index;
    public final Boolean hasMsg, headReadMore;
    public final String heading, body, language;
    public final Boolean lineDivider, info;
    public final String infoTxt;
    public final Boolean primary;

    /**
     * Arguments follow the field order one for one, and each is stored as given with no checks, so
     * a caller that swaps two same-typed values gets no error.
     */
    public Ayat(String arabic, String english, String transliterationEnglish, String urdu, String hindi,
                String transliterationHindi, String romanUrduHindi, Boolean part, int startTime, int index,
                Boolean hasMsg, Boolean headReadMore, String heading, String body, String language,
                Boolean lineDivider, Boolean info, String infoTxt, Boolean primary) {
        this.arabic = arabic;
        this.english = english;
        this.transliterationEnglish = transliterationEnglish;
        this.urdu = urdu;
        this.hindi = hindi;
        this.transliterationHindi = transliterationHindi;
        this.romanUrduHindi = romanUrduHindi;
        this.part = part;
        this.startTime = startTime;
        this.index = index;
        this.hasMsg = hasMsg;
        this.headReadMore = headReadMore;
        this.heading = heading;
        this.body = body;
        this.language = language;
        this.lineDivider = lineDivider;
        this.info = info;
        this.infoTxt = infoTxt;
        this.primary = primary;
    }
}
