package detector;

import com.maxmind.geoip.LookupService;

import detector.movement.MovementCalculator;
import detector.movement.MovementOutputter;
import detector.reader.ReaderExecutor;

/**
 * Class that starts the detector: reads the log files named in the settings, then writes the
 * movements of every user.
 *
 */
public class Detector {

    /**
     * @param args path of the settings file
     */
    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("Usage: java -jar detector.jar <settings file>");
            System.exit(1);
        }
        try {
            Configuration configuration = new Configuration(args[0]);
            EntryStorage entryStorage = new EntryStorage();
            new ReaderExecutor(configuration, entryStorage).execute();
            LookupService lookupService = new LookupService(configuration.getGeoIpDatabase(),
                    LookupService.GEOIP_MEMORY_CACHE);
            try {
                new MovementOutputter(configuration, new MovementCalculator(entryStorage, lookupService)).output();
            } finally {
                lookupService.close();
            }
        } catch (Exception e) {
            Logger.error(e);
            System.exit(1);
        }
    }

}
