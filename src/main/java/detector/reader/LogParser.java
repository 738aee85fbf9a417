/*
 * Turns one log line into an Entry of user, date and host. It uses the format's regular
 * expression, or else one it builds from greedy groups joined by the delimiter. The read flag
 * persists across calls, so lines before the start line and after the stop line yield null. One
 * parser therefore has to see one file's lines in their order.
 */
package detector.reader;

import detector.Entry;
import detector.LogFormat;
import detector.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class that parses lines of log files.
 *
 */
class LogParser {

    private Pattern pattern;
    private LogFormat format;
    private boolean read;

    LogParser(LogFormat format) {
        this.format = format;
        // Without a start line, parsing begins at the first line.
        this.read = format.getStartFromLine() == null;
        String regexp = format.getRegExp();
        if (regexp == null) {
            StringBuilder regexpBuilder = new StringBuilder();
            regexpBuilder.append("(.+)");
            // For 3 parts and a space delimiter this builds "(.+) (.+) (.+)". The delimiter is
            // appended unquoted, so it is read as regex syntax.
            for (int i = 0; i < format.getPartNumber() - 1; i++) {
                regexpBuilder.append(format.getDelimiter()).append("(.+)");
            }
            regexp = regexpBuilder.toString();
        }
        pattern = Pattern.compile(regexp);
    }

    /**
     * Parses line of log file, that may contain data about user entry. Returns {@code null}
     * in case of errors, that occurred during parsing.
     *
     * @param input line of log-file
     *
     * @return parsed entry or {@code null}
     */
    Entry parse(String input) {
        // The start line itself returns null. The match is case-insensitive on the whole line.
        if (!read) {
            if (format.getStartFromLine() != null && format.getStartFromLine().equalsIgnoreCase(input)) {
                read = true;
            }
            return null;
        } else if (format.getStopAtLine() != null) {
            // The stop line itself returns null. A later start line can switch reading back on.
            if (format.getStopAtLine().equalsIgnoreCase(input)) {
                read = false;
                return null;
            }
        }
        Matcher matcher = pattern.matcher(input);
        // The group count must equal the part number, so a custom expression with extra groups
        // rejects every line.
        if (!matcher.matches() || format.getPartNumber() != matcher.groupCount()) {
            return null;
        }
        String user = matcher.group(format.getUserPart());
        String host = matcher.group(format.getHostPart());
        int colonIndex = host.indexOf(":");
        if (colonIndex > 0) {
            host = host.substring(0, colonIndex);
        }
        String dateStr = matcher.group(format.getDatePart());
        Date date;
        try {
            // Any failure here, such as a bad pattern or unparsable text, is logged and the line
            // is skipped.
            DateFormat dateFormat = new SimpleDateFormat(format.getDateFormat(), format.getDateLocale());
            date = dateFormat.parse(dateStr);
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
        return new Entry(user, date, host);
    }

}
