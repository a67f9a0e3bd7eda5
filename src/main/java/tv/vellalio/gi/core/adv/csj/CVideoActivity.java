/*
 * Full-screen host for a rewarded video ad. onCreate starts loading, and once loaded the ad is
 * shown with this activity as its listener. Every outcome ends through finishWithState with result
 * code 4002 and req 4001: state 1 when the ad is closed, and -1 on a load or playback error. The
 * show and the first click are reported to analytics. Back presses are ignored, so the user cannot
 * leave before an outcome.
 */
package tv.vellalio.gi.core.adv.csj;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import tv.vellalio.gi.core.report.AdEventReporter;
import tv.vellalio.gi.core.util.PrefsHelper;

/**
 * 穿山甲激励视频，流程与结果同 NVideoActivity
 */
public class CVideoActivity extends RxAppCompatActivity implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * Limits click reporting to once per activity, however many times the bar is tapped.
     */
    private boolean clicked = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSlot adSlot = new AdSlot.Builder().setCodeId("").build();
        TTAdSdk.getAdManager().createAdNative(this).loadRewardVideoAd(adSlot, this);
        PrefsHelper.put(this, "insp_video_flag", 2);
    }

    @Override
    public void onBackPressed() {

    }

    private void finishWithState(int state) {
        Intent intent = getIntent();
        intent.putExtra("state", state);
        // Reuses the launching intent, so the caller gets its own extras back along with state and
        // req.
        intent.putExtra("req", 4001);
        setResult(4002, intent);
        finish();
    }

    @Override
    public void onError(int code, String message) {
        finishWithState(-1);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        ad.setRewardAdInteractionListener(this);
        ad.showRewardVideoAd(this);
    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onAdShow() {
        AdEventReporter.reportEvent(this, 11, 0);
    }

    @Override
    public void onAdVideoBarClick() {
        if (!clicked) {
            clicked = true;
            AdEventReporter.reportEvent(this, 11, 1);
        }
    }

    @Override
    public void onAdClose() {
        finishWithState(1);
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError() {
        finishWithState(-1);
    }
}
