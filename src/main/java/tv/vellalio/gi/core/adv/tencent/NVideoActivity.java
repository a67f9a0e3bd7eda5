/*
 * Shows one rewarded video ad and reports when it is displayed and the first time it is clicked.
 * onCreate loads the ad, onADLoad shows it if it has not been shown yet, and closing the ad or an
 * error finishes the screen. The result reuses the launching intent, so the callback and obj
 * extras that BaseH5Activity.openVideoAd put there go back to that activity's onActivityResult.
 */
package tv.vellalio.gi.core.adv.tencent;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import tv.vellalio.gi.core.report.AdEventReporter;
import tv.vellalio.gi.core.util.PrefsHelper;

public class NVideoActivity extends RxAppCompatActivity implements RewardVideoADListener {

    private boolean clicked = false;

    private RewardVideoAD rewardVideoAD;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rewardVideoAD = new RewardVideoAD(this, "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this);
        rewardVideoAD.loadAD();// 调用loadAD()方法加载广告数据
        // Stores the key that BaseH5Activity.openVideoAd reads back with PrefsHelper.getInt when
        // it chooses which ad activity to start.
        PrefsHelper.put(this, "insp_video_flag", 1);
    }

    /**
     * Back presses are ignored, so the screen closes only through onADClose or onError.
     */
    @Override
    public void onBackPressed() {

    }

    private void finishWithState(int state) {
        // Reuses the launching intent, so its extras travel back together with the result code
        // 4002.
        Intent intent = getIntent();
        intent.putExtra("state", state);
        intent.putExtra("req", 4001);
        setResult(4002, intent);
        finish();
    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onReward() {

    }

    @Override
    public void onADClick() {
        // The flag limits the click report to one per activity instance, however often the ad is
        // tapped.
        if (!clicked) {
            clicked = true;
            AdEventReporter.reportEvent(this, 12, 1);
        }
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onADClose() {
        finishWithState(1);
    }

    @Override
    public void onADLoad() {
        if (rewardVideoAD != null && !rewardVideoAD.hasShown()) {
            rewardVideoAD.showAD();
        }
    }

    @Override
    public void onADShow() {
        AdEventReporter.reportEvent(this, 12, 0);
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onError(AdError adError) {
        finishWithState(-1);
    }
}
