/*
 * Runs the sign-in screen and routes launches elsewhere when sign-in is not needed. onCreate
 * checks terms acceptance, then sends an existing session to the guide or blocked screen, or tries
 * a one-time account import from another installed package. Otherwise it builds the form, and
 * attemptLogin validates it and hands the credentials to a background task. A QR panel shows the
 * live state of a static SupportSession; this activity registers as its listener in startQrSession
 * and unregisters in onDestroy. LiveState.client is read throughout to decide whether a session
 * already exists, and the form and QR UI run only while it is null.
 */
package com.pritatro.player.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatro.player.R;
import com.pritatro.player.legal.TermsActivity;
import com.pritatro.player.support.BlockedActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

import unnamed.PlayerException;
import unnamed.ActivityThemeHelper;
import unnamed.StatusCallback;
import unnamed.HandoffDialogListener;
import unnamed.AlertBuilder;
import unnamed.ActionTask;
import unnamed.ContextRunnable;
import unnamed.LoginClickListener;
import unnamed.LocaleWrapper;
import unnamed.CloseUtils;
import unnamed.CollectionUtils;
import unnamed.SearchKeyListener;
import unnamed.LiveState;
import unnamed.PathUtils;
import unnamed.SupportSessionListener;
import unnamed.ContentRepository;
import unnamed.DeferredTask;
import unnamed.ConnectedState;
import unnamed.TimeFormat;
import unnamed.TextFieldState;
import unnamed.AccountStore;
import unnamed.TerminalState;
import unnamed.FieldStatus;
import unnamed.BitMatrix;
import unnamed.PendingState;
import unnamed.EncodeHintType;
import unnamed.GateManager;
import unnamed.LoginFieldValidator;
import unnamed.DisconnectedState;
import unnamed.ApplyResult;
import unnamed.SupportSession;
import unnamed.HandoffProvider;
import unnamed.PackageChecks;
import unnamed.Failure;
import unnamed.ActivityLauncher;
import unnamed.ResultHandler;
import unnamed.EditorActionHandler;
import unnamed.DeviceUtils;
import unnamed.LegalDocuments;
import unnamed.BackgroundTask;
import unnamed.Account;
import unnamed.MainThread;
import unnamed.AppUtils;
import unnamed.MapHelpers;

public final class LoginActivity extends Activity implements SupportSessionListener {

    public static final int FLAGS;

    public android.widget.EditText server;

    public android.widget.EditText user;

    public android.widget.EditText pass;

    public android.widget.Button login;

    public android.widget.EditText name;

    public LoginFieldValidator formValidator;

    public android.widget.TextView status;

    /**
     * Set when a login task is started and checked by attemptLogin and onResume, so a second tap
     * cannot start another attempt and onResume does not leave the screen mid-login.
     */
    public boolean loginPending;

    /**
     * Set only after the layout is inflated, so onDestroy and onSupportState never touch views or
     * status when onCreate finished early.
     */
    public boolean qrPanelShown;

    /**
     * Payload of the QR bitmap now on screen; showQrCode compares against it to skip re-encoding
     * an unchanged payload.
     */
    public String lastQrPayload;

    /**
     * Lets onResume tell the first resume after onCreate from later returns to this screen.
     */
    public boolean resumedOnce;

    /**
     * One shared instance, so removeCallbacks in onSupportState and onDestroy can cancel the retry
     * that was posted earlier.
     */
    public final StatusCallback statusCallback = new StatusCallback(this, (byte) 0);

    static {
        FLAGS = 0;
    }

    /**
     * Code and hint text are refreshed on every call, but the bitmap is rebuilt only when the
     * payload differs from lastQrPayload.
     */
    public static final void showQrCode(android.widget.TextView codeView, android.widget.TextView hint, LoginActivity loginActivity, android.widget.ImageView img, String code, String payload) {
        codeView.setText(code);
        // The hint shows the payload with trailing whitespace trimmed and the code, then its
        // lower-case form, passed to removeSuffix.
        String baseUrl = PathUtils.removeSuffix(PathUtils.trimEnd(payload), code);
        String lowerCode = code.toLowerCase(Locale.ROOT);
        hint.setText(loginActivity.getString(com.pritatro.player.R.string.qr_hint, PathUtils.removeSuffix(baseUrl, lowerCode)));
        if (AppUtils.areEqual(loginActivity.lastQrPayload, payload)) {
            return;
        }
        loginActivity.lastQrPayload = payload;
        // A zero margin hint is passed to the encoder, so the bitmap has no quiet zone of its own.
        Map map = Collections.singletonMap(EncodeHintType.MARGIN, 0);
        BitMatrix bitMatrix = ActivityLauncher.encode(payload, map);
        int iWidth = bitMatrix.width;
        int iHeight = bitMatrix.height;
        android.graphics.Bitmap bitmapCreateBitmap = android.graphics.Bitmap.createBitmap(iWidth, iHeight, android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < iHeight; i++) {
            for (int i2 = 0; i2 < iWidth; i2++) {
                // Each matrix cell becomes one pixel, set to one of two colors by its bit; x is
                // the column and y the row.
                bitmapCreateBitmap.setPixel(i2, i, bitMatrix.get(i2, i) ? -16777216 : -1);
            }
        }
        // Scaling by 12 with filtering off keeps module edges sharp; for example, a 25 by 25
        // matrix becomes a 300 by 300 bitmap.
        android.graphics.Bitmap bitmapCreateScaledBitmap = android.graphics.Bitmap.createScaledBitmap(bitmapCreateBitmap, iWidth * 12, iHeight * 12, false);
        img.setImageBitmap(bitmapCreateScaledBitmap);
    }

    public final void focusField(android.widget.EditText editText) {
        editText.requestFocus();
        // Puts the caret after the existing text so typing appends.
        editText.setSelection(editText.getText().length());
        Object systemService = getSystemService("input_method");
        android.view.inputmethod.InputMethodManager inputMethodManager = (android.view.inputmethod.InputMethodManager) systemService;
        // Posted through the view's queue so it runs after the focus request has been handled on
        // the UI thread.
        editText.post(new DeferredTask(inputMethodManager, editText, (byte) 15));
    }

    public final void openGuide() {
        startActivity(new android.content.Intent(this, GuideActivity.class));
        // Finishing removes the login screen from the back stack.
        finish();
    }

    public final void startQrSession() {
        // Runs only while the QR panel is on screen, the activity is alive and no client session
        // exists.
        if (!this.qrPanelShown || this.isFinishing() || LiveState.client != null) {
            return;
        }
        SupportSession.listener = this;
        SupportSession.resume(this, false);
        // Renders the session's current state at once instead of waiting for the next change.
        onSupportState(SupportSession.state);
    }

    public final void attemptLogin() {
        if (this.loginPending) {
            return;
        }
        LoginFieldValidator validator = this.formValidator;
        if (validator != null) {
            android.widget.EditText editText = validator.serverField;
            android.widget.EditText editText2 = validator.userField;
            android.widget.EditText editText3 = validator.passwordField;
            android.widget.EditText editText4 = validator.confirmField;
            for (android.widget.EditText field : CollectionUtils.listOf(new EditText[]{editText, editText2, editText3, editText4})) {
                // Every field is validated first so each one shows its indicator, even after the
                // first error.
                validator.validateField(field, true);
            }
            android.widget.EditText error = null;
            // Errors are then looked for in this fixed order, and only the first one gets focus.
            for (android.widget.EditText field : CollectionUtils.listOf(new EditText[]{editText, editText3, editText4})) {
                if (((TextFieldState) MapHelpers.getValue(validator.indicatorsByField, field)).state == FieldStatus.ERROR) {
                    error = field;
                    break;
                }
            }
            if (error != null) {
                this.status.setText(com.pritatro.player.R.string.chk_fix_first);
                focusField(error);
                return;
            }
        }
        String serverText = PathUtils.trim(this.server.getText().toString()).toString();
        String userText = PathUtils.trim(this.user.getText().toString()).toString();
        String passText = this.pass.getText().toString();
        // The password is not trimmed here, so a password of only spaces passes this check.
        if (serverText.length() == 0 || userText.length() == 0 || passText.length() == 0) {
            this.status.setText(com.pritatro.player.R.string.fill_all);
            for (android.widget.EditText field : CollectionUtils.listOf(new EditText[]{this.server, this.user, this.pass})) {
                if (PathUtils.trim(field.getText().toString()).toString().length() == 0) {
                    focusField(field);
                    return;
                }
            }
            // At least one of the three fields is empty once this branch is entered, and the loop
            // checks the same fields, so it returns before reaching this throw.
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        String accountName = this.name.getText().toString();
        // The optional account name is stored trimmed and passed through take with 60, whether or
        // not the login later succeeds.
        getSharedPreferences("app", 0).edit().putString("account_name", PathUtils.take(PathUtils.trim(accountName).toString(), 60)).apply();
        Object systemService = getSystemService("input_method");
        ((android.view.inputmethod.InputMethodManager) systemService).hideSoftInputFromWindow(this.pass.getWindowToken(), 0);
        // Pending flag and disabled button are set before the task starts, so repeated taps return
        // early.
        this.loginPending = true;
        this.login.setEnabled(false);
        this.status.setText(com.pritatro.player.R.string.connecting);
        // The credentials go to the task; its outcome reaches the ResultHandler built around this
        // activity.
        MainThread.execute(new ActionTask(this, serverText, userText, passText, (byte) 1), new ResultHandler(this, (byte) 6));
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 条款版本与已接受的不一致时先进入条款页
        for (String document : LegalDocuments.ids) {
            // Accepted versions are kept in the legal preferences under each document id; the
            // first mismatch stops onCreate before any thread or view is set up.
            if (!AppUtils.areEqual(getSharedPreferences("legal", 0).getString(document, null), LegalDocuments.currentVersion(this, document))) {
                startActivity(new android.content.Intent(this, TermsActivity.class).putExtra("accept", true));
                finish();
                return;
            }
        }
        Context applicationContext = getApplicationContext();
        // Started on every launch that passes the terms check, before routing is decided.
        new Thread(new DeferredTask(applicationContext, this, (byte) 13), "pritatro-late").start();
        if (LiveState.client == null && AccountStore.load(this) == null) {
            // With no session and no saved account, the stored account name is reset to an empty
            // value before the form reads it.
            getSharedPreferences("app", 0).edit().putString("account_name", PathUtils.take(PathUtils.trim("").toString(), 60)).apply();
        }
        if (LiveState.client != null) {
            // An existing session is checked against the gate first; a blocked reason wins over
            // every other route.
            if (GateManager.getBlockedReason(this) != null) {
                startActivity(new android.content.Intent(this, BlockedActivity.class));
                finish();
                return;
            }
            Account serverConfig = AccountStore.load(this);
            if (serverConfig != null) {
                Context appContext = getApplicationContext();
                // Profile and gate work run only when an account is saved; the third thread starts
                // whenever a session exists.
                new Thread(new ContextRunnable(appContext.getApplicationContext(), (byte) 2), "pritatro-profile").start();
                new Thread(new DeferredTask(appContext, serverConfig, (byte) 10), "pritatro-gate").start();
            }
            new Thread(new ContextRunnable(getApplicationContext(), (byte) 1), "pritatro-ssl").start();
            // Set by the relaunch after a successful import, so the user is asked about the other
            // package before reaching the guide.
            if (this.getIntent().getBooleanExtra("offer_remove_old", false)) {
                AlertBuilder builder = new AlertBuilder(this);
                builder.setTitle(R.string.handoff_title);
                builder.message = getString(R.string.handoff_msg);
                builder.setPositiveButton(R.string.handoff_keep, new HandoffDialogListener(this, (byte) 0));
                builder.setNegativeButton(R.string.handoff_remove, new HandoffDialogListener(this, (byte) 1));
                builder.show();
                // The dialog listeners handle what comes next, so openGuide is not called on this
                // path.
                return;
            }
            this.openGuide();
            return;
        }
        // 首次启动时尝试从旧版应用导入账号
        SharedPreferences sp = getSharedPreferences("app", 0);
        boolean handedOff = false;
        // The flag is saved before the import is tried, so an import that finds nothing or throws
        // is not tried again on later launches.
        if (!sp.getBoolean("handoff_tried", false)) {
            sp.edit().putBoolean("handoff_tried", true).apply();
            if (PackageChecks.isInstalled(this, "com.it4duty.tvplayer.b")) {
                Object result;
                try {
                    boolean imported = false;
                    // Rows come from the import provider; columns 0 to 3 are read as server, user,
                    // password and language, each null turned into an empty string.
                    android.database.Cursor cursor = getContentResolver().query(HandoffProvider.CONTENT_URI, null, null, null, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                String serverUrl = cursor.getString(0);
                                if (serverUrl == null) serverUrl = "";
                                String username = cursor.getString(1);
                                if (username == null) username = "";
                                String password = cursor.getString(2);
                                if (password == null) password = "";
                                String language = cursor.getString(3);
                                if (language == null) language = "";
                                // Server and user must not be blank, while the password only has
                                // to be non-empty.
                                if (!PathUtils.isBlank(serverUrl) && !PathUtils.isBlank(username) && password.length() != 0) {
                                    // The imported language is applied only if it is supported and
                                    // the user has not chosen one yet, and cached text and time
                                    // formats are then reset.
                                    if (LocaleWrapper.locales.contains(language) && LocaleWrapper.getLanguage(this).length() == 0) {
                                        LocaleWrapper.setLanguage(this, language);
                                        TimeFormat.refresh(getApplicationContext());
                                        ContentRepository.clearCaches();
                                    }
                                    LiveState.signIn(new Account(serverUrl, username, password));
                                    imported = true;
                                }
                            }
                        } catch (java.lang.Throwable th) {
                            // Closes the cursor while keeping the original error, then rethrows;
                            // the outer catch turns any error into a Failure.
                            CloseUtils.closeFinally(cursor, th);
                            throw th;
                        }
                        cursor.close();
                    }
                    result = imported;
                } catch (java.lang.Throwable th) {
                    result = new Failure(th);
                }
                // A Failure counts as no import, so the form is shown instead.
                handedOff = (Boolean) (result instanceof Failure ? Boolean.FALSE : result);
            }
        }
        if (handedOff) {
            // Relaunches this activity with the offer flag; the new instance shows the offer
            // dialog only if LiveState.client is set by then.
            startActivity(new android.content.Intent(this, LoginActivity.class).putExtra("offer_remove_old", true));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        this.server = (EditText) findViewById(R.id.server);
        this.user = (EditText) findViewById(R.id.user);
        this.pass = (EditText) findViewById(R.id.pass);
        this.name = (EditText) findViewById(R.id.name);
        String savedName = getSharedPreferences("app", 0).getString("account_name", "");
        this.name.setText(savedName != null ? savedName : "");
        this.login = (Button) findViewById(R.id.login);
        this.status = (TextView) findViewById(R.id.status);
        this.pass.setTypeface(Typeface.DEFAULT);
        this.login.setOnClickListener(new LoginClickListener(this, (byte) 0));
        findViewById(R.id.support).setOnClickListener(new LoginClickListener(this, (byte) 1));
        // This order sets each field's index in its key handlers and is the same order used below
        // to pick the first focus.
        List<EditText> fields = CollectionUtils.listOf(new EditText[]{this.server, this.name, this.user, this.pass});
        int index = 0;
        for (EditText field : fields) {
            BackgroundTask handler = new BackgroundTask(index, fields, this);
            field.setOnEditorActionListener(new EditorActionHandler(handler, (byte) 2));
            field.setOnKeyListener(new SearchKeyListener(handler, (byte) 2));
            index++;
        }
        this.formValidator = new LoginFieldValidator(this, this.server, this.name, this.user, this.pass);
        this.qrPanelShown = true;
        // The QR panel replaces the support button.
        findViewById(R.id.qrPanel).setVisibility(View.VISIBLE);
        findViewById(R.id.support).setVisibility(View.GONE);
        // On phones the QR panel gets a different title and a visible open button.
        if (DeviceUtils.isPhone(this)) {
            ((TextView) findViewById(R.id.qrTitle)).setText(R.string.qr_title_phone);
            View openButton = findViewById(R.id.qrOpen);
            openButton.setVisibility(View.VISIBLE);
            openButton.setOnClickListener(new LoginClickListener(this, openButton));
        }
        // 聚焦第一个未填写的必填项
        EditText firstEmpty = null;
        for (EditText field : fields) {
            CharSequence text = field.getText();
            // The name field is optional, so it is skipped even when empty.
            if ((text == null || text.length() == 0) && field != this.name) {
                firstEmpty = field;
                break;
            }
        }
        EditText focusTarget = firstEmpty != null ? firstEmpty : this.server;
        // Focuses the chosen field after a 350 ms delay, falling back to the server field when all
        // required fields are filled.
        focusTarget.postDelayed(new DeferredTask(this, focusTarget, (byte) 14), 350L);
    }

    @Override
    public void onSupportState(ActivityLauncher state) {
        // States are ignored when the QR panel was never set up.
        boolean z = this.qrPanelShown;
        if (z) {
            android.widget.TextView codeView = (TextView) findViewById(R.id.qrCode);
            android.widget.TextView hint = (TextView) findViewById(R.id.qrHint);
            android.widget.TextView statusView = (TextView) findViewById(R.id.qrStatus);
            android.widget.ImageView qrImg = (ImageView) findViewById(R.id.qrImage);
            if (state instanceof DisconnectedState) {
                DisconnectedState qrpayload = (DisconnectedState) state;
                showQrCode(codeView, hint, this, qrImg, qrpayload.code, qrpayload.payload);
                statusView.setText(R.string.qr_waiting);
                statusView.setTextColor(CloseUtils.getColor(this, R.color.title_dim));
            } else if (state instanceof ConnectedState) {
                ConnectedState qrpayload = (ConnectedState) state;
                showQrCode(codeView, hint, this, qrImg, qrpayload.code, qrpayload.payload);
                statusView.setText(R.string.qr_connected);
                statusView.setTextColor(-12660850);
            } else if (state instanceof PendingState) {
                statusView.setText(R.string.support_opening);
            } else if (state instanceof TerminalState) {
                codeView.setText("······");
                String terminalReason = ((TerminalState) state).reason;
                // Only the reason "failed" shows the failure text; any other terminal reason shows
                // the opening text.
                statusView.setText(terminalReason.equals("failed") ? R.string.support_failed : R.string.support_opening);
                StatusCallback qrStatusChecker = this.statusCallback;
                // The earlier retry is cancelled before a new one is posted, so at most one is
                // queued.
                this.status.removeCallbacks(qrStatusChecker);
                if (!this.isFinishing() && LiveState.client == null) {
                    // Retries after 15 seconds on failure and 1.5 seconds otherwise, and only
                    // while no session exists.
                    this.status.postDelayed(qrStatusChecker, terminalReason.equals("failed") ? 15000L : 1500L);
                }
            } else {
                // Any state outside these four types throws.
                throw new PlayerException();
            }
        }
    }

    @Override
    public void onApplyResult(ApplyResult result) {
        // A restart recreates the activity; otherwise a connected client gets a check mark and a
        // follow-up callback after 4 seconds.
        if (result.restartRequired) {
            recreate();
        } else if (LiveState.client != null) {
            android.widget.TextView textView = (TextView) findViewById(R.id.qrStatus);
            textView.setText("\u2713 " + this.getString(R.string.qr_connected));
            textView.setTextColor(-12660850);
            this.status.postDelayed(new StatusCallback(this, (byte) 2), 4000L);
        }
    }

    @Override
    public void attachBaseContext(android.content.Context context) {
        // Wrapping the base context lets resources load in the language chosen in the app.
        super.attachBaseContext(LocaleWrapper.wrap(context));
    }

    @Override
    public void onDestroy() {
        LoginFieldValidator validator = this.formValidator;
        if (validator != null) {
            // Clears every pending validator message so none run against destroyed views.
            validator.uiHandler.removeCallbacksAndMessages(null);
        }
        if (this.qrPanelShown) {
            this.status.removeCallbacks(this.statusCallback);
            // The session is stopped only when the activity is really finishing and is still the
            // registered listener; a recreated instance keeps it running.
            if (isFinishing() && SupportSession.listener == this) {
                SupportSession.listener = null;
                SupportSession.stop();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes with a session and no login in progress go to the guide; the first resume
        // only starts the QR session.
        if (this.resumedOnce && LiveState.client != null && !this.loginPending) {
            openGuide();
        } else {
            this.resumedOnce = true;
            if (this.qrPanelShown) {
                startQrSession();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Fullscreen is applied again each time the window regains focus.
            ActivityThemeHelper.applyFullscreen(this);
        }
    }
}
