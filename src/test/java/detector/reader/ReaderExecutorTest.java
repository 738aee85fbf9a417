/*
 * Tests ReaderExecutor with settings and log files written to a temporary folder. Start and stop
 * markers must apply to each file separately. An interrupt of the calling thread must surface as
 * IllegalStateException with the interrupt flag still set.
 */
package detector.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import detector.Configuration;
import detector.Entry;
import detector.EntryStorage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collection;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReaderExecutorTest {

    private static final int LINES = 2000;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(String text) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /**
     * Each line is year;user;h, which fits format f: ; delimits it, and date, user and host are
     * parts 1, 2 and 3.
     */
    private static String lines(String user) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < LINES; i++) {
            lines.append("2026;").append(user).append(";h\n");
        }
        return lines.toString();
    }

    private File settings(String files, String more) throws IOException {
        return write("outputFile=out\ngeoIpDatabase=db\nformats=f\nf.files=" + files
                + "\nf.delimiter=;\nf.partNumber=3\nf.datePart=1\nf.userPart=2\nf.hostPart=3\nf.dateFormat=yyyy\n" + more);
    }

    @Test
    public void startAndStopLinesGovernOnlyTheirOwnFile() throws IOException {
        File first = write("BEGIN\n" + lines("a") + "END\n");
        // The b lines come before this file's BEGIN and must be skipped. The first file's END must
        // not carry over, so the users are exactly a and c, each with all LINES entries.
        File second = write(lines("b") + "BEGIN\n" + lines("c") + "END\n");
        File settings = settings(first + "," + second, "f.startFromLine=BEGIN\nf.stopAtLine=END\n");
        EntryStorage entryStorage = new EntryStorage();
        new ReaderExecutor(new Configuration(settings.getPath()), entryStorage).execute();
        Map<String, ? extends Collection<Entry>> entries = entryStorage.getEntriesByUser();
        assertEquals("[a, c]", entries.keySet().toString());
        assertEquals(LINES, entries.get("a").size());
        assertEquals(LINES, entries.get("c").size());
    }

    @Test
    public void anInterruptWhileWaitingIsNotTakenForAFinishedRead() throws IOException {
        File settings = settings(write(lines("a")).getPath(), "");
        // The flag is set before execute, so a blocking wait inside it is interrupted; the test
        // expects an exception rather than a normal return.
        Thread.currentThread().interrupt();
        try {
            new ReaderExecutor(new Configuration(settings.getPath()), new EntryStorage()).execute();
            fail("execute returned as if every file had been read");
        } catch (IllegalStateException e) {
            assertTrue(Thread.interrupted());
        } finally {
            // Clears the flag so it cannot leak into later tests on this thread.
            Thread.interrupted();
        }
    }

}
