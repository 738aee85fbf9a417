package detector;

import java.util.Date;

/**
 * Class that writes timestamped messages: information to standard output, errors to standard error.
 *
 */
public class Logger {

    public static void info(String message) {
        System.out.println(String.format("%tF %<tT INFO %s", new Date(), message));
    }

    public static void error(Exception e) {
        System.err.println(String.format("%tF %<tT ERROR %s", new Date(), e));
    }

}
