package detector;

import java.io.IOException;
import java.util.Locale;
import java.util.Properties;

/**
 * Class that describes one format of log lines: how a line splits into parts and which parts hold
 * the user, the host and the date.
 *
 */
public class LogFormat {

    private String name;
    private String regExp;
    private String delimiter;
    private int partNumber;
    private int userPart;
    private int hostPart;
    private int datePart;
    private String dateFormat;
    private Locale dateLocale;
    private String startFromLine;
    private String stopAtLine;

    /**
     * Reads the format from the settings whose keys start with its name and a dot.
     *
     * @param name name of the format
     * @param properties settings
     * @throws IOException if a required setting is missing
     */
    public LogFormat(String name, Properties properties) throws IOException {
        this.name = name;
        String prefix = name + ".";
        regExp = Configuration.get(properties, prefix + "regExp", false);
        delimiter = Configuration.get(properties, prefix + "delimiter", regExp == null);
        partNumber = Integer.parseInt(Configuration.get(properties, prefix + "partNumber", true));
        userPart = Integer.parseInt(Configuration.get(properties, prefix + "userPart", true));
        hostPart = Integer.parseInt(Configuration.get(properties, prefix + "hostPart", true));
        datePart = Integer.parseInt(Configuration.get(properties, prefix + "datePart", true));
        dateFormat = Configuration.get(properties, prefix + "dateFormat", true);
        String locale = Configuration.get(properties, prefix + "dateLocale", false);
        dateLocale = locale == null ? Locale.getDefault() : Locale.forLanguageTag(locale.replace('_', '-'));
        startFromLine = Configuration.get(properties, prefix + "startFromLine", false);
        stopAtLine = Configuration.get(properties, prefix + "stopAtLine", false);
    }

    public String getName() {
        return name;
    }

    /**
     * @return regular expression of a line, or {@code null} when the parts are split by the delimiter
     */
    public String getRegExp() {
        return regExp;
    }

    /**
     * @return regular expression text between two parts
     */
    public String getDelimiter() {
        return delimiter;
    }

    public int getPartNumber() {
        return partNumber;
    }

    /**
     * @return 1-based number of the part that holds the user
     */
    public int getUserPart() {
        return userPart;
    }

    /**
     * @return 1-based number of the part that holds the host
     */
    public int getHostPart() {
        return hostPart;
    }

    /**
     * @return 1-based number of the part that holds the date
     */
    public int getDatePart() {
        return datePart;
    }

    /**
     * @return {@link java.text.SimpleDateFormat} pattern of the date
     */
    public String getDateFormat() {
        return dateFormat;
    }

    public Locale getDateLocale() {
        return dateLocale;
    }

    /**
     * @return line after which reading starts, or {@code null} to read from the first line
     */
    public String getStartFromLine() {
        return startFromLine;
    }

    /**
     * @return line at which reading stops, or {@code null} to read to the end
     */
    public String getStopAtLine() {
        return stopAtLine;
    }

}
