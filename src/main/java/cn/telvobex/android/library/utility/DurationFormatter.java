/*
 * Turns a count of seconds into a minutes:seconds string, padding each part below 10 with a
 * leading zero.
 */
package cn.telvobex.android.library.utility;

public final class DurationFormatter {

    public static String formatMinutesSeconds(int secs) {
        int minutes = secs / 60;
        int seconds = secs % 60;
        StringBuilder b = new StringBuilder();
        String m, s;
        // Minutes are not capped at 59, so 3725 seconds gives 62 and 5, which becomes "62:05".
        m = minutes <= 9 ? "0" + minutes : String.valueOf(minutes);
        s = seconds <= 9 ? "0" + seconds : String.valueOf(seconds);
        b.append(m + ":").append(s);
        return b.toString();
    }

}
