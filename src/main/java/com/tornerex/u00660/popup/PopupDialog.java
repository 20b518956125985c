/*
 * Builds and shows Android alert, confirm, list, radio and loading dialogs, and keeps one shared
 * spinner progress dialog in a static field. The static show factories create an instance, store
 * the type, texts and listener, then call show(), which builds a fresh Dialog from the type at
 * that moment and shows it. The instance registers itself as the click and cancel listener, so
 * onClick and onCancel turn button presses, item choices and cancels into one int for
 * OnPopupCloseListener.OnClose. The progress helpers work only on the static dlgProgress, so
 * showing a new spinner cancels any spinner already on screen.
 */
package com.tornerex.u00660.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tornerex.u00660.R;

/**
 * An instance carries the settings for one popup; set the type, texts and listeners before show(),
 * since the Dialog is built from them then and later setter calls do not change a dialog already
 * built.
 */
public class PopupDialog implements 
		DialogInterface.OnClickListener,
		DialogInterface.OnDismissListener, 
		DialogInterface.OnCancelListener
{
	
	/**
	 * Receives one int per close: BUTTON_OK or BUTTON_CANCEL for alert and confirm types, the item
	 * index for list and radio types, and -1 when the dialog is cancelled.
	 */
	public interface OnPopupCloseListener
	{
		void OnClose(int buttonType);
	}
	/**
	 * Because it extends DialogInterface.OnDismissListener, it is passed straight to
	 * AlertDialog.setOnDismissListener, so the dialog calls the inherited
	 * onDismiss(DialogInterface); nothing in this class calls OnDismiss().
	 */
	public interface OnPopupDismissListener extends DialogInterface.OnDismissListener
	{
		void OnDismiss();
	}

	public static final int STAT_OPEN =0x00;
	public static final int STAT_CLOSE =0x01;
	public static final int STAT_DISMISS =0x02;
	
	/**
	 * BUTTON_CANCEL is 0, the same value a list or radio dialog reports for its first item, so a
	 * listener must know which type it opened to read the result.
	 */
	public static final int BUTTON_OK =0x01;
	public static final int BUTTON_CANCEL =0x00;
	
	/**
	 * Values for setType; crateDialog and onClick switch on them, and TYPE_CHECK has no case in
	 * either, so show() returns null for it.
	 */
	public static final int TYPE_ALERT =0x64;
	public static final int TYPE_ALERT_B = 0x63;
	public static final int TYPE_CONFIRM =0x65;
	public static final int TYPE_LIST =0x66;
	public static final int TYPE_RADIO =0x67;
	public static final int TYPE_CHECK =0x68;
	public static final int TYPE_LOADING =0x69;
	
	public static final int TYPE_RECOMMEND =0x6F; // 추천인 다이얼로그
	
	public static final int ICON_QUESTION =0xc9;
	public static final int ICON_EXCLAMATION =0xca;

	static Dialog dlg;
	/**
	 * Shared by all progress helpers; only one spinner is referenced at a time, and a newly built
	 * one replaces the old reference.
	 */
	static ProgressDialog dlgProgress;
	/**
	 * Used for inflating, resource strings and as the Dialog context; the alert, confirm and list
	 * builders wrap it in the Holo light dialog theme.
	 */
	Context ownerActivity;

	/**
	 * Stays 0 when setType is never called, which matches no case, so show() then returns null.
	 */
	int type;

	/**
	 * A null value falls back to R.string.button_confirm for yes and R.string.button_cancel for
	 * no.
	 */
	String textYes = null;
	String textNo = null;
	
	int icon;
	String title;
	String message;
	String[] items;
	OnPopupCloseListener closeListener;

	
	/**
	 * Set by show(); null before the first show(), so dismiss and cancel do nothing then.
	 */
	Dialog dialog;


	/**
	 * Passed as the checked item to the radio list; -1 leaves no radio button selected.
	 */
	int selected =-1;

	OnPopupDismissListener dismissListener;


	public String getTextYes() {
		return textYes;
	}

	public String getTextNo() {
		return textNo;
	}

	public void setTextYes(String _text) {
		textYes = _text;
	}

	public void setTextNo(String _text) {
		textNo = _text;
	}

	/**
	 * The user cannot cancel this spinner; any spinner already showing is cancelled first so a new
	 * one with the new message takes its place. A failure while building or showing is only
	 * printed, and the method may then return null or the earlier dialog.
	 */
	public static ProgressDialog showProgress(Context activity, String message){
		if(dlgProgress != null && dlgProgress.isShowing()){
			dlgProgress.cancel();
		}
		
		try{
			dlgProgress = createProgress(activity,  message);
			dlgProgress.setCancelable(false);
			dlgProgress.show();
		}catch(Exception e){
			e.printStackTrace();
		}
		return dlgProgress;
	}

	/**
	 * Back press cancels only when cancelable is true, and only then is listener attached; a touch
	 * outside never cancels.
	 */
	public static ProgressDialog showProgress(Context activity, String message,boolean cancelable,
			DialogInterface.OnCancelListener listener){
		if(dlgProgress != null && dlgProgress.isShowing()){
			dlgProgress.cancel();
		}
		
		try{
			dlgProgress = createProgress(activity, message);
			dlgProgress.setCancelable(cancelable);
			dlgProgress.setCanceledOnTouchOutside(false);
			if(cancelable) dlgProgress.setOnCancelListener(listener);
			dlgProgress.show();
		}catch(Exception e){
			e.printStackTrace();
		}
		return dlgProgress;
	}

	/**
	 * Does nothing when no spinner exists or it is already hidden; exceptions from dismiss are
	 * printed, not thrown.
	 */
	public static void dismissProgress(){
		try{
			if(dlgProgress != null && dlgProgress.isShowing()){
				dlgProgress.dismiss();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static boolean isShowing() {
		return dlgProgress != null && dlgProgress.isShowing();
	}
	
	/**
	 * Returns the showing spinner unchanged when there is one, so its message is not updated in
	 * that case; otherwise builds an unshown indeterminate spinner with R.style.Dialog and stores
	 * it in dlgProgress.
	 */
	public static ProgressDialog createProgress(Context context, String message){
		if(dlgProgress != null && dlgProgress.isShowing()){
			return dlgProgress;
		}

		dlgProgress = new ProgressDialog(context, R.style.Dialog);

		dlgProgress.setMessage(message);
		dlgProgress.setIndeterminate(true);
		dlgProgress.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		return dlgProgress;
	}

	/**
	 * 프로그래스 시작 
	 * @param context
	 * @param message
	 * @param maxSize
	 * @return
	 */
	public static ProgressDialog createProgressDialog(Context context, String message, int maxSize){
		// This horizontal bar is not stored in dlgProgress, so dismissProgress and isShowing do
		// not see it; it is returned unshown, with its range 0 to maxSize.
		ProgressDialog _progress_dialog = new ProgressDialog(context);
		_progress_dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		_progress_dialog.setMessage(message);
		_progress_dialog.setCancelable(false);
		_progress_dialog.setMax(maxSize);
		
		return _progress_dialog;
	}

	
	/**
	 * 추천인 입력팝업
	 * @param activity
	 * @param title
	 * @param message
	 * @param _closeListener
	 * @return
	 */
	public static PopupDialog showRecommend(Activity activity, String title, String message, OnPopupCloseListener _closeListener){
		// The local dlg is a new instance that hides the static field of the same name;
		// TYPE_RECOMMEND is built by the same confirm builder as TYPE_CONFIRM.
		PopupDialog dlg = new PopupDialog(activity);
		dlg.setType(PopupDialog.TYPE_RECOMMEND);
		dlg.setTitle(title);
		dlg.setMessage(message);
		dlg.setCloselListener(_closeListener);
		return dlg.show();
	}
	
	
	public static PopupDialog showAlert(Activity activity, String title, String message, OnPopupCloseListener _closeListener) {
		PopupDialog dlg= new PopupDialog(activity);
		dlg.setType(PopupDialog.TYPE_ALERT);
		dlg.setTitle(title);
		dlg.setMessage(message);
		dlg.setCloselListener(_closeListener);
		return dlg.show();
	}
	
	public static PopupDialog showAlert(Context activity, String title, String message, OnPopupCloseListener _closeListener) {
		PopupDialog dlg= new PopupDialog(activity);
		dlg.setType(PopupDialog.TYPE_ALERT);
		dlg.setTitle(title);
		dlg.setMessage(message);
		dlg.setCloselListener(_closeListener);		
		return dlg.show();
	}
	
	/**
	 * A title id of 0 gives an empty title, but message must be a real string resource because it
	 * is always looked up.
	 */
	public static PopupDialog showAlert(Context activity, int title, int message, OnPopupCloseListener _closeListener) {
		PopupDialog dlg= new PopupDialog(activity);
		dlg.setType(PopupDialog.TYPE_ALERT);
		dlg.setTitle(title != 0 ? activity.getString(title) : "");
		dlg.setMessage(activity.getString(message));
		dlg.setCloselListener(_closeListener);
		return dlg.show();
	}
	
	/**
	 * TYPE_ALERT_B builds a single-button dialog labelled with yesText, or R.string.button_confirm
	 * when yesText is null, and reports BUTTON_OK when pressed.
	 */
	public static PopupDialog showAlert(Activity activity, String title, String message, OnPopupCloseListener _closeListener, String yesText) {
		 PopupDialog dlg = new PopupDialog(activity);
		 dlg.setTextYes(yesText);
		 dlg.setType(PopupDialog.TYPE_ALERT_B);
		 dlg.setTitle(title);
		 dlg.setMessage(message);

		 dlg.setCloselListener(_closeListener);
		 
		 return dlg.show(); 
	}
	
	/**
	 * The dismiss listener is only kept in a field and is attached when show() builds the
	 * AlertDialog.
	 */
	public static PopupDialog showAlert(Activity activity, String title, String message, OnPopupCloseListener _closeListener, OnPopupDismissListener _popup_listener) {
		 PopupDialog dlg = new PopupDialog(activity);
		 dlg.setType(PopupDialog.TYPE_ALERT);
		 dlg.setTitle(title);
		 dlg.setMessage(message);
		 dlg.setCloselListener(_closeListener);
		 dlg.setOnDismissListener(_popup_listener);
		 return dlg.show(); 
	}
	
	public static PopupDialog showConfirm(Context activity, String title, String message, OnPopupCloseListener _closeListener) {
		PopupDialog dlg= new PopupDialog(activity);
		dlg.setType(PopupDialog.TYPE_CONFIRM);
		dlg.setTitle(title);
		dlg.setMessage(message);
		dlg.setCloselListener(_closeListener);
		return dlg.show();
	}

	public static PopupDialog showConfirm(Context activity, int title, int message, OnPopupCloseListener _closeListener) {
		PopupDialog dlg= new PopupDialog(activity);
		dlg.setType(PopupDialog.TYPE_CONFIRM);
		dlg.setTitle(title != 0 ? activity.getString(title) : "");
		dlg.setMessage(activity.getString(message));
		dlg.setCloselListener(_closeListener);
		return dlg.show();
	}

	public static PopupDialog showConfirm(Activity activity, String title, String message, OnPopupCloseListener _closeListener,OnPopupDismissListener _popup_listener) {
		 PopupDialog dlg = new PopupDialog(activity);
		 dlg.setType(PopupDialog.TYPE_CONFIRM);
		 dlg.setTitle(title);
		 dlg.setMessage(message);
		 dlg.setCloselListener(_closeListener);
		 dlg.setOnDismissListener(_popup_listener);
		 return dlg.show();
	}
	
	/**
	 * The labels are set before show() because createConfirmDialog reads them only while building.
	 */
	public static PopupDialog showConfirm(Activity activity, String title, String message, OnPopupCloseListener _closeListener, String yestext, String notext) {
		 PopupDialog dlg = new PopupDialog(activity);
		 dlg.setTextNo(notext);
		 dlg.setTextYes(yestext);
		 dlg.setType(PopupDialog.TYPE_CONFIRM);
		 dlg.setTitle(title);
		 dlg.setMessage(message);
		 dlg.setCloselListener(_closeListener);
		 return dlg.show();
	}
	
	public static PopupDialog showList(Activity activity, String title, String[] items, OnPopupCloseListener _closeListener) {
		 PopupDialog dlg = new PopupDialog(activity);
		 dlg.setType(PopupDialog.TYPE_LIST);
		 dlg.setTitle(title);
		 dlg.setItems(items);
		 dlg.setCloselListener(_closeListener);
		 return dlg.show();
	}	
	
	/**
	 * selected is the index shown as checked when the list opens; -1 checks none.
	 */
	public static PopupDialog showRadio(Activity activity, String title, String[] items,int selected, OnPopupCloseListener _closeListener) {
		 PopupDialog dlg = new PopupDialog(activity);
		 dlg.setType(PopupDialog.TYPE_RADIO);
		 dlg.setTitle(title);
		 dlg.setItems(items);
		 dlg.setSelected(selected);
		 dlg.setCloselListener(_closeListener);
		 return dlg.show();
	}		
	
	public PopupDialog(Activity activity) {
		 ownerActivity= activity;
	}
	
	public PopupDialog( Context activity) {
		 ownerActivity= activity;
	}
	
	/**
	 * Returns null without showing when type has no builder. An exception from Dialog.show() is
	 * printed and the instance is still returned, so a non-null result does not prove the dialog
	 * is on screen.
	 */
	public PopupDialog show(){
		crateDialog();

		if(dialog== null) return null;
		

		try{
		dialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
		return this;
	}
	
	public void dismiss(){
		if(dialog== null) return;
		dialog.dismiss();
	}
	
	/**
	 * Unlike dismiss, cancel runs onCancel, which reports -1 to the close listener.
	 */
	public void cancel(){
		if(dialog== null) return ;
		dialog.cancel();
	}
	
	/**
	 * dialog is cleared first so an unknown type leaves it null instead of keeping the previous
	 * Dialog.
	 */
	private void crateDialog(){
		dialog= null;
		switch(type){
			case PopupDialog.TYPE_ALERT_B				:	{dialog= createConfirmDialog1(); break;}
			case PopupDialog.TYPE_ALERT : {dialog= createAlertDialog();break;}
			case PopupDialog.TYPE_RECOMMEND :
			case PopupDialog.TYPE_CONFIRM : {dialog= createConfirmDialog();break;}
			case PopupDialog.TYPE_LIST : {dialog= createListDialog();break;}
			case PopupDialog.TYPE_RADIO : {dialog= createRadioListDialog();break;}
			case PopupDialog.TYPE_LOADING : {dialog= createLoadingDialog();break;}
		}		
	}	

	/**
	 * Registers this instance for dismiss and cancel; the dismiss callback is empty, so only a
	 * cancel reaches the close listener.
	 */
	private Dialog createLoadingDialog() {
		ProgressDialog dlg= new ProgressDialog(ownerActivity);
		dlg.setTitle(getTitle());
		dlg.setMessage(getMessage());
		dlg.setOnDismissListener(this);
		dlg.setOnCancelListener(this);
		return dlg;
	}

	private Dialog createAlertDialog() {
		LayoutInflater inflater = LayoutInflater.from(ownerActivity);
		View view = inflater.inflate(R.layout.dialog_text, null);
		TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);

		tv_msg.setText(getMessage());
		tv_msg.setTextColor(Color.BLACK);
		AlertDialog.Builder bld= new AlertDialog.Builder(new ContextThemeWrapper(ownerActivity,  android.R.style.Theme_Holo_Light_Dialog));
		bld.setIcon(android.R.drawable.ic_dialog_alert);
		bld.setTitle(getTitle());
		// Its single button goes to onClick, which reports BUTTON_CANCEL for TYPE_ALERT.
		bld.setPositiveButton(ownerActivity.getString(R.string.button_confirm),this);
		bld.setOnCancelListener(this);
		// Before Honeycomb the plain builder message is used. Otherwise a message over 300
		// characters also uses it and a shorter one uses the inflated view with black text: a
		// 350-character text goes to setMessage, a 120-character text to the view. message must be
		// non-null on Honeycomb and later, since its length is read.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			bld.setMessage(getMessage());
		} else{
			if(getMessage().length() > 300)
				bld.setMessage(getMessage());
			else
				bld.setView(view);
		}

		AlertDialog alert= bld.create();
		// Set on the built AlertDialog, not the builder; when no dismiss listener was given, none
		// is set.
		alert.setOnDismissListener(dismissListener);
		return alert;
	}

	private Dialog createListDialog() {
		AlertDialog.Builder bld= new AlertDialog.Builder(new ContextThemeWrapper(ownerActivity,  android.R.style.Theme_Holo_Light_Dialog));
		bld.setTitle(getTitle());
		// Tapping an item closes the dialog and sends its index to onClick.
		bld.setItems(getItems(), this);
		bld.setOnCancelListener(this);
		return bld.create();
	}

	private Dialog createRadioListDialog() {
		AlertDialog.Builder bld= new AlertDialog.Builder(ownerActivity);
		bld.setTitle(getTitle());
		// Single-choice clicks do not close the dialog by themselves, which is why onClick
		// dismisses it for TYPE_RADIO.
		bld.setSingleChoiceItems(getItems(), getSelected(), this);
		bld.setOnCancelListener(this);
		return bld.create();
	}


	/**
	 * Used for TYPE_CONFIRM and TYPE_RECOMMEND; both buttons route to onClick, where which tells
	 * positive from negative.
	 */
	private Dialog createConfirmDialog() {
		String yes = ownerActivity.getString(R.string.button_confirm);
		String no = ownerActivity.getString(R.string.button_cancel);
		if(getTextYes() != null){
			yes = getTextYes();
		}
		if(getTextNo() != null){
			no = getTextNo();
		}
		LayoutInflater inflater = LayoutInflater.from(ownerActivity);
		View view = inflater.inflate(R.layout.dialog_text, null);
		TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);

		tv_msg.setText(getMessage());
		tv_msg.setTextColor(Color.BLACK);
		AlertDialog.Builder bld= new AlertDialog.Builder(new ContextThemeWrapper(ownerActivity,  android.R.style.Theme_Holo_Light_Dialog));
		bld.setIcon(android.R.drawable.ic_dialog_info);
		bld.setTitle(getTitle());
		bld.setPositiveButton(yes,this);
		bld.setNegativeButton(no, this);

		bld.setOnCancelListener(this);
		
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			bld.setMessage(getMessage());
		} else 
		{
			// Same 300-character split as createAlertDialog, with the same need for a non-null
			// message.
			if(getMessage().length() > 300)
				bld.setMessage(getMessage());
			else
				bld.setView(view);
		}
		
		AlertDialog alert= bld.create();
		alert.setOnDismissListener(dismissListener);
		return alert;
	}
	
	/**
	 * Used for TYPE_ALERT_B: one positive button, the default builder theme and always the plain
	 * builder message, so no length check is made here.
	 */
	private Dialog createConfirmDialog1() {
		String yes = ownerActivity.getString(R.string.button_confirm);

		if(getTextYes() != null){
			yes = getTextYes();
		}

		AlertDialog.Builder bld= new AlertDialog.Builder(ownerActivity);
		
		bld.setTitle(getTitle());
		bld.setMessage(getMessage());
		bld.setPositiveButton(yes,this);
		bld.setOnCancelListener(this);
		AlertDialog alert= bld.create();
		alert.setOnDismissListener(dismissListener);
		return alert;
	}

	public String getTitle() {
		return title;
	}

	
	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String[] getItems() {
		return items;
	}

	public void setItems(String[] items) {
		this.items = items;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setIconType(int icon) {
		this.icon = icon;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	/**
	 * Only valid after show(); before it dialog is null and this throws a NullPointerException.
	 */
	public void setCancelAble(boolean bCancel){
		dialog.setCancelable(bCancel);
	}
	
	public void setOnDismissListener(OnPopupDismissListener listener) {
		dismissListener= listener;		
	}
	
	public OnPopupCloseListener getCloselListener() {
		return closeListener;
	}

	public void setCloselListener(OnPopupCloseListener closeListener) {
		this.closeListener = closeListener;
	}

	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Returns before anything else when no listener is set, so a TYPE_RADIO dialog then stays
		// open after a choice.
		if(closeListener== null) return ;
		switch(type){						
			// For a confirm dialog the positive button gives BUTTON_OK (1) and the negative
			// BUTTON_CANCEL (0); for a list, tapping the third item gives 2.
			case PopupDialog.TYPE_ALERT			:	{closeListener.OnClose(PopupDialog.BUTTON_CANCEL); break;}
			case PopupDialog.TYPE_ALERT_B			:	{closeListener.OnClose(PopupDialog.BUTTON_OK); break;}
			case PopupDialog.TYPE_RECOMMEND		:
			case PopupDialog.TYPE_CONFIRM			:	{closeListener.OnClose( (which== DialogInterface.BUTTON_POSITIVE)? PopupDialog.BUTTON_OK : PopupDialog.BUTTON_CANCEL); break;}			
			case PopupDialog.TYPE_LIST				:	{closeListener.OnClose( which); break;}			
			case PopupDialog.TYPE_RADIO				:	{closeListener.OnClose( which); dialog.dismiss();  break;}								
		}			
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if(closeListener== null) return ;
		closeListener.OnClose(-1);
	}



	/**
	 * Empty; only the loading dialog registers it, so that dialog's dismiss triggers nothing here.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
	}

}
