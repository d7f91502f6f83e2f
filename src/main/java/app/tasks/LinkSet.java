/*
 * Bundles a primary Uri, a list of LinkEntry records and a fallback Uri. Each LinkEntry carries a
 * name, label, Uri and description. All values are set only through the constructors.
 */
package app.tasks;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class LinkSet {
    public static class LinkEntry {
        private final String name;
        private final String label;
        private final Uri uri;
        private final String description;

        public LinkEntry(String name, String label, Uri uri, String description) {
            this.name = name;
            this.label = label;
            this.uri = uri;
            this.description = description;
        }
    }

    private Uri primaryUri;
    private List<LinkEntry> entries;
    private Uri fallbackUri;

    public LinkSet(final Uri primaryUri, final List<LinkEntry> entries, final Uri fallbackUri) {
        this.primaryUri = primaryUri;
        // A null list becomes an immutable empty list, so entries is never null. A non-null list
        // is stored as given, without a copy.
        this.entries = entries != null ? entries : Collections.emptyList();
        this.fallbackUri = fallbackUri;
    }
}
