/*
 * Collects a user's profile (avatar, name, sex, birth date, email and job category) and submits it
 * in two chained network requests. The avatar comes from the camera or the gallery and always
 * passes through a crop activity that returns a 200x200 bitmap under the "data" extra. The birth
 * date and the job category come back from child activities. onActivityResult routes every
 * returned result by its request code. Pressing next runs checkCommit, which fills the string
 * fields that requestEditPersInfo later reads; then requestUploadImg posts the image, and only its
 * success callback starts requestEditPersInfo, which opens MainActivity on success.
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
import com.belvoto.landawang.utils.AnimationUtil;
import com.belvoto.landawang.utils.BitmapUtil;
import com.belvoto.landawang.utils.Log;
import com.belvoto.landawang.utils.PhotoUtil;
import com.belvoto.landawang.utils.StringUtil;
import com.belvoto.landawang.utils.ToastUtil;
import com.belvoto.landawang.widget.PopupDialogFragment;
import com.belvoto.landawang.widget.RequestDialogFragment;
import com.belvoto.landawang.widget.wheel.WheelDateActivity;
import com.loopj.android.http.RequestParams;

import java.io.File;

import org.json.JSONObject;

/**
 * 个人信息
 */
public class UserInfoActivity extends TitleBaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult's switch, so
     * each must stay distinct from the others used in this activity.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 1881;
    private static final int CAMERA_WITH_DATA = 1882;
    private static final int CAMERA_CROP_RESULT = 1883;
    private static final int PHOTO_CROP_RESULT = 1884;
    /**
     * Used as outputX and outputY in both crop intents; with a 1:1 aspect the returned avatar is
     * 200x200 pixels.
     */
    private static final int ICON_SIZE = 200;
    private static final int DATE_WITH_DATA = 1885;
    private static final int SORT_WITH_DATA = 1886;
    /**
     * checkCommit copies these from the views just before submission and requestEditPersInfo sends
     * them. sexString is the exception: the radio listener sets it instead.
     */
    private String nameString;// 名字
    private String sexString;// 性别
    private String emailString;// 邮箱
    private String sortString;// 类型
    private String dateString;// 出生日期
    private String phoneString;// 手机号

    /**
     * The *Disable TextViews serve only as targets for the shake animation when their field fails
     * validation.
     */
    private RelativeLayout photoRelativeLayout;
    private RelativeLayout dateRelativeLayout;
    private RelativeLayout sortRelativeLayout;
    private TextView photoDisable;
    private TextView nameDisable;
    private TextView sexDisable;
    private TextView dateDisable;
    private TextView emailDisable;
    private RadioGroup radioGroup;
    private RadioButton radioButton1, radioButton2;
    private EditText name;
    private TextView date;
    private EditText email;
    private TextView sort;
    private Button next;
    private TextView sortDisable;

    /**
     * Set in doTakePhoto before the camera launches and read back when CAMERA_WITH_DATA returns,
     * because the camera result carries no file reference of its own.
     */
    private File mCurrentPhotoFile;
    /**
     * Cropped avatar. It stays null until a crop returns, and checkCommit blocks submission while
     * it is null.
     */
    private Bitmap imageBitmap;
    private ImageView imageView;

    private RequestDialogFragment requestDialog;
    /**
     * Filled from the upload response and sent as "avatar", so requestEditPersInfo must run only
     * after a successful upload.
     */
    private String img_url;

    /**
     * Both are assigned together from the SORT_WITH_DATA result: sort supplies tb_jobtype and job
     * supplies tb_jobtype_two.
     */
    DictFirstBean jobDictFirstBean;
    DictFirstBean sortDictFirstBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.userinfo_main);
        setTitleText(getString(R.string.userinfo_info_title));
        // Matches the value the listener assigns for radioButton1. The listener fires only on a
        // change, so without this sexString would stay null if the user never touches the group.
        sexString = getResources().getString(R.string.userinfo_info_sex_man);
        // setContentView must come before this so findViewById can resolve the views, and
        // initListener needs radioGroup assigned here.
        initView();
        initListener();
    }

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

        // Only these four views route clicks to onClick; the radio group and the text fields are
        // handled elsewhere or read at submit time.
        photoRelativeLayout.setOnClickListener(this);
        next.setOnClickListener(this);
        dateRelativeLayout.setOnClickListener(this);
        sortRelativeLayout.setOnClickListener(this);
    }

    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two buttons leave sexString unchanged.
                if (checkedId == radioButton1.getId()) {
                    sexString = getString(R.string.userinfo_info_sex_man);
                } else if (checkedId == radioButton2.getId()) {
                    sexString = getString(R.string.userinfo_info_sex_woman);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Gives TitleBaseActivity the click first, then handles this screen's own ids.
        super.onClick(v);
        // One Intent serves both child-activity launches; the photo and next cases ignore it.
        Intent i = new Intent();
        switch (v.getId()) {
        case R.id.userinfo_info_photo_relativeLayout:// 头像
            showPhotoDialog();
            break;
        case R.id.userinfo_info_date_relativeLayout:// 出生日期
            i.setClass(this, WheelDateActivity.class);
            i.putExtra("showDay", true);
            // The chosen date returns under DATE_WITH_DATA in the "age" extra and is shown in the
            // date view.
            startActivityForResult(i, DATE_WITH_DATA);
            overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
            break;
        case R.id.userinfo_info_sort_relativeLayout:// 岗位
            i.setClass(this, SortTab1Actity.class);
            startActivityForResult(i, SORT_WITH_DATA);
            break;
        case R.id.userinfo_info_next:// 下一步
            // Starts only the upload; the profile edit is triggered from the upload's success
            // callback.
            if (checkCommit()) {
                requestUploadImg();
            }
            break;
        }
    }

    private boolean checkCommit() {
        // Reports only the first failing field, checked in this order: photo, name, date, email,
        // sort. It toasts and shakes that field's label, then returns false. Name and email fail
        // when empty after trimming; date and sort fail while the view text still equals its
        // prompt string. Example: with a photo set and the name "  ", trimming gives "", so the
        // name toast shows and no later field is checked.
        boolean isSuccess = false;
        nameString = name.getText().toString().trim();
        dateString = date.getText().toString().trim();
        emailString = email.getText().toString().trim();
        sortString = sort.getText().toString().trim();
        if (imageBitmap == null) {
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
        } else if (sortString.equals(getString(R.string.userinfo_info_sort))) {
            ToastUtil.showMessage(getString(R.string.userinfo_info_sort));
            AnimationUtil.shakeView(this, sortDisable);
        } else {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 完善个人资料
     */
    private void requestEditPersInfo() {
        // A new dialog for each request: it is shown in onStart and dismissed on both success and
        // failure.
        requestDialog = new RequestDialogFragment();
        RequestParams requestParams = new RequestParams();
        requestParams.add("truename", nameString);
        // Both beans come from the SORT_WITH_DATA result.
        requestParams.add("tb_jobtype", sortDictFirstBean.getTb_id());
        requestParams.add("tb_jobtype_two", jobDictFirstBean.getTb_id());
        requestParams.add("sex", sexString);
        requestParams.add("email", emailString);
        requestParams.add("birthday", dateString);
        requestParams.add("avatar", img_url);
        // Sent with GET. A response with success equal to 1 opens MainActivity; any other response
        // shows the server's msg.
        API.get(Config.EDIT_PERS_INFO, requestParams, new APICallback() {
            @Override
            public void onStart() {
                super.onStart();
                requestDialog.show(getSupportFragmentManager(), "dialog");
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.i("TAG", App.getInstance().getResources().getString(R.string.response_result) + response.toString());
                requestDialog.dismiss();
                // optInt yields 0 when the key is absent, so a response without "success" counts
                // as a failure.
                if (response.optInt("success") == 1) {// 发送成功
                    startActivity(new Intent(UserInfoActivity.this, MainActivity.class));
                } else {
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

    /**
     * 上传图片
     */
    private void requestUploadImg() {
        requestDialog = new RequestDialogFragment();
        RequestParams requestParams = new RequestParams();
        // The bitmap goes as base64 text in a form field, not as a file part.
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
                requestDialog.dismiss();
                if (response.optInt("success") == 1) {// 发送成功
                    // Stored before requestEditPersInfo runs, because that method reads img_url
                    // for the "avatar" parameter.
                    img_url = response.optJSONObject("data").optString("img_url");
                    requestEditPersInfo();
                } else {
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
        // Cancelled results skip every branch, so the earlier photo, date and category stay as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case PHOTO_PICKED_WITH_DATA:
                // The gallery returns a content URI, which goes straight to cropping; the crop
                // result comes back as PHOTO_CROP_RESULT.
                startPhotoZoom(data.getData());
                break;
            case CAMERA_WITH_DATA:
                // The camera wrote to the EXTRA_OUTPUT file, so data is not read here; the path
                // comes from mCurrentPhotoFile.
                doCropPhoto(mCurrentPhotoFile);
                break;
            case CAMERA_CROP_RESULT:
                // return-data is true in both crop intents, so the cropped bitmap arrives as the
                // "data" extra. This branch reads it directly; the gallery branch reads it through
                // getExtras with a null check.
                imageBitmap = data.getParcelableExtra("data");
                imageView.setImageBitmap(imageBitmap);
                break;
            case PHOTO_CROP_RESULT:
                Bundle extras = data.getExtras();
                if (extras != null) {
                    imageBitmap = extras.getParcelable("data");
                    imageView.setImageBitmap(imageBitmap);
                }
                break;
            case DATE_WITH_DATA:
                date.setText(data.getStringExtra("age"));
                break;
            case SORT_WITH_DATA:
                jobDictFirstBean = (DictFirstBean) data.getSerializableExtra("job");
                sortDictFirstBean = (DictFirstBean) data.getSerializableExtra("sort");
                // The shown text is the sort title, a space, then the job title, for example "A
                // B".
                sort.setText(sortDictFirstBean.getTb_tilte() + " " + jobDictFirstBean.getTb_tilte());
                break;
            default:
                break;
            }
        }
    }

    private void showPhotoDialog() {
        // onItemClick treats positions 0, 1 and 2 as camera, gallery and cancel, so the entries in
        // R.array.photo must keep that order.
        String[] stringArr = getResources().getStringArray(R.array.photo);
        final PopupDialogFragment popup = PopupDialogFragment.newInstance(stringArr);
        popup.show(getSupportFragmentManager(), "pop");
        PopupDialogFragment.OnItemClickListener onItemClickListener = new PopupDialogFragment.OnItemClickListener() {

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
        popup.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 从相册获取图片
     */
    protected void doPickPhotoFromGallery() {
        try {
            // Launch picker to choose photo
            final Intent intent = getPhotoPickIntent();
            // ActivityNotFoundException means no app can handle the pick intent; a toast reports
            // it instead of a crash.
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 相机获取图片
     */
    protected void doTakePhoto() {
        try {
            // Launch camera to take photo
            File file = new File(Config.IMAGE_URL);
            // Creates the folder tree for Config.IMAGE_URL if it is missing; the result of mkdirs
            // is not checked.
            if (!file.exists()) {
                file.mkdirs();
            }
            // Each capture gets a new name from PhotoUtil inside that folder.
            mCurrentPhotoFile = new File(file, PhotoUtil.getRandomFileName());
            final Intent intent = getTakePickIntent(mCurrentPhotoFile);
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 从相册获取图片
     */
    public static Intent getPhotoPickIntent() {
        // ACTION_PICK over the external images URI lets the user choose a stored image; its URI
        // returns in the result's data.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return intent;
    }

    /**
     * 裁剪图片方法实现
     * 
     * @param uri
     *            图片
     */
    public void startPhotoZoom(Uri uri) {
        // Requests a square crop of the chosen URI, returned inline as a 200x200 bitmap rather
        // than written to a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", ICON_SIZE);
        intent.putExtra("outputY", ICON_SIZE);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_CROP_RESULT);
    }

    /**
     * 通过摄像头获取图片
     */
    public static Intent getTakePickIntent(File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // Passing a file URI as EXTRA_OUTPUT makes the camera save the full image to that file
        // instead of returning it in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }

    /**
     * 裁剪摄像头获取的图片
     */
    protected void doCropPhoto(File f) {
        try {
            // Add the image to the media store
            MediaScannerConnection.scanFile(this, new String[] { f.getAbsolutePath() },
                    new String[] { null }, null);

            // Launch gallery to crop the photo
            final Intent intent = getCropImageIntent(Uri.fromFile(f));
            startActivityForResult(intent, CAMERA_CROP_RESULT);
        } catch (Exception e) {
            Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Constructs an intent for image cropping. 调用图片剪辑程序
     */
    public static Intent getCropImageIntent(Uri photoUri) {
        // Same crop settings as startPhotoZoom, but it returns the intent; doCropPhoto launches
        // it, and the result comes back as CAMERA_CROP_RESULT.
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
