/*
 * Edits the basic fields of a resume: name, sex, phone, birthday, email, education, work years and
 * work state. The bean passed in the "resumeUserInfoBean" extra is copied into string and
 * dictionary-bean fields by getValue, and initValue shows them in the views. Rows launch picker
 * activities, and onActivityResult writes each returned value back into both the field and its
 * view. The next button runs checkCommit, then requestSaveResumes, which finishes with RESULT_OK
 * when the server reports success. The camera and gallery helpers chain through onActivityResult
 * so that a cropped square bitmap ends up in the image view.
 */
package com.belvoto.landawang.activity.userinfo.Resume;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;
import com.belvoto.landawang.activity.base.WheelViewActivity;
import com.belvoto.landawang.activity.userinfo.SortTab1Actity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.app.DictEnum;
import com.belvoto.landawang.bean.DictFirstBean;
import com.belvoto.landawang.bean.ResumeUserInfoBean;
import com.belvoto.landawang.utils.AnimationUtil;
import com.belvoto.landawang.utils.DictUtil;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.PhotoUtil;
import com.belvoto.landawang.utils.StringUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.PopupDialogFragment;
import com.belvoto.landawang.widget.RequestDialogFragment;
import com.belvoto.landawang.widget.wheel.WheelDateActivity;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

public class ResumeInfoActivity extends TitleBaseActivity implements View.OnClickListener{
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them, so each
	 * must stay distinct.
	 */
	private static final int PHOTO_PICKED_WITH_DATA=1881;
	private static final int CAMERA_WITH_DATA=1882;
	private static final int CAMERA_CROP_RESULT=1883;
	private static final int PHOTO_CROP_RESULT=1884;
	private static final int DATE_WITH_DATA=1885;
	private static final int SORT_WITH_DATA=1886;
	private static final int EDU_WITH_DATA=1887;
	private static final int EXPERIENCE_WITH_DATA=1888;
	private static final int STATUS_WITH_DATA=1889;
	private static final int PHONE_WITH_DATA=1890;
	/**
	 * Last cropped avatar bitmap; it is only shown in imageView and is not sent by
	 * requestSaveResumes.
	 */
	private Bitmap imageBitmap;
	private RelativeLayout dateRelativeLayout;
	private RelativeLayout sortRelativeLayout;
	private RelativeLayout phoneRelativeLayout;
	private RelativeLayout eduRelativeLayout;
	private RelativeLayout experienceRelativeLayout;
	private RelativeLayout statusRelativeLayout;
	private EditText name;
	private EditText email;
	private TextView phone;
	private TextView date;
	private TextView edu;
	private TextView experience;
	private TextView status;
	private TextView sort;
	private Button next;
	private RadioGroup radioGroup;
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private TextView nameDisable;
	private TextView photoDisable;
	private TextView dateDisable;
	private TextView emailDisable;
	private TextView eduDisable;
	private TextView experienceDisable;
	private TextView statusDisable;
	private ImageView imageView;
	
	private String nameString;
	private String phoneString;
	private String emailString;
	private String dateString;
	private String sortString;
	private String eduString;
	private String experienceString;
	private String statusString;
	/**
	 * Selected dictionary entries; their titles are shown and checked, and their ids are what
	 * requestSaveResumes sends.
	 */
	private DictFirstBean eduDictFirstBean;
	private DictFirstBean workYearDictFirstBean;
	private DictFirstBean workStateDictFirstBean;
	/**
	 * Holds the localized man/woman string itself, not a code, and is sent as-is in the "sex"
	 * parameter.
	 */
	private String sexString;
	/**
	 * Target file handed to the camera; the CAMERA_WITH_DATA result reads it back, so it must
	 * survive until that result arrives.
	 */
	private File mCurrentPhotoFile;
	
	private static final int ICON_SIZE = 200;// 我们想要的头像的宽和高
	private String eduId;
	private String experienceId;
	private String statusId;
	private ResumeUserInfoBean resumeUserInfoBean;
	private RequestDialogFragment requestDialog;
	/**
	 * Only written from the ChangePhoneActivity result; the save path always returns true under
	 * the same extra name.
	 */
	private boolean isChange=false;//手机是否改变 true=改变过，false=没有改变
	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.userinfo_resume_info);
		setTitleText(getString(R.string.userinfo_info_title));
		
		// getValue dereferences this bean immediately, so callers must always supply the extra.
		resumeUserInfoBean=(ResumeUserInfoBean) getIntent().getSerializableExtra("resumeUserInfoBean");
		// Default only; getValue overwrites it with the bean's sex a few lines later.
		sexString=getResources().getString(R.string.userinfo_info_sex_man);
		
		// Order matters: views must be bound before initValue writes to them, and getValue must
		// fill the fields initValue reads.
		initView();
		
		initListener();
		getValue();
		initValue();
	}
	
	/**
	 * 给获取值赋值
	 */
	private void getValue() {
		// Copies the bean into fields; dictionary ids are resolved to full entries so titles can
		// be shown and ids sent back.
		nameString=resumeUserInfoBean.getTruename();
		sexString=resumeUserInfoBean.getSex();
		phoneString=resumeUserInfoBean.getMobile();
		dateString=resumeUserInfoBean.getBirthday();
		emailString=resumeUserInfoBean.getEmail();
		
		eduId=resumeUserInfoBean.getTb_degree();
		// initValue treats a null lookup as "no selection" and leaves the placeholder text, which
		// checkCommit then rejects.
		eduDictFirstBean=DictUtil.getDictFirstBean(DictEnum.EDUCATION.getIndex(), eduId);
		experienceId=resumeUserInfoBean.getTb_workyear();
		workYearDictFirstBean=DictUtil.getDictFirstBean(DictEnum.WORKYEAR.getIndex(), experienceId);
		statusId=resumeUserInfoBean.getTb_workstate();
		workStateDictFirstBean=DictUtil.getDictFirstBean(DictEnum.WORKSTATE.getIndex(), statusId);
		
	}

	/**
	 * Pushes the loaded fields into the views. The listener is already attached, so setChecked
	 * here fires onCheckedChanged and rewrites sexString to the same string. If the sex matches
	 * neither string, no button is checked and the bean's value is kept.
	 */
	private void initValue() {
		name.setText(nameString);
		if (sexString.equals(getString(R.string.userinfo_info_sex_man))) {
			radioButton1.setChecked(true);
		}else if (sexString.equals(getString(R.string.userinfo_info_sex_woman))) {
			radioButton2.setChecked(true);
		}
		phone.setText(phoneString);
		// An empty birthday keeps the layout's placeholder, which checkCommit refuses.
		if (!StringUtil.isEmpty(dateString)) {
			date.setText(dateString);
		}
		email.setText(emailString);
		// The display strings are only set alongside a non-null bean; checkCommit relies on this
		// pairing.
		if (eduDictFirstBean!=null) {
			eduString=eduDictFirstBean.getTb_tilte();
			edu.setText(eduString);
		}
		if (workYearDictFirstBean!=null) {
			experienceString=workYearDictFirstBean.getTb_tilte();
			experience.setText(experienceString);
		}
		if (workStateDictFirstBean!=null) {
			statusString=workStateDictFirstBean.getTb_tilte();
			status.setText(statusString);
		}
		
	}

	/**
	 * Binds the views and routes the next button and each selectable row to onClick; name and
	 * email are edited in place.
	 */
	private void initView() {
		dateRelativeLayout=(RelativeLayout) findViewById(R.id.userinfo_info_date_relativeLayout);
		sortRelativeLayout=(RelativeLayout) findViewById(R.id.userinfo_info_sort_relativeLayout);
		phoneRelativeLayout=(RelativeLayout) findViewById(R.id.userinfo_info_phone_relativeLayout);
		eduRelativeLayout=(RelativeLayout) findViewById(R.id.userinfo_info_resume_info_edu_relativeLayout);
		experienceRelativeLayout=(RelativeLayout) findViewById(R.id.userinfo_info_resume_info_experience_relativeLayout);
		statusRelativeLayout=(RelativeLayout) findViewById(R.id.userinfo_info_resume_info_status_relativeLayout);	
		
		photoDisable=(TextView) findViewById(R.id.userinfo_info_photo_disable);
		dateDisable=(TextView) findViewById(R.id.userinfo_info_date_disable);
		emailDisable=(TextView) findViewById(R.id.userinfo_info_email_disable);
		eduDisable=(TextView) findViewById(R.id.userinfo_info_resume_info_edu_disable);
		experienceDisable=(TextView) findViewById(R.id.userinfo_info_resume_info_experience_disable);
		statusDisable=(TextView) findViewById(R.id.userinfo_info_resume_info_status_disable);
		
		edu=(TextView) findViewById(R.id.userinfo_info_resume_info_edu);
		experience=(TextView) findViewById(R.id.userinfo_info_resume_info_experience);
		status=(TextView) findViewById(R.id.userinfo_info_resume_info_status);
		
		radioGroup=(RadioGroup) findViewById(R.id.userinfo_info_radiogroup);
		radioButton1=(RadioButton) findViewById(R.id.userinfo_info_radio1);
		radioButton2=(RadioButton) findViewById(R.id.userinfo_info_radio2);
		
		name=(EditText) findViewById(R.id.userinfo_info_name);
		email=(EditText) findViewById(R.id.userinfo_info_email);
		phone=(TextView) findViewById(R.id.userinfo_info_phone_hint);
		date=(TextView) findViewById(R.id.userinfo_info_date);
		sort=(TextView) findViewById(R.id.userinfo_info_sort);
		next=(Button) findViewById(R.id.userinfo_info_next);
		nameDisable=(TextView) findViewById(R.id.userinfo_info_name_disable);
		imageView=(ImageView) findViewById(R.id.userinfo_info_imageview);
		
		next.setOnClickListener(this);
		dateRelativeLayout.setOnClickListener(this);
		sortRelativeLayout.setOnClickListener(this);
		eduRelativeLayout.setOnClickListener(this);
		experienceRelativeLayout.setOnClickListener(this);
		statusRelativeLayout.setOnClickListener(this);
		phoneRelativeLayout.setOnClickListener(this);
	}

	private void initListener() {
		// Keeps sexString in step with the radio selection, so the save always sends the currently
		// checked label.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId==radioButton1.getId()) {
					sexString=getString(R.string.userinfo_info_sex_man);
				}else if(checkedId==radioButton2.getId()){
					sexString=getString(R.string.userinfo_info_sex_woman);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// One intent serves all cases; only the branch taken sets its target class.
		Intent i=new Intent();
		switch (v.getId()) {
		case R.id.userinfo_info_date_relativeLayout:
			i.setClass(this, WheelDateActivity.class);
			i.putExtra("showDay", true);
			startActivityForResult(i, DATE_WITH_DATA);
			overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
			break;
		case R.id.userinfo_info_sort_relativeLayout:
			i.setClass(this, SortTab1Actity.class);
			startActivityForResult(i, SORT_WITH_DATA);
			break;
		case R.id.userinfo_info_next:
			// Saving happens only after every field passes validation; a failure shows a toast and
			// stops here.
			if (checkCommit()) {
				requestSaveResumes();
			}
			break;
		case R.id.userinfo_info_phone_relativeLayout:
			i.setClass(this, ChangePhoneActivity.class);
			Bundle bundle=new Bundle();
			// ChangePhoneActivity receives the whole resume bean and is expected to return "phone"
			// and "isChange".
			bundle.putSerializable("resumeUserInfoBean", resumeUserInfoBean);
			i.putExtras(bundle);
			
			startActivityForResult(i, PHONE_WITH_DATA);
			break;
		case R.id.userinfo_info_resume_info_edu_relativeLayout:
			i.setClass(this, WheelViewActivity.class);
			i.putExtra("listBean", (Serializable)DictUtil.getDictFirst(DictEnum.EDUCATION.getIndex()));
			startActivityForResult(i, EDU_WITH_DATA);
			overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
			break;
		case R.id.userinfo_info_resume_info_experience_relativeLayout:
			i.setClass(this, WheelViewActivity.class);
			i.putExtra("listBean", (Serializable)DictUtil.getDictFirst(DictEnum.WORKYEAR.getIndex()));
			startActivityForResult(i, EXPERIENCE_WITH_DATA);
			overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
			break;
		case R.id.userinfo_info_resume_info_status_relativeLayout:
			i.setClass(this, WheelViewActivity.class);
			i.putExtra("listBean", (Serializable)DictUtil.getDictFirst(DictEnum.WORKSTATE.getIndex()));
			startActivityForResult(i, STATUS_WITH_DATA);
			overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
			break;

		default:
			break;
		}
	}

	/**
	 * 数据检测
	 * @return
	 */
	private boolean checkCommit() {
		// Re-reads the editable and displayed fields, then checks them in a fixed order. Only the
		// first failing field is reported, so with both name and email empty the user sees only
		// the name prompt. The dictionary strings are not re-read from views; they come from
		// initValue or onActivityResult.
		nameString=name.getText().toString().trim();
		dateString=date.getText().toString().trim();
		phoneString=phone.getText().toString().trim();
		emailString=email.getText().toString().trim();
		if (StringUtil.isEmpty(nameString)) {
			ToastUtil.showMessage(getString(R.string.userinfo_info_name_hint));
			AnimationUtil.shakeView(this, nameDisable);
			return false;
		}else if(StringUtil.isEmpty(phoneString)){
			ToastUtil.showMessage(getString(R.string.userinfo_info_phone_hint));
			return false;
		}
		else if (dateString.equals(getString(R.string.userinfo_info_date))) {
			ToastUtil.showMessage(getString(R.string.userinfo_info_date));
			AnimationUtil.shakeView(this, dateDisable);
			return false;
		}else if(StringUtil.isEmpty(emailString)){
			ToastUtil.showMessage(getString(R.string.userinfo_info_email));
			AnimationUtil.shakeView(this, emailDisable);
			return false;
		}else if (StringUtil.isEmpty(eduString)||eduString.equals(getString(R.string.userinfo_info_resume_info_edu))) {
			ToastUtil.showMessage(getString(R.string.userinfo_info_resume_info_edu));
			AnimationUtil.shakeView(this, eduDisable);
			return false;
		}else if (StringUtil.isEmpty(experienceString)||experienceString.equals(getString(R.string.userinfo_info_resume_info_experience))) {
			ToastUtil.showMessage(getString(R.string.userinfo_info_resume_info_experience));
			AnimationUtil.shakeView(this, experienceDisable);
			return false;
		}else if (StringUtil.isEmpty(statusString)||statusString.equals(getString(R.string.userinfo_info_resume_info_status))) {
			ToastUtil.showMessage(getString(R.string.userinfo_info_resume_info_status));
			AnimationUtil.shakeView(this, statusDisable);
			return false;
		}
		return true;
	}
	
	/**
	 * 保存简历
	 */
	private void requestSaveResumes() {
		// A new dialog is created on each save, and the callbacks below dismiss that instance.
		requestDialog = new RequestDialogFragment();

		// 保存简历基本信息
		RequestParams requestParams=new RequestParams();
		requestParams.add("truename", nameString);
		requestParams.add("sex", sexString);
		requestParams.add("email", emailString);
		requestParams.add("birthday", dateString);
		// Non-null here because checkCommit passed: each non-empty display string is set only
		// together with its bean.
		requestParams.add("tb_degree", eduDictFirstBean.getTb_id());
		requestParams.add("tb_workyear", workYearDictFirstBean.getTb_id());
		requestParams.add("tb_workstate", workStateDictFirstBean.getTb_id());
		requestParams.add("resumes_id", resumeUserInfoBean.getResumes_id());
		// onStart shows the progress dialog; both onSuccess and onFailure dismiss it before
		// acting.
		API.get(Config.SAVE_RESUMES_BASE_INFO, requestParams, new APICallback() {
			@Override
			public void onStart() {
				super.onStart();
				requestDialog.show(getSupportFragmentManager(), "dialog");
			}

			@Override
			public void onSuccess(JSONObject response) {
				Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
				requestDialog.dismiss();
				// optInt yields 0 when "success" is absent, so a missing flag is shown as an error
				// using "msg".
				int success=response.optInt("success");
				if (success==1) {
					Intent i=new Intent();
					// The caller is told that data changed whenever the save succeeds, whatever
					// the phone flag holds.
					i.putExtra("isChange", true);
					setResult(RESULT_OK,i);
					finish();
				}else {
					ToastUtil.showMessage(response.optString("msg"));
				}
			}

			@Override
			public void onFailure(String response) {
				requestDialog.dismiss();
				ToastUtil.showMessage(response);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed picker results are ignored, so the previous value stays.
		if (resultCode==RESULT_OK) {
			switch (requestCode) {
			case DATE_WITH_DATA:
				// The date picker returns its text under "age", and this text is what checkCommit
				// later compares with the placeholder.
				date.setText(data.getStringExtra("age"));
				break;
			case SORT_WITH_DATA:
				
				break;
			case EDU_WITH_DATA:
				// Field, bean and view are updated together, which keeps the bean non-null when
				// the save later reads its id.
				eduDictFirstBean=(DictFirstBean) data.getSerializableExtra("valueBean");
				eduString=eduDictFirstBean.getTb_tilte();
				edu.setText(eduString);
				break;
			case EXPERIENCE_WITH_DATA:
				workYearDictFirstBean=(DictFirstBean) data.getSerializableExtra("valueBean");
				experienceString=workYearDictFirstBean.getTb_tilte();
				experience.setText(experienceString);
				break;
				
			case STATUS_WITH_DATA:
				workStateDictFirstBean=(DictFirstBean) data.getSerializableExtra("valueBean");
				statusString=workStateDictFirstBean.getTb_tilte();
				status.setText(statusString);
				break;
			case PHONE_WITH_DATA:
				// The returned phone replaces the display; if the "phone" extra is missing, the
				// view is cleared and checkCommit rejects it.
				isChange=data.getBooleanExtra("isChange", false);
				phoneString=data.getStringExtra("phone");
				phone.setText(phoneString);
				break;
			case PHOTO_PICKED_WITH_DATA:
				// Gallery path: pick, then crop, then PHOTO_CROP_RESULT. Camera path: capture,
				// then doCropPhoto, then CAMERA_CROP_RESULT.
				startPhotoZoom(data.getData());
				break;
			case CAMERA_WITH_DATA:
				doCropPhoto(mCurrentPhotoFile);
				break;
			case CAMERA_CROP_RESULT:
				// Crop results with "return-data" carry the bitmap in the "data" extra.
				imageBitmap = data.getParcelableExtra("data");
				imageView.setImageBitmap(imageBitmap);
				break;
			case PHOTO_CROP_RESULT:
				// The gallery crop path guards against a result with no extras; the camera crop
				// path above does not.
				Bundle extras =  data.getExtras();
				if (extras != null) {
					 imageBitmap  =extras.getParcelable("data");
					imageView.setImageBitmap(imageBitmap);
				}
				break;
			}
		}
	}
	
	private void showPhotoDialog() {
		// Position 0 takes a photo, 1 picks from the gallery, and 2 only closes the popup.
		final String[] stringArr=getResources().getStringArray(R.array.photo);
		final PopupDialogFragment popup=PopupDialogFragment.newInstance(stringArr);
		popup.show(getSupportFragmentManager(), "pop");
		PopupDialogFragment.OnItemClickListener onItemClickListener=new PopupDialogFragment.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				switch (position) {
				case 0:
					popup.dismiss();
					doTakePhoto();
					break;
				case 1:
					popup.dismiss();
					doPickPhotoFromGallery();
					break;
				case 2:
					popup.dismiss();
					break;

				default:
					break;
				}
			}
		};
		// The listener is attached after show(); a click is only handled once it is set.
		popup.setOnItemClickListener(onItemClickListener);
	}
	
	/** 
	 * 从相册中取图片 
	 */  
	protected void doPickPhotoFromGallery() {  
		// When no app handles the pick intent, a toast appears instead of a crash.
		try {  
			final Intent intent = getPhotoPickIntent();  
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);  
		} catch (final ActivityNotFoundException e) {  
			Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();  
		}  
	}  
	
	/** 
	 * 加载头像 
	 */  
	protected void doTakePhoto() {  
		try {  
			// Launch camera to take photo
			File file=new File(Config.IMAGE_URL);
			// Makes sure the image directory exists before the camera is told to write into it.
			if (!file.exists()) {
				file.mkdirs();
			}
			 // The random name keeps each capture from overwriting an earlier one.
			 mCurrentPhotoFile = new File(file,PhotoUtil.getRandomFileName());  
			final Intent intent = getTakePickIntent(mCurrentPhotoFile);  
			startActivityForResult(intent, CAMERA_WITH_DATA);  
		} catch (final ActivityNotFoundException e) {  
			Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();  
		}  
	}  
	
	/** 
	 * 相册Intent 
	 * @return 
	 */  
	public static Intent getPhotoPickIntent() {  
		// ACTION_PICK on external images returns the chosen image's content Uri as the result
		// data.
		Intent intent = new Intent(Intent.ACTION_PICK,  
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 
		return intent;  
	}  
	
	
	/* 
	 * 剪切图片 
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a 1:1 crop scaled to ICON_SIZE (200 by 200). Because
		// return-data is true, the bitmap comes back in the result extras.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", ICON_SIZE);
		intent.putExtra("outputY", ICON_SIZE);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_CROP_RESULT);
	}
	
	/** 
	 * 拍照Intent 
	 * @return 
	 */  
	public static Intent getTakePickIntent(File f) {  
		// With EXTRA_OUTPUT set, the camera writes the full image to the file, so CAMERA_WITH_DATA
		// reads mCurrentPhotoFile rather than the result data.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);  
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));  
		return intent;  
	}  
	
	/** 
	 * 剪切图片 
	 */  
	protected void doCropPhoto(File f) {  
		// Registers the new photo with the media scanner; the null MIME entry lets the scanner
		// infer the type. Any exception, not just a missing crop activity, ends in the same toast.
		try {  
			// Add the image to the media store  
			MediaScannerConnection.scanFile(this,  
					new String[] { f.getAbsolutePath() },  
					new String[] { null }, null);  
			// Launch gallery to crop the photo  
			final Intent intent = getCropImageIntent(Uri.fromFile(f));  
			// The crop result is handled under CAMERA_CROP_RESULT, which reads the bitmap from the
			// "data" extra.
			startActivityForResult(intent, CAMERA_CROP_RESULT);  
		} catch (final Exception e) {  
			Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();  
		}  
	}  
	
	/** 
	 * 获取裁切Intent 
	 * @param photoUri 
	 * @return 
	 */  
	public static Intent getCropImageIntent(Uri photoUri) {  
		// Builds the same crop request as startPhotoZoom but returns it, so the caller picks the
		// request code.
		Intent intent = new Intent("com.android.camera.action.CROP");  
		intent.setDataAndType(photoUri, "image/*");  
		intent.putExtra("crop", "true");  
		intent.putExtra("aspectX", 1);  
		intent.putExtra("aspectY", 1);  
		intent.putExtra("outputX", ICON_SIZE);  
		intent.putExtra("outputY", ICON_SIZE);  
		intent.putExtra("return-data", true);  
		return intent;  
	}  
}
