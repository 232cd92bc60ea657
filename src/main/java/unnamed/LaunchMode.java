package unnamed;

/** How the on-demand player is opened; DEFAULT plays the one item with nothing queued after it. */
public enum LaunchMode {
    DEFAULT
}
