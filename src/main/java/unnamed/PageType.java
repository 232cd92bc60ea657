package unnamed;

/**
 * Screen recorded as the last place, so the app can return to it. GuideLoadCallback switches on
 * the ordinal: LIVE stays in the guide, LIVE_FULL reopens the player, the rest open films/series.
 */
public enum PageType {
    LIVE,
    LIVE_FULL,
    BROWSE,
    DETAIL,
    PLAY
}
