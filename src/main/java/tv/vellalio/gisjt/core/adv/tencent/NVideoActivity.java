/*
 * Shows a rewarded video ad from the com.qq.e SDK as its own screen and returns the outcome to the
 * caller. onCreate builds the ad with this activity as listener and starts loading, and onADLoad
 * then shows it. Closing the ad ends the screen through finishWithState with state 1, and an error
 * ends it with state -1.
 */
package tv.vellalio.gisjt.core.adv.tencent;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import tv.vellalio.gisjt.core.report.AdEventReporter;
import tv.vellalio.gisjt.core.util.PrefsHelper;

public class NVideoActivity extends RxAppCompatActivity implements RewardVideoADListener {

  private RewardVideoAD rewardVideoAD;
  private boolean rewardClicked = false;

  /**
   * Reuses the launching intent, so the caller's extras (BaseH5Activity puts "callback" and "obj")
   * come back with "state" added. Result code 4002 and "req" 4001 sit beside BaseH5Activity's
   * request code 4001.
   */
  private void finishWithState(int state) {
    Intent intent = getIntent();
    intent.putExtra("state", state);
    intent.putExtra("req", 4001);
    setResult(4002, intent);
    finish();
  }

  @Override
  public void onADClick() {
    // The flag is set on the first click, so a click is reported once per activity instance even
    // if the SDK sends more clicks.
    if (!rewardClicked) {
      rewardClicked = true;
      AdEventReporter.report(this, 12, 1);
    }
  }

  @Override
  public void onADClose() {
    finishWithState(1);
  }

  @Override
  public void onADLoad() {
    // The hasShown check keeps a repeated load callback from showing the same ad twice.
    if (rewardVideoAD != null && !rewardVideoAD.hasShown()) {
      rewardVideoAD.showAD();
    }
  }

  @Override
  public void onADShow() {
    AdEventReporter.report(this, 12, 0);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    rewardVideoAD = new RewardVideoAD(
        this,
        "YOUR_GDT_APP_ID",
        "YOUR_GDT_POS_ID",
        this);
    rewardVideoAD.loadAD();
    // BaseH5Activity reads this flag and only takes its first ad branch while it is below 2.
    PrefsHelper.put(this, "insp_video_flag", 1);
  }

  @Override
  public void onADExpose() {

  }

  @Override
  public void onReward() {

  }

  /**
   * The empty body ignores the back key, so the screen only ends through onADClose or onError.
   */
  @Override
  public void onBackPressed() {

  }

  @Override
  public void onError(AdError adError) {
    finishWithState(-1);
  }

  @Override
  public void onVideoCached() {

  }

  @Override
  public void onVideoComplete() {

  }

}
