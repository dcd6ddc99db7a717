/*
 * Binds MainActivity's layout views to its fields and click handlers, in the form ButterKnife.bind
 * expects. bind looks up eight required views by id and stores two of them in the activity's
 * button fields. It gives each of the eight views a DebouncingOnClickListener that calls one
 * activity method, so repeated rapid taps do not fire the handler twice. unbind clears only the
 * two fields and leaves the listeners on the views.
 */
package com.QuareTec.MountainLWP3D;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the id is missing from the layout, so
        // every id here must exist in activity_main. The same view is then cast for the field and
        // given the listener.
        view = (View) finder.findRequiredView(source, R.id.btRemoveAds, "field 'btRemoveAds' and method 'onClickRemoveAds'");
        target.removeAdsButton = (Button) finder.castView(view, R.id.btRemoveAds, "field 'btRemoveAds'");
        // Clicks go to the target method through the debouncing wrapper, not to the view itself,
        // so the target must stay the activity passed to bind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveAdsClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.change_consent, "field 'btChangeConsent' and method 'onChangeConsentbt'");
        target.changeConsentButton = (Button) finder.castView(view, R.id.change_consent, "field 'btChangeConsent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showConsentForm();
            }
        });
        // From here on the views only get listeners and are not stored in fields, so unbind has
        // nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.btApply, "method 'onClickNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseLiveWallpaper();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btRate, "method 'onClickRateBt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRateDialog();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.overplay, "method 'onclickOverPlayBt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOverPlayActivity();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btMore, "method 'onclickmMoreBt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openMoreApps();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btShareGG, "method 'onClickShareGGBt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareToGooglePlus();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btSetting, "method 'onClickSettingBt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openSettings();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the two stored buttons are nulled; the listeners set in bind still hold the target.
        target.removeAdsButton = null;
        target.changeConsentButton = null;
    }
}
