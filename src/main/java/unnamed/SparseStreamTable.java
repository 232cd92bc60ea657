/*
 * Groups per-stream lookup tables: five SparseArray maps that start empty, two int settings fixed
 * at construction, and output and sectionReader references that start null and stay open for
 * assignment.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseStreamTable {

    public final SparseArray sectionsByPid;
    public final SparseArray pesReadersByPid;
    public final SparseArray trackIds;
    public final SparseArray sampleBuffers;
    public final SparseArray pidFlags;
    public final int flags;
    public final int programCount;

    public StreamOutput output;
    public SectionReader sectionReader;

    public SparseStreamTable(int flags, int programCount) {
        sectionsByPid = new SparseArray<>();
        pesReadersByPid = new SparseArray<>();
        trackIds = new SparseArray<>();
        sampleBuffers = new SparseArray<>();
        pidFlags = new SparseArray<>();
        this.flags = flags;
        this.programCount = programCount;
    }
}
