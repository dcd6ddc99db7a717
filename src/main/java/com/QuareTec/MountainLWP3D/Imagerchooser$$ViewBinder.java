/*
 * Binds the chooser's views for ButterKnife: bt_download goes into downloadButton and its clicks
 * call onDownloadClick, while bt_ok clicks call onOkClick. Both listeners are debouncing, so a
 * rapid second click is ignored.
 */
package com.QuareTec.MountainLWP3D;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife.
public class Imagerchooser$$ViewBinder<T extends com.QuareTec.MountainLWP3D.Imagerchooser> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.bt_download, "field 'btdownload' and method 'OnclickDownloadBt'");
    target.downloadButton = finder.castView(view, R.id.bt_download, "field 'btdownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onDownloadClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_ok, "method 'onClickOkBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onOkClick();
      }
    });
  }

  /**
   * Only the field is cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.downloadButton = null;
  }
}
