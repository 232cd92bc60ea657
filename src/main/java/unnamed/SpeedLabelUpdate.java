package unnamed;

import android.widget.TextView;

import java.util.Locale;

/** Shows the speed measured so far (Mbit/s, one decimal) while the speed test runs. */
public final class SpeedLabelUpdate implements Runnable {
    public final TextView label;
    public final double mbps;

    public SpeedLabelUpdate(TextView label, double mbps) {
        this.label = label;
        this.mbps = mbps;
    }

    @Override
    public void run() {
        label.setText(String.format(Locale.ROOT, "%.1f", mbps));
    }
}
