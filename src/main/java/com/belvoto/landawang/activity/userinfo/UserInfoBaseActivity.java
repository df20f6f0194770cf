/*
 * Lets the user fill in a basic profile (avatar, real name, sex, birthday, email and a two-level
 * job type), prefilled from the cached user info, and submits it to the server. The date picker,
 * the job type picker, and the camera or gallery followed by a square system crop all report back
 * through onActivityResult, which updates the views and the fields holding the pending values. On
 * the next button, checkCommit validates the form. Then requestUploadImg posts the avatar as
 * Base64 and, only once the server accepts it, requestEditPersInfo sends the profile with the
 * returned image URL. One progress dialog spans both requests and is closed by whichever step ends
 * the chain.
 */
package com.belvoto.landawang.activity.userinfo;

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

import com.belvoto.landawang.MainActivity;
import com.belvoto.landawang.R;
import com.belvoto.landawang.activity.base.TitleBaseActivity;
import com.belvoto.landawang.app.API;
import com.belvoto.landawang.app.APICallback;
import com.belvoto.landawang.app.App;
import com.belvoto.landawang.app.Config;
import com.belvoto.landawang.bean.DictFirstBean;
import com.belvoto.landawang.bean.UserInfoBean;
import com.belvoto.landawang.utils.AnimationUtil;
import com.belvoto.landawang.utils.BitmapUtil;
import com.belvoto.landawang.utils.ImageLoaderUtils;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.PhotoUtil;
import com.belvoto.landawang.utils.SharedPrefsUtil;
import com.belvoto.landawang.utils.StringUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.utils.UserInfoUtil;
import com.belvoto.landawang.widget.PopupDialogFragment;
import com.belvoto.landawang.widget.RequestDialogFragment;
import com.belvoto.landawang.widget.wheel.WheelDateActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONObject;

/**
 * Describe:用户信息基本资料
 */
public class UserInfoBaseActivity extends TitleBaseActivity implements View.OnClickListener {

    /**
     * Tapping these rows opens the avatar dialog, the date picker and the job type picker;
     * together with the next button they are the only views wired to onClick.
     */
    private RelativeLayout photoRelativeLayout, dateRelativeLayout, sortRelativeLayout;
    /**
     * Labels that checkCommit shakes to point at the first missing field, together with
     * nameDisable.
     */
    private TextView photoDisable, sexDisable, dateDisable, emailDisable, sortDisable;
    private RadioGroup radioGroup;
    private RadioButton radioButton1, radioButton2;
    private EditText name;
    private TextView nameDisable, date;
    private EditText email;
    private TextView sort;
    private Button next;
    private ImageView imageView;

    /**
     * Snapshot of the cached user info, read once in initView(Bundle); saveUserInfoBean loads its
     * own copy instead of writing to this one.
     */
    private UserInfoBean userInfoBean;
    /**
     * Beans returned by the job type picker; only their ids and titles are copied out, into
     * sortId, jobId, sortString and jobString.
     */
    private DictFirstBean sortDictFirstBean;
    private DictFirstBean jobDictFirstBean;
    /**
     * Created in requestUploadImg and shown when the upload starts; requestEditPersInfo dismisses
     * it, so it must only run after requestUploadImg has set it.
     */
    private RequestDialogFragment requestDialog;//请求弹框
    /**
     * Read from the "firstStart" intent extra; decides whether a successful save opens
     * MainActivity or returns RESULT_OK to the caller.
     */
    private boolean firstStart = false;//true是第一次登陆进来的

    /**
     * Pending form values. getValue fills them from the cache, checkCommit refreshes name, date
     * and email from the views, and onActivityResult replaces the job type pairs;
     * requestEditPersInfo and saveUserInfoBean use whatever they hold then.
     */
    private String nameString;
    private String dateString;
    private String emailString;
    private String sortString;
    private String jobString;
    private String sexString;
    /**
     * Avatar URL: the cached one at first, then the URL returned by a successful upload, which is
     * what the profile request and the cache receive.
     */
    private String showImageUrl;
    /**
     * Server ids of the chosen job type and subtype, sent as tb_jobtype and tb_jobtype_two; the
     * titles in sortString and jobString are only shown and cached.
     */
    private String sortId;
    private String jobId;

    /**
     * File the camera writes the full photo into; set in doTakePhoto and read back when
     * CAMERA_WITH_DATA returns.
     */
    private File mCurrentPhotoFile;
    /**
     * Cropped avatar from either crop result. checkCommit refuses to submit while it is null, so a
     * cached avatar URL alone is never enough; requestUploadImg encodes it.
     */
    private Bitmap imageBitmap;

    // 请求码
    private static final int CAMERA_WITH_DATA = 1882;// 拍照
    /**
     * The request codes are distinct so onActivityResult can tell which started activity is
     * answering.
     */
    private static final int CAMERA_CROP_RESULT = 1883;// 裁剪
    private static final int PHOTO_PICKED_WITH_DATA = 1881;// 从相册选取
    private static final int PHOTO_CROP_RESULT = 1884;// 裁剪包含data的结果
    private static final int DATE_WITH_DATA = 1885;// 出生日期
    private static final int SORT_WITH_DATA = 1886;//职业类型
    /**
     * Width and height in pixels asked of the crop activity, together with a 1:1 aspect, so both
     * crop paths ask for a 200 by 200 bitmap.
     */
    private static final int ICON_SIZE = 200;//头像大小

    /**
     * Builds the screen in a fixed order: views, then the radio listener, then cached values. The
     * listener must exist before initValue checks a radio button so that the checked button and
     * sexString agree; getValue then overwrites the default "man" sex with the cached value.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.userinfo_base);
        setTitleText(getString(R.string.userinfo_info_title));
        if (getIntent().hasExtra("firstStart")) {
            firstStart = getIntent().getBooleanExtra("firstStart", false);
        }
        //默认性别为男
        sexString = getResources().getString(R.string.userinfo_info_sex_man);
        initView();
        initListener();
        userInfoBean = UserInfoUtil.toUserInfoBean();
        getValue();
        initValue();
    }

    //初始化控件
    private void initView() {
        photoRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_photo_relativeLayout);
        dateRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_date_relativeLayout);
        sortRelativeLayout = (RelativeLayout) findViewById(R.id.userinfo_info_sort_relativeLayout);

        photoDisable = (TextView) findViewById(R.id.userinfo_info_photo_disable);
        sexDisable = (TextView) findViewById(R.id.userinfo_info_sex_disable);
        dateDisable = (TextView) findViewById(R.id.userinfo_info_date_disable);
        emailDisable = (TextView) findViewById(R.id.userinfo_info_email_disable);
        sortDisable = (TextView) findViewById(R.id.userinfo_info_sort_disable);

        radioGroup = (RadioGroup) findViewById(R.id.userinfo_info_radiogroup);
        radioButton1 = (RadioButton) findViewById(R.id.userinfo_info_radio1);
        radioButton2 = (RadioButton) findViewById(R.id.userinfo_info_radio2);

        name = (EditText) findViewById(R.id.userinfo_info_name);
        email = (EditText) findViewById(R.id.userinfo_info_email);
        date = (TextView) findViewById(R.id.userinfo_info_date);
        sort = (TextView) findViewById(R.id.userinfo_info_sort);
        next = (Button) findViewById(R.id.userinfo_info_next);

        nameDisable = (TextView) findViewById(R.id.userinfo_info_name_disable);
        imageView = (ImageView) findViewById(R.id.userinfo_info_imageview);

        photoRelativeLayout.setOnClickListener(this);
        next.setOnClickListener(this);
        dateRelativeLayout.setOnClickListener(this);
        sortRelativeLayout.setOnClickListener(this);
    }

    //从缓存中读取值
    private void getValue() {
        // Copies each editable field out of the cached bean; sexString replaces the default set
        // earlier in initView(Bundle).
        showImageUrl = userInfoBean.getImg();
        nameString = userInfoBean.getTruename();
        sexString = userInfoBean.getSex();
        dateString = userInfoBean.getBirthday();
        emailString = userInfoBean.getEmail();
        sortString = userInfoBean.getTb_jobtype_value();
        jobString = userInfoBean.getTb_jobtype_two_value();
        sortId = userInfoBean.getTb_jobtype();
        jobId = userInfoBean.getTb_jobtype_two();
    }

    //给控件赋初始值
    private void initValue() {
        // The cached avatar is loaded by URL only for display; imageBitmap stays null, so the user
        // must still pick a new photo before submitting.
        if (showImageUrl != null && !showImageUrl.equals("")) {
            ImageLoader.getInstance().displayImage(showImageUrl, imageView, ImageLoaderUtils.getOptions());
        }
        name.setText(nameString);
        // An empty birthday or job type keeps the layout's placeholder, which checkCommit refuses.
        if (!StringUtil.isEmpty(dateString)) {
            date.setText(dateString);
        }
        email.setText(emailString);
        if (!StringUtil.isEmpty(sortString)) {
            // Shows type and subtype separated by one space, so titles "A" and "B" appear as "A
            // B".
            sort.setText(sortString + " " + jobString);
        }
        // Checks the radio matching the cached sex, which fires the initListener listener and sets
        // sexString to the same string. If the cached value matches neither, the button checked in
        // initListener stays checked.
        if (sexString.equals(getString(R.string.userinfo_info_sex_man))) {
            radioButton1.setChecked(true);
        } else if (sexString.equals(getString(R.string.userinfo_info_sex_woman))) {
            radioButton2.setChecked(true);
        }
    }

    //给控件设置监听
    private void initListener() {
        // Keeps sexString in step with the checked button; this is the only path by which the
        // user's choice reaches the submitted value.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == radioButton1.getId()) {
                    sexString = getString(R.string.userinfo_info_sex_man);
                } else if (checkedId == radioButton2.getId()) {
                    sexString = getString(R.string.userinfo_info_sex_woman);
                }
            }
        });
        // Default selection; checking it here already runs the listener above, setting sexString
        // to the "man" string.
        radioButton1.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One Intent per click, used only by the two picker branches.
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.userinfo_info_photo_relativeLayout:
                showPhotoDialog();
                break;
            case R.id.userinfo_info_date_relativeLayout:
                i.setClass(this, WheelDateActivity.class);
                // Asks the date picker to include the day; its text comes back as the "age" extra
                // under DATE_WITH_DATA.
                i.putExtra("showDay", true);
                startActivityForResult(i, DATE_WITH_DATA);
                overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
                break;
            case R.id.userinfo_info_sort_relativeLayout:
                i.setClass(this, SortTab1Actity.class);
                startActivityForResult(i, SORT_WITH_DATA);
                break;
            case R.id.userinfo_info_next:
                //如果所有必填为输入不进行提交
                if (checkCommit()) {
                    //上传头像，然后在onSuccess中执行requestEditPersInfo()
                    requestUploadImg();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 是否输入了必填项
     */
    private boolean checkCommit() {
        // Checks fields in a fixed order: avatar, name, date, email, job type. Only the first
        // missing one gets a toast and a shaken label, and the result stays false until every
        // check passes. nameString, dateString and emailString are refreshed from the views even
        // when validation fails.
        boolean success = false;//默认为失败
        nameString = name.getText().toString().trim();
        dateString = date.getText().toString().trim();
        emailString = email.getText().toString().trim();
        String sortStringText = sort.getText().toString().trim();
        if (null == imageBitmap) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_toast_photo));
            AnimationUtil.shakeView(this, photoDisable);
        } else if (StringUtil.isEmpty(nameString)) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_name_hint));
            AnimationUtil.shakeView(this, nameDisable);
        } else if (dateString.equals(getString(R.string.userinfo_info_date))) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_date));
            AnimationUtil.shakeView(this, dateDisable);
        } else if (StringUtil.isEmpty(emailString)) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_email));
            AnimationUtil.shakeView(this, emailDisable);
        } else if (sortStringText.equals(getString(R.string.userinfo_info_sort))) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_sort));
            AnimationUtil.shakeView(this, sortDisable);
        } else {
            success = true;
        }
        return success;
    }

    //请求编辑个人信息
    private void requestEditPersInfo() {
        // Sends the values checkCommit and onActivityResult left in the fields, plus the avatar
        // URL just returned by the upload.
        RequestParams requestParams = new RequestParams();
        requestParams.add("truename", nameString);
        requestParams.add("tb_jobtype", sortId);
        requestParams.add("tb_jobtype_two", jobId);
        requestParams.add("sex", sexString);
        requestParams.add("email", emailString);
        requestParams.add("birthday", dateString);
        requestParams.add("avatar", showImageUrl);
        API.get(Config.EDIT_PERS_INFO, requestParams, new APICallback() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
                // Closes the dialog opened by requestUploadImg, ending the two-step chain.
                requestDialog.dismiss();
                // A "success" of 1 means accepted; any other value, including a missing key that
                // optInt reads as 0, shows the server's "msg" instead.
                if (response.optInt("success") == 1) {
                    // On first login MainActivity is started without writing the edited values to
                    // the cache; otherwise the cache is updated and the caller gets RESULT_OK.
                    if (firstStart) {
                        startActivity(new Intent(UserInfoBaseActivity.this, MainActivity.class));
                    } else {
                        //保存用户信息
                        saveUserInfoBean();
                        Intent i = new Intent();
                        setResult(RESULT_OK, i);
                        finish();
                    }
                } else {
                    //显示接口返回的提示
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

    //将用户信息保存到缓存中
    private void saveUserInfoBean() {
        // Starts from a fresh copy of the cached bean so fields this screen does not edit keep
        // their stored values, then overwrites the edited ones.
        UserInfoBean userInfoBean = UserInfoUtil.toUserInfoBean();
        userInfoBean.setImg(showImageUrl);
        userInfoBean.setTruename(nameString);
        userInfoBean.setSex(sexString);
        userInfoBean.setBirthday(dateString);
        userInfoBean.setEmail(emailString);
        userInfoBean.setTb_jobtype(sortId);
        userInfoBean.setTb_jobtype_two(jobId);
        userInfoBean.setTb_jobtype_value(sortString);
        userInfoBean.setTb_jobtype_two_value(jobString);
        // The whole bean is stored under Config.USER_INFO as the string its toString returns.
        SharedPrefsUtil.putValue(Config.USER_INFO, userInfoBean.toString());
    }

    //上传图像（Base64编码），成功后提交个人信息
    private void requestUploadImg() {
        // A new dialog per submission; it is shown in onStart and left open on success so it also
        // covers the profile request that follows.
        requestDialog = new RequestDialogFragment();
        RequestParams requestParams = new RequestParams();
        // The avatar travels inline as Base64 text of imageBitmap, which checkCommit has already
        // required to be non-null.
        requestParams.add("img", BitmapUtil.bitmapToBase64(imageBitmap));
        requestParams.add("type", "img");
        API.post(Config.UPLOAD_IMG, requestParams, new APICallback() {

            @Override
            public void onStart() {
                super.onStart();
                requestDialog.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
                if (response.optInt("success") == 1) {
                    // The returned URL replaces the cached one before the profile request reads
                    // it.
                    showImageUrl = response.optJSONObject("data").optString("img_url");
                    requestEditPersInfo();
                } else {
                    // On rejection the chain stops here, so the dialog is closed here too.
                    requestDialog.dismiss();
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

    //===============处理activity回调================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, such as a cancelled picker, leaves the fields and views
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_PICKED_WITH_DATA:
                    // A gallery pick is not used directly. It goes through the crop activity,
                    // whose result comes back as PHOTO_CROP_RESULT.
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_WITH_DATA:// 拍照
                    // Second step of the camera path: the photo saved to mCurrentPhotoFile goes to
                    // the crop activity, whose bitmap returns as CAMERA_CROP_RESULT.
                    doCropPhoto(mCurrentPhotoFile);
                    break;
                case CAMERA_CROP_RESULT:
                    // Both crop intents set return-data, so the cropped bitmap arrives in the
                    // "data" extra rather than in a file.
                    imageBitmap = data.getParcelableExtra("data");
                    imageView.setImageBitmap(imageBitmap);
                    break;
                case PHOTO_CROP_RESULT:
                    Bundle extras = data.getExtras();
                    // Without extras no bitmap is taken and the previous avatar stays.
                    if (extras != null) {
                        imageBitmap = extras.getParcelable("data");
                        imageView.setImageBitmap(imageBitmap);
                    }
                    break;
                case DATE_WITH_DATA:
                    // Only the text changes; checkCommit later reads dateString back from this
                    // view.
                    date.setText(data.getStringExtra("age"));
                    break;
                case SORT_WITH_DATA:
                    // The picker returns two serializable beans, "sort" and "job"; their ids are
                    // what gets submitted, their titles what gets shown and cached.
                    sortDictFirstBean = (DictFirstBean) data.getSerializableExtra("sort");
                    jobDictFirstBean = (DictFirstBean) data.getSerializableExtra("job");
                    sortId = sortDictFirstBean.getTb_id();
                    jobId = jobDictFirstBean.getTb_id();
                    sortString = sortDictFirstBean.getTb_tilte();
                    jobString = jobDictFirstBean.getTb_tilte();
                    sort.setText(sortString + " " + jobString);
                    break;
                default:
                    break;
            }
        }
    }

    //===============拍照裁剪=================================

	/*
     * 选取或者拍照弹窗
	 */

    private void showPhotoDialog() {
        final String[] stringArr = getResources().getStringArray(R.array.photo);
        final PopupDialogFragment popup = PopupDialogFragment.newInstance(stringArr);
        popup.show(getSupportFragmentManager(), "pop");
        PopupDialogFragment.OnItemClickListener onItemClickListener = new PopupDialogFragment.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Positions follow the order of R.array.photo: 0 takes a photo, 1 picks from the
                // gallery, 2 only closes the dialog.
                switch (position) {
                    case 0:
                        popup.dismiss();
                        doTakePhoto();// 用户点击了从照相机获取
                        break;

                    case 1:
                        popup.dismiss();
                        doPickPhotoFromGallery();// 从相册中去获取
                        break;
                    case 2:
                        popup.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        // The listener is attached after show; it is only needed once the user taps an item.
        popup.setOnItemClickListener(onItemClickListener);
    }

    /*
     * 从相册获取
     */
    protected void doPickPhotoFromGallery() {
        try {
            final Intent intent = getPhotoPickIntent();
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (final ActivityNotFoundException e) {
            // If no app handles ACTION_PICK, a toast appears and nothing else changes.
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 从相机获取
     */
    protected void doTakePhoto() {
        try {
            // Makes sure the directory at Config.IMAGE_URL exists before naming a file inside it
            // with PhotoUtil's random name.
            final File file = new File(Config.IMAGE_URL);
            if (!file.exists()) {
                file.mkdirs();
            }
            mCurrentPhotoFile = new File(file, PhotoUtil.getRandomFileName());
            final Intent intent = getTakePickIntent(mCurrentPhotoFile);
            // mCurrentPhotoFile is set before the camera starts so the CAMERA_WITH_DATA branch
            // knows which file to crop.
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }
    }

	/*
	 * 从相册获取图片 的Intent
	 */

    public static Intent getPhotoPickIntent() {
        // Picks from the images collection on external storage; the chosen item's Uri comes back
        // as the result data.
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return intent;
    }

    //启动图片裁剪action（调用系统）
    public void startPhotoZoom(Uri uri) {
        // Gallery crop: the same 1:1, ICON_SIZE square and returned data as getCropImageIntent,
        // but started directly with PHOTO_CROP_RESULT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //设置裁剪
        intent.putExtra("crop", "true");
        //aspectX aspectY是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //outputX outputY是裁剪图片宽高
        intent.putExtra("outputX", ICON_SIZE);
        intent.putExtra("outputY", ICON_SIZE);
        // return-data asks the crop activity to put the bitmap itself in the result;
        // onActivityResult reads it from the "data" extra.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_CROP_RESULT);
    }

    /**
     * 照相获取图片的 Intent
     */
    public static Intent getTakePickIntent(File f) {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // EXTRA_OUTPUT makes the camera write the full image to this file, which is why the code
        // reads the photo from mCurrentPhotoFile rather than from the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    /**
     * 拍照后裁减
     *
     * @param f 拍摄的原始图片
     */
    protected void doCropPhoto(File f) {
        try {
            // 启动gallery去剪辑这个照片
            MediaScannerConnection.scanFile(this, new String[]{f.getAbsolutePath()}, new String[]{null}, null);
            final Intent intent = getCropImageIntent(Uri.fromFile(f));
            startActivityForResult(intent, CAMERA_CROP_RESULT);
        } catch (Exception e) {
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }
    }

	/*
     * 裁剪图片的裁剪 action
	 */

    public static Intent getCropImageIntent(Uri photoUri) {
        // Builds, but does not start, the camera crop; doCropPhoto starts it with
        // CAMERA_CROP_RESULT.
        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(photoUri, "image/*");
        intent.putExtra("crop", "true");

        //aspectX aspectY是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //outputX outputY是裁剪图片宽高
        intent.putExtra("outputX", ICON_SIZE);
        intent.putExtra("outputY", ICON_SIZE);
        intent.putExtra("return-data", true);
        return intent;
    }
}
