package unnamed;

/**
 * Settings row for the guide's channels per row (guide_rows: 0 automatic, else 4 to 8): kind 0
 * gives the value shown, kind 1 steps to the next choice. Short (phone) screens go up to 6.
 */
public final class RowCountOption implements Callback {
    public final boolean phoneSize;
    public final byte kind;

    public RowCountOption(boolean phoneSize, byte kind) {
        this.phoneSize = phoneSize;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        int rows = LiveState.getGuideRows();
        if (kind == 0) {
            return rows == 0 ? LiveState.appContext.getString(com.pritatro.player.R.string.rows_auto) : String.valueOf(rows);
        }
        int max = phoneSize ? 6 : 8;
        int next = rows == 0 ? 4 : rows >= max ? 0 : rows + 1;
        LiveState.prefs.edit().putInt("guide_rows", next).apply();
        return null;
    }
}
