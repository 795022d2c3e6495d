/*
 * Lets a user lift a restriction by sending an unblock request, gated on a stored report count and
 * on a native ad. onCreate requests one ad and picks the night or day position id from the
 * night-mode preference. The ad callbacks set isAdLoadFiled when no ad is served or rendering
 * fails, and isClickAD when the ad is clicked. The start button checks reportNum and those flags
 * before calling the presenter. On success, onInvalidateUI resets the stored count to 0 and closes
 * the page.
 */
package com.ralvovio.hollow.view.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.annotation.RequestPresenter;
import com.ralvovio.hollow.base.BaseActivity;
import com.ralvovio.hollow.base.mvp.ViewCallBack;
import com.ralvovio.hollow.entity.ResponseInfo;
import com.ralvovio.hollow.presenter.Presenter;
import com.ralvovio.hollow.utils.PrefserHelperUtil;
import com.ralvovio.hollow.utils.ToastUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

@RequestPresenter(Presenter.class)
public class UnblockPage extends BaseActivity<Presenter> implements ViewCallBack<ResponseInfo>, NativeExpressAD.NativeExpressADListener {

    @BindView(R.id.btn_start_unblock)
    Button mBtnStartUnblock;

    @BindView(R.id.unblock_tip)
    TextView mTvUnblockTip;
    /**
     * Created in onCreate with this activity as its listener, so every ad callback below comes
     * back here.
     */
    private NativeExpressAD nativeAD;
    @BindView(R.id.container)
    ViewGroup container;

    /**
     * Set by onNoAD or onRenderFail. It lets the button proceed when no ad can be shown.
     */
    boolean isAdLoadFiled;

    /**
     * Set by onADClicked and never reset while the page lives.
     */
    boolean isClickAD;

    /**
     * Read from preferences in initView; the button requires it to be above 2.
     */
    int reportNum;

    @Override
    protected CharSequence getTitleName() {
        return getString(R.string.unblock);
    }

    @Override
    protected void onCreate(Bundle saveInstance){
        super.onCreate(saveInstance);
        if (PrefserHelperUtil.getIsNight()) {
            // 340 wide with automatic height; only the position id depends on the night-mode
            // preference.
            nativeAD = new NativeExpressAD(this, new ADSize(340, ADSize.AUTO_HEIGHT), "YOUR_AD_APP_ID", "YOUR_NIGHT_BANNER_POS_ID", this);
        } else {
            nativeAD = new NativeExpressAD(this, new ADSize(340, ADSize.AUTO_HEIGHT), "YOUR_AD_APP_ID", "YOUR_DAY_BANNER_POS_ID", this);
        }
        // Requests one ad; onADLoaded or onNoAD reports the outcome.
        nativeAD.loadAD(1);
    }

    @Override
    protected void initView() {
        reportNum = PrefserHelperUtil.getReportNum();
    }

    @Override
    protected void onLoadingTask() {
        // onNoAD, onADLoaded or onError hides this wait dialog.
        showWaitDialog();
    }

    private void unblock(){
        showWaitDialog();
        // Sends the stored uid; the result returns through onInvalidateUI or onError.
        getPresenter().unblock(PrefserHelperUtil.getUid());
    }

    private void unBlock(){
        unblock();
    }

    @Override
    protected void setUpListener() {
        mBtnStartUnblock.setOnClickListener(view -> {
            // With reportNum above 2, a failed ad or a clicked ad is enough to proceed; otherwise
            // the user is asked to open the ad. Example: reportNum 3 with isClickAD true unblocks;
            // reportNum 2 shows the not-unblock toast whatever the ad flags are.
            if (reportNum>2){
                if (isAdLoadFiled){
                    unBlock();
                }else if (isClickAD){
                    unBlock();
                }else {
                    ToastUtil.showShortToast(getString(R.string.please_open_ad));
                }
            }else {
                ToastUtil.showShortToast(getString(R.string.not_unblock));
            }

        });
    }

    @Override
    public void onInvalidateUI(ResponseInfo info, String tag) {
        // With the count reset to 0, a later visit fails the reportNum>2 check until the stored
        // count rises again.
        PrefserHelperUtil.saveReportNum(0);
        hideWaitDialog();
        ToastUtil.showShortToast(getString(R.string.unblock_success));
        finish();
    }

    @Override
    public void onInvalidateListAndMore(ResponseInfo info, String tag, int nextPage) {

    }


    @Override
    public void onError(Throwable throwable, int page) {
        hideWaitDialog();
        // This page has no multi-state view or refresh layout, so the handler gets null for both.
        mResultErrorHelper.handler(this, throwable, null, null, page);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.unblock_layout;
    }

    NativeExpressADView nativeExpressADView;

    @Override
    public void onNoAD(AdError adError) {
        hideWaitDialog();
        // Treated like a clicked ad by the button, so the user is not held behind an ad that never
        // appears.
        isAdLoadFiled = true;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        hideWaitDialog();
        // The tip appears only once an ad has loaded; when no ad arrives it stays as the layout
        // sets it.
        mTvUnblockTip.setVisibility(View.VISIBLE);
        // 释放前一个nativeExpressADView的资源
        if (nativeExpressADView != null) {
            // The previous ad view is released before the field is overwritten, so only one live
            // ad view is held.
            nativeExpressADView.destroy();
        }
        // Takes the first ad, matching the count of 1 requested in onCreate.
        nativeExpressADView = list.get(0);
        // Rendering starts before the view is attached; if it fails, onRenderFail marks the ad as
        // failed.
        nativeExpressADView.render();
        // Clears any earlier view so the container holds only the newest ad.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.addView(nativeExpressADView);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // A render failure counts the same as no ad at all.
        isAdLoadFiled = true;
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // For users who see the ad, this click is what unlocks the start button.
        isClickAD = true;
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the last ad view needs release here, since onADLoaded destroyed each earlier one as
        // it was replaced.
        if(null != nativeExpressADView ){
            nativeExpressADView.destroy();
        }
    }
}
