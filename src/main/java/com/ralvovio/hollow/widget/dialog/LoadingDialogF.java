/*
 * Shows a small centred loading box as a DialogFragment whose caption comes from the "title"
 * argument that newInstance stores, so the text survives the fragment being recreated.
 * onCreateView inflates the layout and keeps the caption view, onViewCreated fills it in, and
 * onActivityCreated styles the dialog window.
 */
package com.ralvovio.hollow.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ralvovio.hollow.R;
import com.ralvovio.hollow.utils.DeviceUtils;

public class LoadingDialogF extends DialogFragment {

  /**
   * Set in onCreateView and read in onViewCreated, so it is valid only from view creation onward.
   */
  TextView tvTiitle;

  public static LoadingDialogF newInstance(String title) {

    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    LoadingDialogF instance = new LoadingDialogF();
    instance.setArguments(bundle);
    return instance;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.loading_lib, container);
    tvTiitle = (TextView) view.findViewById(R.id.tv_title);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // Must run before super.onActivityCreated, which places the view into the dialog; a window
    // feature requested after content has been added throws.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    super.onActivityCreated(savedInstanceState);
    getDialog().getWindow().setGravity(Gravity.CENTER);
    getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_loading);
    // Fixed square window of 95 each way, as converted by DeviceUtils.dp2px.
    getDialog().getWindow().setLayout(DeviceUtils.dp2px(getContext(), 95), DeviceUtils.dp2px(getContext(), 95));
    getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    tvTiitle.setText(getArguments().getString("title"));
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Only outside touches are blocked here; the back key can still dismiss the dialog.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }
}
