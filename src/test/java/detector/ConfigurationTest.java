/*
 * Tests Configuration by writing settings text to a temporary file and loading it back. One test
 * sets every optional key and checks that formats keep the order they are listed in; the other
 * leaves those keys unset and checks for null values and the default locale. SETTINGS holds the
 * keys every run needs plus a complete delimited format named vpn.
 */
package detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationTest {

    /**
     * There is no formats key here, so each test appends its own; vpn uses the delimiter form,
     * which lets regExp stay unset.
     */
    private static final String SETTINGS = "outputFile=out.txt\ngeoIpDatabase=City.dat\nvpn.files=c.log, d.log\n"
            + "vpn.delimiter=;\nvpn.partNumber=3\nvpn.userPart=2\nvpn.hostPart=3\nvpn.datePart=1\nvpn.dateFormat=yyyy\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Configuration read(String settings) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), settings.getBytes("UTF-8"));
        return new Configuration(file.getPath());
    }

    @Test
    public void readsFormatsInOrderWithOptionalSettings() throws IOException {
        // formats lists web before vpn, and the map keeps insertion order, so web is index 0 and
        // vpn is index 1. en_US becomes the tag en-US, which equals Locale.US, and "c.log, d.log"
        // splits around the comma and spaces into two names.
        Configuration configuration = read(SETTINGS + "formats=web,vpn\nminOutputSpeed=900\nweb.files=a.log\n"
                + "web.regExp=(.+) (.+)\nweb.partNumber=2\nweb.userPart=1\nweb.hostPart=2\nweb.datePart=2\n"
                + "web.dateFormat=yyyy\nweb.dateLocale=en_US\nweb.startFromLine=BEGIN\nweb.stopAtLine=END\n");
        assertEquals(900.0, configuration.getMinOutputSpeed(), 0);
        List<LogFormat> formats = new ArrayList<LogFormat>(configuration.getFilesMap().keySet());
        assertEquals("web", formats.get(0).getName());
        assertEquals(Locale.US, formats.get(0).getDateLocale());
        assertEquals("END", formats.get(0).getStopAtLine());
        assertEquals(Arrays.asList("c.log", "d.log"), configuration.getFilesMap().get(formats.get(1)));
    }

    @Test
    public void leavesUnsetOptionalSettingsEmpty() throws IOException {
        Configuration configuration = read(SETTINGS + "formats=vpn\n");
        assertNull(configuration.getMinOutputSpeed());
        LogFormat format = configuration.getFilesMap().keySet().iterator().next();
        assertNull(format.getRegExp());
        assertEquals(Locale.getDefault(), format.getDateLocale());
        assertNull(format.getStartFromLine());
    }

}
