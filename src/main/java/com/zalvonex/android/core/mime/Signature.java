/*
 * Collects MIME and byte-pattern pairs in the order they are added and hands them out as an array,
 * which Mime scans front to back, returning the first match.
 */
package com.zalvonex.android.core.mime;

import com.zalvonex.android.core.Check;

import java.util.ArrayList;
import java.util.List;

class Signature {
  public Signature() {
  }

  public static class Entry {
    public String defaultMime;
    public int[] signature;
  }

  public static class Builder {
    private final List<Entry> entries;

    public Builder() {
      entries = new ArrayList<Entry>();
    }

    /**
     * Returns this builder so calls chain; the order of calls sets match priority.
     */
    public Builder add(final String defaultMime, final int... signature) {
      Check.notEmpty(defaultMime);
      Check.notEmpty(signature);

      final Entry entry = new Entry();
      entry.defaultMime = defaultMime;
      entry.signature = signature;

      entries.add(entry);

      return this;
    }

    public Entry[] toArray() {
      return entries.toArray(new Entry[] {});
    }
  }
}
