/*
 * Builds a popup from popup_msgbox, fills in its title and message, and sends both button clicks
 * to the OnClickPopupListener held by this instance. Neither button dismisses the popup on its
 * own, so the listener must dismiss it and hide the dim layer.
 */
package com.synovia.lockvideophoto;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Question popup with a title, a message, OK and Cancel. The buttons call the listener, which is
 * read when a button is clicked, so it may be set after the popup is shown.
 */
public class ShowPopupMsgbox {
	/**
	 * Null until setOnClickPopup is called. Setting it again replaces it for every popup this
	 * instance has built.
	 */
	private OnClickPopupListener listener;

	public void setOnClickPopup(OnClickPopupListener listener) {
		this.listener = listener;
	}

	public PopupWindow ShowPopupThongBao(Activity context, View anchor, RelativeLayout back_dim_layout,
			String message, String title) {
		View view = context.getLayoutInflater().inflate(R.layout.popup_msgbox, null);
		((TextView) view.findViewById(R.id.txttitle)).setText(title);
		((TextView) view.findViewById(R.id.txtmessage)).setText(message);
		view.findViewById(R.id.btnok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClickOk();
			}
		});
		view.findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClickCancel();
			}
		});
		// Shown through the shared helper, so the dim layer becomes visible here as well.
		return FuncDungChung.ShowPopup(anchor, back_dim_layout, view);
	}
}
