package detector.movement;

import com.maxmind.geoip.Location;
import com.maxmind.geoip.LookupService;

import detector.Entry;
import detector.EntryStorage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Class that calculates movements.
 *
 */
public class MovementCalculator {

    /**
     * Interface for movement processor. Used by outputter to store some information about results.
     */
    interface MovementProcessor {

        /**
         * Process single user's movements
         *
         * @param userMovements single user's movements
         */
        void process(UserMovements userMovements);

    }

    private EntryStorage entryStorage;
    private LookupService lookupService;


    public MovementCalculator(EntryStorage entryStorage, LookupService lookupService) {
        this.entryStorage = entryStorage;
        this.lookupService = lookupService;
    }

    /**
     * Calculates movements for all entries in storage and process results with specified processor.
     *
     * @param processor processor to pass results of calculation to. Ensures that all results would be handled in some way.
     */
    void calculate(MovementProcessor processor) {
        // Every user yields one UserMovements, even one with an empty list. Movements follow the
        // iteration order of that user's entries.
        for (Map.Entry<String, ? extends Collection<Entry>> userEntries : entryStorage.getEntriesByUser().entrySet()) {
            List<Movement> movements = new ArrayList<Movement>();
            Entry prevEntry = null;
            Location prevLocation = null;
            for (Entry entry : userEntries.getValue()) {
                // Consecutive entries on the same host are not a movement. A lookup is done only
                // for the first entry, so prevLocation keeps the location resolved when the host
                // last changed.
                if (prevEntry == null || prevEntry.getHost().equals(entry.getHost())) {
                    if (prevEntry == null) {
                        prevLocation = lookupService.getLocation(entry.getHost());
                    }
                } else {
                    Location location = lookupService.getLocation(entry.getHost());
                    // A pair is kept only if both hosts resolved. An unresolved host leaves
                    // prevLocation null, so the pair after it is skipped as well.
                    if (prevLocation != null && location != null) {
                        // Locations are stored on the entries because the Movement constructor
                        // reads them from there.
                        prevEntry.setLocation(prevLocation);
                        entry.setLocation(location);
                        movements.add(new Movement(prevEntry, entry));
                    }
                    prevLocation = location;
                }
                prevEntry = entry;
            }
            processor.process(new UserMovements(userEntries.getKey(), movements));
        }
    }
}
