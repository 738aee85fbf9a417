/*
 * Reads one file line by line and hands each line to its parser, storing every entry the parser
 * returns. The storage is shared with readers running on other threads. I/O errors are logged
 * rather than thrown, so an unreadable file just adds nothing. The file is closed and the elapsed
 * time logged in finally.
 */
package detector.reader;

import detector.Entry;
import detector.EntryStorage;
import detector.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Class that fetches data from log-file.
 *
 */
class LogReader {

    private String fileName;
    private LogParser parser;
    private EntryStorage entryStorage;

    LogReader(String fileName, LogParser parser, EntryStorage entryStorage) {
        this.fileName = fileName;
        this.parser = parser;
        this.entryStorage = entryStorage;
    }

    void read() {
        Logger.info("Started reading log file \"" + fileName + "\"");
        BufferedReader br = null;
        long start = System.currentTimeMillis();
        try {
            br = new BufferedReader(new FileReader(fileName));
            String line;
            // Lines must reach the parser in file order, since its start and stop state depends on
            // it.
            while ((line = br.readLine()) != null) {
                Entry entry = parser.parse(line);
                if (entry != null) {
                    entryStorage.addEntry(entry);
                }
            }
        } catch (IOException e) {
            Logger.error(e);
        } finally {
            // Close errors are caught here so the timing log below still runs.
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                Logger.error(e);
            }
            long finish = System.currentTimeMillis();
            Logger.info("Finished reading log file \"" + fileName + "\". Time taken: " + (finish - start) + " ms");
        }
    }

}
