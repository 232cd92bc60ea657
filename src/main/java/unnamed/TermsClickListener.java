package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.pritatro.player.legal.TermsActivity;
import com.pritatro.player.ui.LoginActivity;

/** Terms screen buttons: 0 back arrow, 1 accept, 2 decline. */
public final class TermsClickListener implements View.OnClickListener {
    public final TermsActivity activity;
    public final byte kind;

    public TermsClickListener(TermsActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        TermsActivity activity = this.activity;
        switch (kind) {
            case 1: {
                // Accepting records the version of every document shown, then starts the app again.
                SharedPreferences.Editor editor = activity.getSharedPreferences("legal", 0).edit();
                for (String id : LegalDocuments.ids) {
                    editor.putString(id, LegalDocuments.currentVersion(activity, id));
                }
                editor.commit();
                activity.startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
                return;
            }
            case 2:
                // Declining leaves nothing recorded and closes the app.
                activity.finishAffinity();
                return;
            default:
                activity.finish();
        }
    }
}
