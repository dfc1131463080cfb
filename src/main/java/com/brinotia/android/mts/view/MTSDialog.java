/*
 * Shows a dialog that has a one-button row or a two-button row, content text, and optional input
 * field, save-PIN toggle, inline error and alert. Each show method hides the unused button row,
 * fills in the texts and shows the dialog. Each button dismisses the dialog and reports a BUTTOB_
 * code to Listener. The positive button first rejects blank input. If the toggle exists, it then
 * stores or clears the entered PIN in AppConfig under funCode and accountNo. The PIN variants of
 * showDialog2Button set accountNo before setShowHidePinCodeForType, because that method reads the
 * saved PassInfo.
 */
package com.brinotia.android.mts.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.PassInfo;

import vn.brinotia.bvsc.mts.R;

public class MTSDialog extends Dialog {
	
	/**
	 * These codes are passed to Listener.onClicked to say which button closed the dialog.
	 */
	public static final int BUTTOB_POSITIVE = 1;
	public static final int BUTTOB_NEGATIVE = 2;
	public static final int BUTTOB_NEUTRAL = 3;
	
	private View layout1Button;
	private View layout2Button;
	
	private Button btnNegative;
	private Button btnPositive;
	private Button btnNeutral;
	
	private EditText edtInput;
    protected    ToggleButton tbSavePin;
	
	private TextView txtContent;
	private TextView txtExtraContent;
	
	private TextView tvErrorInline;
	
	private TextView mTvAlert;
	
	private Listener listener;
	
	public void setListener(Listener listener) {
		this.listener = listener;
	}
	
	public MTSDialog(Context context){
		super(context, R.style.CustomDialogTheme);
		setContentView(R.layout.dialog);
		initViews();
	}
	
	/**
	 * Any layout passed must contain the three button ids, because initViews sets their listeners
	 * without null checks. The other views are null-checked where used.
	 */
	public MTSDialog(Context context, int layoutId){
		super(context, R.style.CustomDialogTheme);
		setContentView(layoutId);
		initViews();
	}
	
	private void initViews(){
		layout1Button = findViewById(R.id.dialog_layout_1button);
		layout2Button = findViewById(R.id.dialog_layout_2button);
		btnNegative = (Button)findViewById(R.id.dialog_btn_negative);
		btnPositive = (Button)findViewById(R.id.dialog_btn_positive);
		btnNeutral = (Button)findViewById(R.id.dialog_btn_neutral);
		
		txtContent = (TextView)findViewById(R.id.dialog_txt_content);
		edtInput = (EditText)findViewById(R.id.dialog_edit_text);
        tbSavePin = (ToggleButton)findViewById(R.id.tbSavePin);
		
		txtExtraContent = (TextView)findViewById(R.id.dialog_txt_content_extra);
		
		tvErrorInline = (TextView)findViewById(R.id.mts_common_tvErrorInline);
		
		mTvAlert = (TextView)findViewById(R.id.mts_common_tvAlert);
		
		// The negative and neutral buttons dismiss first and then notify the listener.
		btnNegative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
				if(listener != null)
					listener.onClicked(BUTTOB_NEGATIVE);
			}
		});
		
		btnPositive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Input is trimmed before the blank check. Blank input shows the error inline and
				// in a second dialog, and this dialog stays open.
				if(edtInput != null){
					String text = edtInput.getText().toString().trim();
					if(text.equals("")){
						String message = MTSHelper.getString(R.string.ECI422);
						showErrorInline(message);
						//Also show the error in a separate dialog.
						showAnotherDialog(message);
						return;
					}
				}
                // A checked toggle saves the untrimmed input with the save flag true. An unchecked
                // toggle overwrites it with an empty pass and false. The key is the funCode and
                // accountNo set by the show variant.
                if (tbSavePin != null && tbSavePin.isChecked()) {
                    AppConfig.getInstance().updatePassInfo(getFunCode(), getAccountNo(),
                            new PassInfo(edtInput.getText().toString(), true));
                } else if (tbSavePin != null) {
                    AppConfig.getInstance().updatePassInfo(getFunCode(), getAccountNo(),
                            new PassInfo("", false));
                }

 			    dismiss();
				if(listener != null)
					listener.onClicked(BUTTOB_POSITIVE);
			}
		});
		
		btnNeutral.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
				if(listener != null)
					listener.onClicked(BUTTOB_NEUTRAL);
			}
		});
	}
	
	public void showErrorInline(String message){
		if(tvErrorInline != null){
			tvErrorInline.setText(message);
			tvErrorInline.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideErrorInline() {
		if(tvErrorInline != null)
			tvErrorInline.setVisibility(View.GONE);
	}
	
	public void showAlert() {
		if(mTvAlert != null)
			mTvAlert.setVisibility(View.VISIBLE);
	}
	
	public void hideAlert() {
		if (mTvAlert != null)
			mTvAlert.setVisibility(View.GONE);
	}
	
	public void showAnotherDialog(String message){
		// Built on MTSHelper.context rather than this dialog's context, with the text-content
		// layout and only the neutral button.
		MTSDialog dialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_text_content);
		dialog.showDialog1Button(MTSHelper.getString(R.string.mts_notice), message, MTSHelper.getString(R.string.ok));
	}
	
	/**
	 * With showPincode set, the input is shown in plain text and the toggle is hidden only for
	 * funCode "UF". Otherwise the input is masked and the toggle is shown.
	 */
	private void setShowHidePinCodeForType(String funCode) {
		if(isShowPincode() && edtInput != null ){
			edtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			if(funCode.equals("UF")){
				tbSavePin.setVisibility(View.GONE);
			}else{
				tbSavePin.setVisibility(View.VISIBLE);
			}
		}else{
			if(edtInput != null ){
				edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
				tbSavePin.setVisibility(View.VISIBLE);
			}
		}
		// A saved PassInfo for this funCode and account fills the input and checks the toggle. It
		// reads getAccountNo, so accountNo must be set first.
		if(AppConfig.getInstance().getPassInfo(funCode, getAccountNo()).isSave()){
            if ( edtInput != null && tbSavePin != null) {
                edtInput.setText(AppConfig.getInstance().getPassInfo(funCode, getAccountNo()).getPass());
                tbSavePin.setChecked(true);
            }
        }
	}

	public void showDialog2Button(String title, String content, String negativeText, String positiveText){
		
		layout1Button.setVisibility(View.GONE);
		
		setTitle(title);
		txtContent.setText(content);
		btnNegative.setText(negativeText);
		btnPositive.setText(positiveText);
		
		// Exceptions from show are swallowed, so a failed show leaves no trace.
		try{
			show();
		}catch(Exception e){}
	}
	
	public void showDialog2ButtonHidePinCode(String title, String content, String negativeText, String positiveText){
		
		layout1Button.setVisibility(View.GONE);
		
		setTitle(title);
		
		try {
			// Shrinks the platform title view to 14sp. If that fails, it is logged and the dialog
			// still shows.
			TextView mySubtitle = ((TextView)findViewById(android.R.id.title));
			mySubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		} catch (Exception e) {
			MTSHelper.logForDebug(e.toString());
		}
		// This variant and the PIN variants render content as HTML, while the plain variant sets
		// raw text.
		txtContent.setText(Html.fromHtml(content));
		btnNegative.setText(negativeText);
		btnPositive.setText(positiveText);
		show();
	}
    
    public void showDialog2Button(String title, String content, String negativeText, String positiveText, String funCode, String accountNo){
    	setAccountNo(accountNo);
    	if(mTvAlert != null){
    		// The "{0}" placeholder in the alert string is replaced with the title.
    		mTvAlert.setText(MTSHelper.getString(R.string.mts_alert).replace("{0}", title));
        	mTvAlert.setVisibility(View.VISIBLE);
    	}
        setShowHidePinCodeForType(funCode);
        setFunCode(funCode);
        layout1Button.setVisibility(View.GONE);
        
        setTitle(title);
        txtContent.setText(Html.fromHtml(content));
        btnNegative.setText(negativeText);
        btnPositive.setText(positiveText);
        
        try{
            show();
        }catch(Exception e){}
    }

    public void showDialog2Button(String title, String content, String functionName, String negativeText, String positiveText, String funCode, String accountNo){
    	setAccountNo(accountNo);
    	if(mTvAlert != null){
    		// Same as the variant above, except the alert names functionName, so the alert and the
    		// title can differ.
    		mTvAlert.setText(MTSHelper.getString(R.string.mts_alert).replace("{0}", functionName));
        	mTvAlert.setVisibility(View.VISIBLE);
    	}
        setShowHidePinCodeForType(funCode);
        setFunCode(funCode);
        layout1Button.setVisibility(View.GONE);

        setTitle(title);
        txtContent.setText(Html.fromHtml(content));
        btnNegative.setText(negativeText);
        btnPositive.setText(positiveText);

        try{
            show();
        }catch(Exception e){}
    }

    public void setBtnPositiveTextSize(int textSize){
        if(btnPositive != null)
            btnPositive.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

	/**
	 * Unlike the two-button variants, show is not wrapped in a try here.
	 */
	public void showDialog1Button(String title, String content, String neutralText){
		
		layout2Button.setVisibility(View.GONE);
		
		setTitle(title);
		txtContent.setText(content);
		btnNeutral.setText(neutralText);
		
		show();
	}
	
	/**
	 * Returns an empty string when the layout has no input field.
	 */
	public String getInput(){
		if(edtInput != null)
			return edtInput.getText().toString();
		return "";
	}
	
	public EditText getEditText(){
		return edtInput;
	}
	
	public void setExtraContent(String text){
		if(txtExtraContent != null){
			txtExtraContent.setText(text);
		}
	}
	
	/**
	 * Only BUTTOB_NEUTRAL is handled, and other ids are ignored.
	 */
	public void setButtonEnable(int buttonId, boolean enable){
		if(buttonId == BUTTOB_NEUTRAL){
			btnNeutral.setEnabled(enable);
		}
	}
	
	public static interface Listener{
		public void onClicked(int button);
	}
	/**
	 * False unless a caller sets it before a PIN variant runs. setShowHidePinCodeForType reads it
	 * to choose plain or masked input.
	 */
	private boolean showPincode;
	private String funCode;
	private String accountNo;
	public void setShowPincode(boolean showPincode) {
		this.showPincode = showPincode;
	}
	public boolean isShowPincode() {
		return showPincode;
	}
	public void setFunCode(String funCode) {
		this.funCode = funCode;
	}
	public String getFunCode() {
		return funCode;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	public String getAccountNo() {
		return accountNo;
	}
}
