package detector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Class that stores entries of all log files, grouped by user. Entries may be added by several
 * reader threads at once.
 *
 */
public class EntryStorage {

    private static final Comparator<Entry> BY_DATE = new Comparator<Entry>() {

        @Override
        public int compare(Entry e1, Entry e2) {
            return e1.getDate().compareTo(e2.getDate());
        }

    };

    private Map<String, List<Entry>> entriesByUser = new TreeMap<String, List<Entry>>();

    public synchronized void addEntry(Entry entry) {
        List<Entry> entries = entriesByUser.get(entry.getUser());
        if (entries == null) {
            entries = new ArrayList<Entry>();
            entriesByUser.put(entry.getUser(), entries);
        }
        entries.add(entry);
    }

    /**
     * @return users in name order, each with their entries in date order
     */
    public synchronized Map<String, ? extends Collection<Entry>> getEntriesByUser() {
        for (List<Entry> entries : entriesByUser.values()) {
            Collections.sort(entries, BY_DATE);
        }
        return entriesByUser;
    }

}
