package detector.reader;

import detector.Configuration;
import detector.EntryStorage;
import detector.LogFormat;
import detector.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class, that starts reading procedure and waits for it to finish.
 *
 */
public class ReaderExecutor {

    private static class ReaderThread extends Thread {

        private LogReader reader;

        ReaderThread(LogReader reader) {
            this.reader = reader;
        }

        @Override
        public void run() {
            reader.read();
        }

    }

    private Configuration configuration;
    private EntryStorage entryStorage;

    public ReaderExecutor(Configuration configuration, EntryStorage entryStorage) {
        this.configuration = configuration;
        this.entryStorage = entryStorage;
    }

    /**
     * Starts reading procedure. All log files are processed in separate threads.
     */
    public void execute() {
        Map<LogFormat, List<String>> formatsToFiles = configuration.getFilesMap();
        List<Thread> threads = new ArrayList<Thread>();
        for (Map.Entry<LogFormat, List<String>> formatListEntry : formatsToFiles.entrySet()) {
            LogFormat logFormat = formatListEntry.getKey();
            List<String> files = formatListEntry.getValue();

            Logger.info("Reading log file(s) " + files + " of format \"" + logFormat.getName() + "\"");

            for (String file : files) {
                // Each file gets its own parser, so that its start/stop lines govern that file alone.
                LogReader reader = new LogReader(file, new LogParser(logFormat), entryStorage);
                // One thread per file, all started at once with no limit. They all add to the same
                // entryStorage.
                Thread thread = new ReaderThread(reader);
                thread.start();
                threads.add(thread);
            }
        }
        // Waits for every reader before returning. On interrupt the flag is kept and execute fails,
        // so that no caller works on a storage that readers are still filling.
        for (Thread thread : threads) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Logger.error(e);
                Thread.currentThread().interrupt();
                throw new IllegalStateException("Interrupted while waiting for the log readers", e);
            }
        }
    }

}
