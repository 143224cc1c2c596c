/*
 * Registration form fragment that collects name, sex, phone, email and an avatar for its host
 * activity. The host must implement FragmentCallBack: every text change and every avatar change
 * runs setEnableButton, which sends the host an "enable" flag. Tapping the avatar checks the
 * camera and storage permissions, then offers a camera shot or a gallery pick, both routed through
 * ClipImageActivity, or a system default picture. The avatar ends up either as a remote URL in
 * imgUrl or as a local file in filepath, and the host reads everything through getParams.
 */
package com.ixneza.ui.register;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.application.XtManager;
import com.ixneza.network.protocol.request.SystemImage;
import com.ixneza.ui.base.BaseFragment;
import com.ixneza.ui.common.ShowDefaultpicActivity;
import com.ixneza.ui.media.ClipImageActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.FileUtils;
import com.ixneza.util.L;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.T;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.dialog.ActionSheetDialog;
import com.ixneza.widget.timepicker.PickerViewUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 注册界面
 *
 */

public class BaseinfoFragment extends BaseFragment implements View.OnClickListener ,EasyPermissions.PermissionCallbacks{

    private static final String TAG = "BaseinfoFragment";
    private View mMainView;
    /**
     * Set in onAttach, before the views exist, so text watchers that fire during initView can
     * already call it.
     */
    FragmentCallBack fragmentCallBack = null;

    private EditText nameEdit, phoneEdit, emailEdit;
    private ImageView photoImg;
    private TextView sexTxt;

    /**
     * imgUrl holds a remote avatar URL and filepath a local image file. Each avatar pick fills one
     * and clears the other, and setEnableButton accepts either.
     */
    private String userid, imgUrl;
    /**
     * Read from the arguments; when true, a cached icon URL is preloaded as the avatar.
     */
    private boolean isRegister;  //是否是注册

    private String filepath;

    /* 请求识别码 */
    private final static int PHOTO_REQUEST_CAMERA = 101;  // 拍照
    private final static int PHOTO_REQUEST_GALLERY = 102; // 相册
    public final static int PHOTO_SYSTEM_DEFAULT = 104;  //系统默认头像
    public final static int PHOTO_REQUEST_CLIP = 105;  //剪切
    /**
     * Request code for the runtime permission prompt, kept separate from the activity request
     * codes above.
     */
    private static  int CAMERA_REQUESTCODE=101;

    /**
     * The place where the camera app writes the photo. It is set in ShowMyDialog and read again
     * when the camera result arrives, so it must keep its value until then.
     */
    public Uri imageUri;//照相的本地路径

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave userid null and isRegister false.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            userid = mBundle.getString("userid", "");
            isRegister = mBundle.getBoolean("isRegister", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the parent check below covers a view that is already attached
        // elsewhere.
        mMainView = getActivity().getLayoutInflater().inflate(R.layout.n_fragment_baseinfo, null);
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        initView();
        return mMainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * 保存宿主 Activity 的 FragmentCallBack，宿主未实现时抛出异常
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        try {
            // A host that does not implement FragmentCallBack fails right away, with a message
            // naming the activity, instead of failing later inside setEnableButton.
            fragmentCallBack = (FragmentCallBack) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FragmentCallBack");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {

        sexTxt = (TextView) mMainView.findViewById(R.id.sexText);
        nameEdit = (EditText) mMainView.findViewById(R.id.nameEdit);
        phoneEdit = (EditText) mMainView.findViewById(R.id.phoneEdit);
        emailEdit = (EditText) mMainView.findViewById(R.id.emailEdit);
        photoImg = (ImageView) mMainView.findViewById(R.id.userimage);

        sexTxt.setOnClickListener(this);
        photoImg.setOnClickListener(this);

        // One watcher is shared by all four fields, so an edit to any of them recomputes the
        // enable state.
        TextChange textChange = new TextChange();
        sexTxt.addTextChangedListener(textChange);
        nameEdit.addTextChangedListener(textChange);
        phoneEdit.addTextChangedListener(textChange);
        emailEdit.addTextChangedListener(textChange);

        //赋默认值
        sexTxt.setText("男");
        // The phone field is prefilled from the "account" preference; this setText, like the
        // default sex above, already fires the watcher.
        String phone = PreferenceUtils.getPrefString(getActivity(), "account", "");
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }
        // A cached icon counts as a chosen avatar, so in register mode the form can be enabled
        // without picking a picture.
        if (isRegister) {  //注册时显示缓存的头像
            String iconUrl = DataCacheHelper.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                this.imgUrl = iconUrl;
                GlideUtils.setGlideRoundImage(getActivity(), iconUrl, R.drawable.ic_n_camera, photoImg);
            }
        }
    }

    private void requestCamera() {
        // Both camera and write-storage access are required. If either is missing, only the prompt
        // is shown; the grant callback below just logs, so the sheet opens on the next tap once
        // access is given.
        if (EasyPermissions.hasPermissions(getActivity(),Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ShowMyDialog();
        } else {
            //没有打开相机的权限，申请权限
            EasyPermissions.requestPermissions(getActivity(),"",CAMERA_REQUESTCODE,Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        L.e(TAG, "相机权限申请成功 requestCode = " + requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.e(TAG, "相机权限被拒绝 requestCode = " + requestCode);

    }

    private void ShowMyDialog() {

        // The temporary file only gates and names the camera target. If creating it fails,
        // imageUri keeps its earlier value, which is null the first time, and the sheet still
        // opens.
        File mTmpFile = null;
        try {
            mTmpFile = FileUtils.createTmpFile(getActivity());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (mTmpFile != null && mTmpFile.exists()) {
            int currentSdk = Build.VERSION.SDK_INT;
            if (currentSdk >= 24) { // android 7
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, mTmpFile.getName());
                imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                String path = "file:///" + XtManager.getInstance().getUserImageDir() + File.separator + (new Date().getTime()) + ".jpg";
                imageUri = Uri.parse(path);
            }
            L.i(TAG, "currentSdk = " + currentSdk + ", imageUri = " + imageUri);
        }

        new ActionSheetDialog(getActivity())
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The camera result is written to imageUri, and the grant flags
                                // let the camera app read and write that URI.
                                if (CommonUtil.hasSdcard()) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    intent.putExtra("orientation", 0);
                                    startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
                                } else {
                                    T.showShort(getActivity(), "未找到SD卡，无法进行存储！");
                                }

                            }
                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                // Any image type may be picked; the returned URI goes straight to
                                // the clip screen.
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                            }
                        })
                .addSheetItem("系统默认头像", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                // The chosen default picture comes back under PHOTO_SYSTEM_DEFAULT
                                // with a "path" extra and, for local pictures, a "bitmap" extra.
                                Intent iCrop = new Intent(getActivity(), ShowDefaultpicActivity.class);
                                startActivityForResult(iCrop, PHOTO_SYSTEM_DEFAULT);
                            }
                        }).show();
    }


    /**
     * Returns null until the view exists. The "imgurl" and "photopath" entries can be null if no
     * avatar was ever set, or "" after the other kind of avatar was chosen.
     */
    public Bundle getParams() {
        if (null == mMainView) {
            return null;
        } else {

            Bundle args = new Bundle();
            String sex = sexTxt.getText().toString();
            String name = nameEdit.getText().toString();
            String phone = phoneEdit.getText().toString();
            String email = emailEdit.getText().toString();

            args.putString("name", name);
            args.putString("sex", sex);
            args.putString("phone", phone);
            args.putString("email", email);
            args.putString("imgurl", imgUrl);
            args.putString("photopath", filepath);

            return args;
        }
    }

    //处理相片数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent iCrop;
        // Cancelled or failed results are dropped before any request code is checked.
        if (resultCode != getActivity().RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The photo is not used directly: it goes to ClipImageActivity, and the cropped file
            // returns under PHOTO_REQUEST_CLIP.
            case PHOTO_REQUEST_CAMERA:

                if (CommonUtil.hasSdcard()) {
                    iCrop = new Intent(getActivity(), ClipImageActivity.class);
                    iCrop.setData(imageUri);
                    startActivityForResult(iCrop, PHOTO_REQUEST_CLIP);

                } else {
                    T.showShort(getActivity(), "未找到存储卡，无法存储照片！");
                }

                break;

            case PHOTO_REQUEST_GALLERY:
                // 从相册返回的数据
                Uri uri = data.getData();

                iCrop = new Intent(getActivity(), ClipImageActivity.class);
                iCrop.setData(uri);
                startActivityForResult(iCrop, PHOTO_REQUEST_CLIP);
                break;

            // A non-empty cropped path becomes filepath and clears imgUrl, so getParams reports
            // only the local file. setEnableButton still runs when no path came back.
            case PHOTO_REQUEST_CLIP:
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String string = bundle.getString("path");
                    if (!TextUtils.isEmpty(string)) {
                        GlideUtils.setGlideRoundImage(this, string, R.drawable.ic_n_camera, photoImg);
                        filepath = string;
                        imgUrl = "";
                    }
                }
                setEnableButton(); //使注册按钮可点击状态发生变化
                break;
            // The file name is looked up in the cached system picture list. A match gives a remote
            // URL and clears filepath. Without a match, imgUrl is "", and filepath becomes the
            // result of FileUtils.getImageFromAssetsFile, with the returned bitmap used as the
            // preview.
            case PHOTO_SYSTEM_DEFAULT: {  //系统头像
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String photoPath = extras.getString("path", "");
                    imgUrl = getSystemImgUrl(photoPath); //网络路径
                    if (!TextUtils.isEmpty(imgUrl)) {
                        filepath = "";
                        GlideUtils.setGlideRoundImage(getActivity(), imgUrl, R.drawable.ic_header, photoImg);
                    } else {
                        filepath = FileUtils.getImageFromAssetsFile(getActivity(), photoPath);
                        Bitmap map = data.getParcelableExtra("bitmap");
                        if (map != null) {
                            GlideUtils.setGlideRoundImage(getActivity(), map, photoImg);
                        }
                    }
                    setEnableButton();
                }
            }
            break;
        }
    }

    /**
     * 系统头像的网络地址从系统头像列表中按文件名查找
     */
    private String getSystemImgUrl(String path) {
        // Compares path with the last URL segment; for example, "a/b/p1.png" yields "p1.png",
        // which matches path "p1.png". A URL with no "/" gives index -1, so the whole URL is
        // compared. An empty or absent list, or no match, returns "".
        ArrayList<SystemImage> list = DataCacheHelper.getSystemPhotoList();
        String ret = "";
        if (list != null && list.size() > 0) {
            for (SystemImage item : list) {
                String url = item.getImgurl();
                int index = url.lastIndexOf("/");
                String substr = url.substring(index + 1);
                if (path.equals(substr)) {
                    ret = item.getImgurl();
                    break;
                }
            }
        }
        return ret;
    }


    private void setEnableButton() {
        // The host is told on every call, even when the state has not changed. For example, with
        // all four fields filled but no avatar, imgUrl and filepath are both empty, so the host
        // gets enable=false.
        boolean enable1 = nameEdit.getText().toString().length() > 0 ? true : false;
        boolean enable2 = phoneEdit.getText().toString().length() > 0 ? true : false;
        boolean enable3 = emailEdit.getText().toString().length() > 0 ? true : false;
        boolean enable4 = sexTxt.getText().toString().length() > 0 ? true : false;
        boolean enable = (enable1 && enable2 && enable3 && enable4) ? true : false;

        boolean isEmpty = (TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(filepath)) ? true : false;
        if (enable && !isEmpty) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("enable", true);
            fragmentCallBack.callbackFun1(bundle);

        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("enable", false);
            fragmentCallBack.callbackFun1(bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The permission check comes first; the sheet opens only when both permissions are
            // already held.
            case R.id.userimage: {
                requestCamera();
            }
            break;
            case R.id.sexText: {
                // The picker writes into sexTxt, and that fires the shared watcher, which rechecks
                // the enable state.
                showSelectPickerView(PickerViewUtil.PickerType.SEX, sexTxt);
            }
            break;

        }
    }

    /**
     * Only the after-change callback does any work: it recomputes the enable state once per edit,
     * after the text is final.
     */
    private class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            setEnableButton(); //使注册按钮可点击状态发生变化
        }
    }
}
