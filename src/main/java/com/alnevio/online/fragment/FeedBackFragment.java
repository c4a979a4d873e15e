/*
 * Keeps a draft of the user's feedback text across visits to this screen. The layout is a text box
 * that fills the space above a commit button pinned to the bottom-right corner. Every edit to the
 * box is written to the preference store under the key "feedback", and onActivityCreated reads
 * that key back into the box. onCreate must run first, because it sets the store and editor that
 * both of those paths use. Clicks on the commit button are handed to a FeedbackCommitListener that
 * is given this fragment.
 */
package com.alnevio.online.fragment;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alnevio.online.util.DensityUtil;
import com.alnevio.online.util.LocalizedStrings;
import com.alnevio.online.util.PreferenceEditor;
import com.alnevio.online.util.PreferenceStore;
import com.alnevio.online.util.SensitiveWordFilter;

public class FeedBackFragment extends BaseViewFragment  implements TextWatcher{

	private Button commitButton; // 提交按钮
	ProgressDialog progressDialog;//等待对话框
	EditText feedbackEdit;//反馈内容输入框
	
	SensitiveWordFilter config;

	FeedbackTask feedbackTask;
	
	@Override 
	protected View createContentView() {
		//整体界面
		RelativeLayout content = new RelativeLayout(activity);
		content.setBackgroundDrawable(resourceManager.getDrawable(activity, "feedbackedit_bg.9.png"));
		
		content.setClickable(false);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The 10dp value serves as both the outer margin on all four sides and the top and bottom
		// padding; the left and right padding are 14dp.
		int margin = DensityUtil.dpToPx(activity, 10);
		params.setMargins(margin, margin, margin, margin);
		
		content.setLayoutParams(params);
		int padding1 = DensityUtil.dpToPx(activity, 14);
		content.setPadding(padding1, margin, padding1, margin);
		{
			//提交按钮
			commitButton = new Button(activity);
			commitButton.setText(LocalizedStrings.getString("commit"));
			// The button needs a fixed id so the text box's ABOVE rule can refer to it.
			commitButton.setId(0x1);
			commitButton.setTextColor(Color.WHITE);
			commitButton.setClickable(true);
			
			commitButton.setBackgroundDrawable(resourceManager.createStateDrawable(activity, "userinfodialog_send.png", "userinfodialog_send_pressed.png"));
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

			//反馈内容输入框
			feedbackEdit = new EditText(activity);
			feedbackEdit.setHint(LocalizedStrings.getString("feededitinfo"));
			feedbackEdit.setPadding(0, 0, 0, 0);
			feedbackEdit.setId(android.R.id.edit);
			feedbackEdit.setGravity(Gravity.LEFT | Gravity.TOP);
			feedbackEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			feedbackEdit.setTextColor(Color.BLACK);
			feedbackEdit.setHintTextColor(Color.GRAY);
			feedbackEdit.addTextChangedListener(this);
			// The length filter caps the text at 140 characters. This also applies to a draft
			// restored through setText.
			feedbackEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
			feedbackEdit.setBackgroundDrawable(null);
			
			RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// The text box fills the whole parent except the strip that the button takes at the
			// bottom.
			param1.addRule(RelativeLayout.ABOVE, commitButton.getId());
			
			content.addView(feedbackEdit, param1);
			content.addView(commitButton, param);
		}
		return content;
	}
	
	/**
	 * 初始化反馈内容显示
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setTitle2(LocalizedStrings.getString("feedback"));
		
		commitButton.setOnClickListener(new FeedbackCommitListener(this));
		// Calling setText here also fires onTextChanged, which writes the same value straight back
		// under "feedback".
		if(prefStore.contains("feedback")){
			feedbackEdit.setText(prefStore.getString("feedback", ""));

		}else{
			feedbackEdit.setText("");
		}
	}
	
	/**
	 * 初始化过滤词库、SharedPreferences
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasTitleBar(true);
		//创建反馈词过滤
		config=SensitiveWordFilter.getInstance();
		//创建sharedprefernce
		prefStore=PreferenceStore.getInstance(activity);
		prefEditor=prefStore.getEditor();
		
		
	}
	
	/**
     * 字符改变后
     */
	@Override
    public	void afterTextChanged(Editable s) {
    }

    /**
     * 字符改变前
     */
	@Override
	public	void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 字符串改变时监听该方法
     */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        
            //保存feedback
            prefEditor.putString("feedback", s.toString());
            // The draft is committed on every change, one write per keystroke. This keeps the
            // stored value equal to the box contents, so the text is still there when
            // onActivityCreated runs again.
            prefEditor.commit();
       
        
        
    }
    		
	/**
	 * The store is set in onCreate and read in onActivityCreated to restore the draft.
	 */
	PreferenceStore prefStore;

    private PreferenceEditor prefEditor;
}
