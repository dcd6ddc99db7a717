/*
 * Connects the settings screen's layout to a settinger instance. bind looks up each view by
 * resource id in source, stores six of them in the target's public fields, and routes clicks and
 * spinner selections to the target's handler methods. Click handlers run through
 * DebouncingOnClickListener. Spinner handlers pass the AdapterView cast to the handler's Spinner
 * parameter, plus the selected position. unbind clears only the six stored fields.
 */
package com.QuareTec.MountainLWP3D;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class settinger$$ViewBinder<T extends settinger> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field or method if the id is
        // absent from the bound layout, so every id used here must exist there. The same view
        // object then serves both the field and the listener.
        view = finder.findRequiredView(source, R.id.btChoosesound, "field 'btChoooseSound' and method 'onClickBtChooseSound'");
        target.chooseSoundButton = finder.castView(view, R.id.btChoosesound, "field 'btChoooseSound'");
        // The click listener goes on the same view just stored as chooseSoundButton. That button
        // both opens the chooser and, once a file is picked, shows its path.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.openSoundChooser();
            }
        });
        view = finder.findRequiredView(source, R.id.tvBuffterflyNumber, "field 'tv_ButterlyNumber'");
        target.butterflyNumberText = finder.castView(view, R.id.tvBuffterflyNumber, "field 'tv_ButterlyNumber'");
        view = finder.findRequiredView(source, R.id.tvNumberofStar, "field 'tv_numberofStar'");
        target.starNumberText = finder.castView(view, R.id.tvNumberofStar, "field 'tv_numberofStar'");
        view = finder.findRequiredView(source, R.id.tvTimer, "field 'tvTimer'");
        target.timerText = finder.castView(view, R.id.tvTimer, "field 'tvTimer'");
        view = finder.findRequiredView(source, R.id.spinnerFalling, "field 'spinerFalling' and method 'onItemSelecyedSpinerFalling'");
        target.fallingSpinner = finder.castView(view, R.id.spinnerFalling, "field 'spinerFalling'");
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                // castParam converts the AdapterView to the Spinner type that onFallingSelected
                // declares. p2 is the selected position, which the handler uses as the falling
                // mode index.
                target.onFallingSelected(finder.castParam(p0, "onItemSelected", 0, "onItemSelecyedSpinerFalling", 0), p2);
            }

            // An empty selection calls nothing, so the previously stored mode stays in effect.
            @Override
            public void onNothingSelected(AdapterView<?> p0) {

            }
        });
        view = finder.findRequiredView(source, R.id.spinnerTouchType, "field 'SpinerTouch' and method 'onSpinnerTouchType'");
        target.touchTypeSpinner = finder.castView(view, R.id.spinnerTouchType, "field 'SpinerTouch'");
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onTouchTypeSelected(finder.castParam(p0, "onItemSelected", 0, "onSpinnerTouchType", 0), p2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {

            }
        });
        // Views bound only for a click, like this one and the three below, get no field and so
        // have nothing to clear in unbind.
        view = finder.findRequiredView(source, R.id.button_choose, "method 'onClickChooseImageBt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.openImageChooser();
            }
        });
        view = finder.findRequiredView(source, R.id.btBack, "method 'onClickBackbt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.goBack();
            }
        });
        view = finder.findRequiredView(source, R.id.buttonto, "method 'onClickToBt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.chooseToColor();
            }
        });
        view = finder.findRequiredView(source, R.id.buttonfrom, "method 'onClickFromBt'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.chooseFromColor();
            }
        });
    }

    /**
     * Only the six views stored as fields are cleared here. The listeners set in bind stay on
     * their views.
     */
    @Override public void unbind(T target) {
        target.chooseSoundButton = null;
        target.butterflyNumberText = null;
        target.starNumberText = null;
        target.timerText = null;
        target.fallingSpinner = null;
        target.touchTypeSpinner = null;
    }
}
