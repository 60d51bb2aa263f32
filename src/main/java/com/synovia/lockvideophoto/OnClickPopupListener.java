/*
 * Callback pair for a popup's two buttons; the implementation decides when to dismiss.
 */
package com.synovia.lockvideophoto;

/** Receives the OK and Cancel buttons of a ShowPopupMsgbox popup. */
public interface OnClickPopupListener {
	void onClickOk();

	void onClickCancel();
}
