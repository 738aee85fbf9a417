/*
 * Runs the whole program end to end. It copies detector.properties from the working directory and
 * points outputFile into a temporary folder. It then calls Detector.main and compares the written
 * lines, per user, with the expected movements. A failure inside main calls System.exit(1), which
 * ends the test run instead of failing an assertion.
 */
package detector;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DetectorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesFastMovementsOfEveryUserFromTheStandInLogs() throws Exception {
        Properties settings = new Properties();
        // The path is relative, so the test must run from the folder that holds
        // detector.properties.
        settings.load(new FileInputStream("detector.properties"));
        File output = folder.newFile("movements.txt");
        settings.setProperty("outputFile", output.getPath());
        File settingsFile = folder.newFile("detector.properties");
        settings.store(new FileOutputStream(settingsFile), null);

        Detector.main(new String[] {settingsFile.getPath()});

        List<String> lines = new ArrayList<String>();
        // Blank lines separate users; bob and dave appear with no movement line.
        for (String line : Files.readAllLines(output.toPath())) {
            // Dates are printed in the default time zone.
            lines.add(line.replaceAll(", \\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d", ""));
        }
        // Speed is distance over time: 7518.793 km in 0.667 h (40 minutes) gives 11278.19 km/h,
        // and 7835.332 km in 2 h gives 3917.666 km/h.
        assertEquals(Arrays.asList("alice",
                "7518.793 km, 0.667 h, 11278.19 km/h [192.0.2.200, RU Russian Federation Moscow 55.752197 37.6156]"
                        + " -> [198.51.100.7, US United States New York 40.714294 -74.006]",
                "", "bob", "", "carol",
                "7835.332 km, 2 h, 3917.666 km/h [203.0.113.200, JP Japan Tokyo 35.6895 139.69159]"
                        + " -> [192.0.2.5, AU Australia Sydney -33.867905 151.2073]",
                "", "dave", ""), lines);
    }

}
