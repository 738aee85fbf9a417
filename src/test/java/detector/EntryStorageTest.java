/*
 * Checks that EntryStorage returns users in name order and each user's entries in date order, with
 * entries of equal date kept in the order they were added.
 */
package detector;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class EntryStorageTest {

    @Test
    public void ordersUsersByNameAndEntriesByDateKeepingEqualDates() {
        EntryStorage storage = new EntryStorage();
        storage.addEntry(new Entry("bob", new Date(5), "h1"));
        storage.addEntry(new Entry("alice", new Date(30), "h2"));
        storage.addEntry(new Entry("alice", new Date(10), "h3"));
        // h4 has the same date as h2 but was added later; Collections.sort is stable, so h2 stays
        // ahead of h4.
        storage.addEntry(new Entry("alice", new Date(30), "h4"));
        Map<String, ? extends Collection<Entry>> entries = storage.getEntriesByUser();
        assertEquals(Arrays.asList("alice", "bob"), new ArrayList<String>(entries.keySet()));
        List<String> hosts = new ArrayList<String>();
        for (Entry entry : entries.get("alice")) {
            hosts.add(entry.getHost());
        }
        assertEquals(Arrays.asList("h3", "h2", "h4"), hosts);
    }

}
