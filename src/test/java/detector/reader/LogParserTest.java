/*
 * Tests LogParser built from a LogFormat named f. It covers delimited lines, regular-expression
 * lines, lines that cannot become entries, and start and stop marker lines.
 */
package detector.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import detector.Entry;
import detector.LogFormat;

import java.text.SimpleDateFormat;
import java.util.Properties;

import org.junit.Test;

public class LogParserTest {

    private static final String[] DELIMITED = {"delimiter", " ", "partNumber", "3", "datePart", "1",
            "userPart", "2", "hostPart", "3", "dateFormat", "yyyy-MM-dd HH:mm:ss"};

    /**
     * Each array alternates key and value and needs an even length; each key gets the f. prefix.
     * Pairs in more are set after settings, so they add keys or override them.
     */
    private static LogParser parser(String[] settings, String... more) throws Exception {
        Properties properties = new Properties();
        for (String[] pairs : new String[][] {settings, more}) {
            for (int i = 0; i < pairs.length; i += 2) {
                properties.setProperty("f." + pairs[i], pairs[i + 1]);
            }
        }
        return new LogParser(new LogFormat("f", properties));
    }

    @Test
    public void parsesDelimitedLineWithGreedyGroupsAndStripsPort() throws Exception {
        // The date holds a space, yet the expected values take it whole as part 1. The host is
        // expected without its :51234 port.
        Entry entry = parser(DELIMITED).parse("2026-12-10 10:00:00 alice 198.51.100.7:51234");
        assertEquals("alice", entry.getUser());
        assertEquals("198.51.100.7", entry.getHost());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-10 10:00:00"), entry.getDate());
    }

    @Test
    public void parsesRegExpLineWithDateLocale() throws Exception {
        LogParser parser = parser(new String[] {"regExp", "(\\S+) - (\\S+) \\[([^\\]]+)\\] .*", "partNumber", "3",
                "hostPart", "1", "userPart", "2", "datePart", "3", "dateFormat", "dd/MMM/yyyy:HH:mm:ss Z",
                "dateLocale", "en"});
        // dateLocale en lets MMM read Dec, and the +0000 offset makes the expected instant
        // independent of the default time zone.
        Entry entry = parser.parse("203.0.113.5 - bob [10/Dec/2026:10:15:00 +0000] \"GET / HTTP/1.1\" 200");
        assertEquals("bob", entry.getUser());
        assertEquals("203.0.113.5", entry.getHost());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm Z").parse("2026-12-10 10:15 +0000"), entry.getDate());
    }

    @Test
    public void rejectsUnmatchedLineWrongGroupCountAndBadDate() throws Exception {
        // Each line must give null: two parts where three are needed, a date that does not fit the
        // pattern, and a regExp with only two groups for a partNumber of 3.
        assertNull(parser(DELIMITED).parse("alice 198.51.100.7"));
        assertNull(parser(DELIMITED).parse("yesterday alice 198.51.100.7"));
        assertNull(parser(DELIMITED, "regExp", "(\\S+) (\\S+)").parse("alice 198.51.100.7"));
    }

    @Test
    public void readsOnlyBetweenStartAndStopLines() throws Exception {
        // Markers match exact text, so lower-case begin does not start reading, and marker lines
        // themselves give null. After END, a later BEGIN starts reading again.
        LogParser parser = parser(DELIMITED, "startFromLine", "BEGIN", "stopAtLine", "END");
        String line = "2026-12-10 10:00:00 alice 198.51.100.7";
        assertNull(parser.parse(line));
        assertNull(parser.parse("begin"));
        assertEquals("alice", parser.parse(line).getUser());
        assertNull(parser.parse("END"));
        assertNull(parser.parse(line));
        assertNull(parser.parse("BEGIN"));
        assertEquals("alice", parser.parse(line).getUser());
    }

}
