/*
 * Turns telephony display-info updates into a state for the StateNotifier: the NR override types
 * (NSA, NSA mmWave, advanced) give 10, and any other override type, including none, gives 5.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
   public final StateNotifier listener;

   public DisplayInfoCallback(StateNotifier listener) {
      this.listener = listener;
   }

   @Override
   public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
      int overrideType = telephonyDisplayInfo.getOverrideNetworkType();
      boolean cellular =
         overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA ||
         overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE ||
         overrideType == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
      int state = cellular ? 10 : 5;
      listener.setState(state);
   }
}
