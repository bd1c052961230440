/*
 * Runs a camera barcode scanner and turns each decoded text into the next screen or a server
 * request. The camera opens only when both the activity is resumed and the preview surface exists:
 * onResume opens it directly if hasSurface is already true, otherwise it waits for surfaceCreated.
 * initCamera then builds a CaptureActivityHandler, which onPause stops and drops before closing
 * the camera. handleDecode routes the result by its prefix: a web link, one of four "type_id"
 * codes, or plain text. The type 2 and type 4 codes send a request instead, and its reply comes
 * back through onRequestFinish and uiHandler.
 */
package com.elvavel.ntyxt.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavel.ntyxt.R;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.util.ApiUrls;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class MipcaActivityCapture extends BaseRequestActivity implements SurfaceHolder.Callback {

    /**
     * Decoding handler for the open camera; null whenever the camera is closed or failed to open,
     * and getHandler returns it as is.
     */
    CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Whether the preview surface currently exists; set by surfaceCreated and cleared by
     * surfaceDestroyed, and it decides whether onResume can open the camera at once.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Receives server replies from onRequestFinish as msg.obj and passes them to
     * CaptureResultHandler.
     */
    private Handler uiHandler = new CaptureResultHandler(this);

    /**
     * Taken from the "xmid" extra. When it is non-empty, a type 2 code sends leaderDeclareUrl
     * instead of opening a card, and a type 4 code overwrites it with the scanned id.
     */
    String projectId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qr_scan);

        // Must run before any CameraManager.get() call in initCamera or onPause.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        projectId = getIntent().getStringExtra("xmid");

        initViews();
    }

    private void initViews() {
        getBackButton().setVisibility(View.VISIBLE);
        getTitleView().setText(R.string.qr_scan);
        getBackButton().setOnClickListener(new CaptureCloseListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // On a second resume the surface usually still exists, so the callback path is skipped and
        // the camera reopens here.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback(this);
        }
        // These are only ever null in this class, so every CaptureActivityHandler is built with
        // null formats and character set.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is allowed only in normal ringer mode, so silent or vibrate mode keeps initBeep
        // from creating a player.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
            playBeep = false;
        initBeep();
        vibrate = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // The handler is stopped and set to null before the driver closes, so that the next
            // initCamera builds a new one for the reopened camera.
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // The timer and the beep player live for the whole activity, so they are released here and
        // not in onPause.
        inactivityTimer.shutdown();
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Handles a decoded scan result.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        // Beep feedback plays first, so even an empty result that only shows a toast is signalled.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = result.getText();

        if (TextUtils.isEmpty(resultString)) {
            Toast.makeText(MipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Any text beginning with "http", including "https" links, opens the web page activity
        // with the full text as "url".
        if (resultString.startsWith("http")) {
            Intent i = new Intent(this, BaseWebPageActivity.class);
            i.putExtra("url", resultString);
            startActivity(i);
            finish();
            return;
        }


        // For example, "1_42" splits into ["1","42"] and opens league 42, and "3_7_9" uses only
        // "3" and "7". "1_" gives just ["1"], because split drops trailing empty parts, so it
        // falls to the plain-text branch.
        String[] split = resultString.split("_");
        if (split.length < 2) { // a type without an id is no code of the app: shown as text below
            split = new String[]{""};
        }
        if ("1".equals(split[0])) {
            Intent i = new Intent(this, LeagueDetailActivity.class);
            i.putExtra("leagueId", split[1]);
            startActivity(i);
            finish();
        } else if ("2".equals(split[0])) {
            // Without a project id the scanned id opens a card with userType 4. With a project id
            // it is posted as "userid" together with "xmid".
            if (TextUtils.isEmpty(projectId)) {
                Intent i = new Intent(this, MineCardActivity.class);
                i.putExtra("userType", 4);
                i.putExtra("userid", split[1]);
                startActivity(i);
                finish();
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("xmid", projectId);
                params.put("userid", split[1]);

                initLoadingDialog(this);
                showLoadingDialog("打卡中");
                sendRequest(ApiUrls.leaderDeclareUrl, params, BaseResponse.class);
            }
        } else if ("3".equals(split[0])) {
            Intent intent = new Intent(this, ServiceProjectDetailActivity.class);
            intent.putExtra("xmid", split[1]);
            startActivity(intent);
            finish();
        } else if ("4".equals(split[0])) {
            // The scanned id replaces projectId before the request, so a later type 2 scan in this
            // same activity would use it.
            projectId = split[1];

            Map<String, String> params = new HashMap<>();
            params.put("xmid", projectId);

            initLoadingDialog(this);
            showLoadingDialog("签到中");
            sendRequest(ApiUrls.projectDeclareUrl, params, BaseResponse.class);
        } else {
            // Unrecognised text, including a code whose type has no id, is shown as it was
            // scanned.
            Intent i = new Intent(this, SaomaResultActivity.class);
            i.putExtra("result", resultString);
            startActivity(i);
            finish();
        }

    }

    /**
     * Builds a confirm dialog. Empty title, message or button labels keep the layout's own text,
     * and both buttons share one listener that holds the dialog and the callback.
     */
    protected void showDialog(Activity context, String title,
                              String message, String left, String right,
                              ConfirmCallback cb) {
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.layout_confirm_dialog);
        dialog.setCanceledOnTouchOutside(false);
        Display d = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Dialog width is 80% of the display width; on a 1080-pixel-wide display that is 864
        // pixels.
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);
        TextView titleTv = (TextView) dialog.findViewById(R.id.slug);
        TextView messageTv = (TextView) dialog.findViewById(R.id.message);
        TextView leftBtn = (TextView) dialog.findViewById(R.id.cancel);
        TextView rightBtn = (TextView) dialog.findViewById(R.id.confirm);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
        if (!TextUtils.isEmpty(left)) {
            leftBtn.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            rightBtn.setText(right);
        }

        ConfirmDialogClickListener listener = new ConfirmDialogClickListener(this, dialog, cb);

        // With no right label, the right button is hidden and the left one spans the row between
        // the two horizontal margins, acting as the only button.
        if (TextUtils.isEmpty(right)) {
            rightBtn.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(getResources().getDimensionPixelSize(R.dimen.dialog_horizontal_margin), 0, getResources().getDimensionPixelSize(R.dimen.dialog_horizontal_margin), 0);
            leftBtn.setLayoutParams(lp);
        } else {
            rightBtn.setOnClickListener(listener);
        }

        leftBtn.setOnClickListener(listener);
        dialog.setOnDismissListener(new CaptureDialogDismissListener(this));

        dialog.show();
    }

    @Override
    public void onRequestFinish(BaseResponse resp) {
        // The response is passed only as msg.obj; CaptureResultHandler decides what to show.
        Message msg = uiHandler.obtainMessage();
        msg.obj = resp;
        uiHandler.sendMessage(msg);
    }

    /**
     * If opening the driver throws, the method returns without a handler, so the preview stays
     * undecoded until the next resume or surface creation.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The null check keeps a repeated open from creating a second handler; onPause resets it
        // to null.
        if (handler == null) {
            handler = new CaptureActivityHandler(MipcaActivityCapture.this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag guard makes a repeated callback for the same surface open the camera only once.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume register the callback and wait for a new
        // surface.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    private void initBeep() {
        // The player is created at most once per activity, and only while the beep is enabled;
        // onDestroy releases it.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = MediaPlayer.create(this, R.raw.beep);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            // Both channels play at 30% of the stream volume.
            mediaPlayer.setVolume(0.3f, 0.3f);
        }
    }

    private static final long VIBRATE_DURATION = 200L;

    /**
     * Called from handleDecode for each result; it only plays if initBeep created a player.
     */
    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
