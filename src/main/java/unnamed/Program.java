package unnamed;

/** An EPG programme of the live guide: title, description, start and end (ms). */
public final class Program {
    public final String title;
    public final String description;
    public final long start;
    public final long end;
    public final long startTime;
    public final long endTime;
    public final long expiresAt;

    public Program(String title, String description, long start, long end) {
        this.title = title;
        this.description = description;
        this.start = start;
        this.end = end;
        this.startTime = start;
        this.endTime = end;
        this.expiresAt = end;
    }

    /** True while the programme runs at the given time (ms). */
    public boolean isAiring(long now) {
        return start <= now && now < end;
    }
}
