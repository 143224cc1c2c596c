/*
 * Lets the user edit a company's showcase pictures, at most six, in an editable grid, and saves
 * them. The starting list comes from the launching intent or from a company picture-list request,
 * and photos can be added by camera or album picker or removed from the grid. Saving runs in
 * order: compressImgList starts a compression service, CompressingReciver takes its broadcast
 * results and calls uploadImageData, new files go to OSS through mUploadLienter and mHandler, and
 * editcompanypiclist submits the final list. onEventMainThread handles the server replies and
 * returns the saved list to the caller as "imgList".
 */
package com.ixneza.ui.enterprise.info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.foamtrace.photopicker.ImageCaptureManager;
import com.foamtrace.photopicker.SelectModel;
import com.foamtrace.photopicker.intent.PhotoPickerIntent;
import com.foamtrace.photopicker.intent.PhotoPreviewIntent;
import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.network.OssUpload.OSSUploadLinstener;
import com.ixneza.network.OssUpload.OssUploadInfo;
import com.ixneza.network.OssUpload.OssUploadUtil;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.EditCompanyPicListResponse;
import com.ixneza.network.protocol.response.GetCompanyPicListResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.ui.media.ImageGridAdapter;
import com.ixneza.util.ImgCompressor.CompressServiceParam;
import com.ixneza.util.ImgCompressor.LGImgCompressor;
import com.ixneza.util.ImgCompressor.LGImgCompressorService;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.CustomTitleBar;
import com.ixneza.widget.MyGridView;
import com.ixneza.widget.QuitDialog;
import com.ixneza.widget.dialog.ActionSheetDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 修改企业展示图片
 */
public class CompanyEditAdvertiseActivity extends BaseActivity implements View.OnClickListener, ImageGridAdapter.GridDeleteListener {
	private String TAG = CompanyEditAdvertiseActivity.class.getSimpleName();
	
	/**
	 * Request code for the multi-select album picker, whose result loadAdpater merges; camera
	 * capture uses the literal code 1 instead.
	 */
	private final static int REQUEST_CAMERA_CODE = 11;
	private static final int REQUEST_PREVIEW_CODE = 22;
	
	private CustomTitleBar titleBar;
	
	private MyGridView mGridView;
	private ImageGridAdapter mGridAdapter;

	
	/**
	 * Grid contents in display order. Items from the server report isNet() true, and local photos
	 * report false until they are saved. Both the button state and the picker limit cap the list
	 * at six.
	 */
	private ArrayList<AdvertiseUploadItem> mDataList = new ArrayList<AdvertiseUploadItem>();
	private Button addPhotoBtn;

	private Context mContext;
	/**
	 * Set when the user adds or deletes a photo; if it is still false when saving, uploadImageData
	 * only closes the screen.
	 */
	private boolean isModifyPhoto;
	
	private String userid;
	private OssUploadUtil ossUploadUtil ;
	/**
	 * The list sent in the edit request; after a successful reply it is read again to rebuild
	 * mDataList.
	 */
	private ArrayList<CompanyAdvertiseItem> submitData = new ArrayList<CompanyAdvertiseItem>();
	
	private CompressingReciver reciver;
	/**
	 * True when compression took longer than one second, so uploadImageData must open the progress
	 * dialog itself.
	 */
	boolean compressDialogBool;
	/**
	 * True once an OSS upload has started; handler message 0 reads it to decide whether to reopen
	 * the progress dialog.
	 */
	boolean uploadBool;
	
	//拍照的管理器
	private ImageCaptureManager captureManager;
	
	// 压缩开始时间
	private long serviceStartTime;
	
	/**
	 * Blocks a second save while one is running. It is set when compression starts and cleared by
	 * an upload failure, by the edit reply, or by a failed edit request.
	 */
	private boolean isUploadImg; // 是否在上传图片
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_company_edit_advertise);
		mContext = this;
		initView();
		initData();
	}

	private void initView() {
		titleBar = (CustomTitleBar) findViewById(R.id.title_bar);
		titleBar.setRightText("保存");
		titleBar.setLeftClickListener(this);
		titleBar.setRightClickListener(this);
		addPhotoBtn = (Button) findViewById(R.id.addPhotoBtn);
		addPhotoBtn.setOnClickListener(this);
		
		mGridView = (MyGridView) findViewById(R.id.editAdvertiseGrid);
		//去除点击item时底色
		mGridView.setSelector(new ColorDrawable(0));
		mGridAdapter = new ImageGridAdapter(this, ImageGridAdapter.ShowModeType.EDIT_MODE);
		mGridAdapter.setDeleteLinstener(this);
		mGridView.setAdapter(mGridAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Previews every picture's picurl, starting at the tapped one, with deletion
				// hidden.
				ArrayList<String> pathList = new ArrayList<String>();
				for(AdvertiseUploadItem item:mDataList){
					pathList.add(item.getPicurl());
				}
				PhotoPreviewIntent i = new PhotoPreviewIntent(mContext);
				i.setCurrentItem(position);
				i.setPhotoPaths(pathList);
				i.setIsShowDelete(false);
				
				// No case in onActivityResult matches request code 99, so anything the preview
				// returns is ignored.
				startActivityForResult(i, 99);
			}
		});
	}

	private void initData() {
		ossUploadUtil = new OssUploadUtil(this);
		bindService();
		userid = XtManager.getInstance().getUserid();
		Bundle bundle = getIntent().getExtras();
		

		if(bundle!=null){
			// Pictures passed in by the caller are turned into upload items with convertUpload,
			// and no network request is made.
			ArrayList<CompanyAdvertiseItem> imgList = (ArrayList<CompanyAdvertiseItem>) bundle.getSerializable("img");
			
			for(CompanyAdvertiseItem item:imgList){
				mDataList.add(item.convertUpload());
			}
			
			mGridAdapter.updateList(mDataList);
		}else{
			if(!TextUtils.isEmpty(XtManager.getInstance().getCompanyid())){
				createDialog();
				// The reply arrives as GetCompanyPicListResponse in onEventMainThread, which
				// appends the pictures to mDataList.
				HttpImpl.getInstance(this).getcompanypiclist(XtManager.getInstance().getCompanyid(), true);
			}else{
				Log.e(TAG, "companyID = null");
				T.showShort("请重新登录再试");
			}
		}
		
		setButtonStatue();
		
		//注册图片压缩广播监听
		reciver = new CompressingReciver(); 
		IntentFilter intentFilter = new IntentFilter("gui.com.lgimagecompressor.message.broadcast");
		registerReceiver(reciver, intentFilter);
	}

	private void setButtonStatue(){
		// The limit of six matches setMaxTotal(6) in the album picker.
		if(mDataList.size()>=6){
			addPhotoBtn.setBackgroundResource(R.drawable.login_button_disabled_selector);
			addPhotoBtn.setEnabled(false);
		}else{
			addPhotoBtn.setBackgroundResource(R.drawable.login_button_selector);
			addPhotoBtn.setEnabled(true);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.addPhotoBtn:
			showPhotoDialog();
			break;
		case R.id.ly_right:
			// Saving always goes through compression first; the upload starts only when the
			// compression broadcast arrives.
			if(!isUploadImg){
				compressImgList();
			}else{
				T.showShort("图片上传中，请稍后");
			}
			break;
		default:
			break;
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService();
		ossUploadUtil.destory();
		if (reciver != null) {
			unregisterReceiver(reciver);
		}
	};
	
	/**
	 * 上传图片
	 */
	private void uploadImageData(){	
		// Called only from CompressingReciver after compression, so local items may already hold a
		// compressed file path in picimg.
		if(!isModifyPhoto){
			finish();
		}else{
			if(TextUtils.isEmpty(XtManager.getInstance().getCompanyid())){
				T.showShort("公司id不存在");
			}else{
				boolean isNeedUpload = false;
				ArrayList<OssUploadInfo> ossUploadInfoList = new ArrayList<OssUploadInfo>();
				for(AdvertiseUploadItem item:mDataList){
					OssUploadInfo uploadInfo = new OssUploadInfo();
					uploadInfo.setFiletype(OssUploadUtil.OSSUploadType.imageUpload);
					
					// The OSS upload is needed when at least one item is still local.
					if(!isNeedUpload){
						if(!item.isNet()){
							isNeedUpload = true;
						}
					}
					
					// Uses the compressed file when there is one (picimg), otherwise the original
					// path in picurl.
					uploadInfo.setFilepath(TextUtils.isEmpty(item.getPicimg())?item.getPicurl():item.getPicimg());
					// Items already on the server are flagged through isupload, so the uploader
					// receives the whole list in order.
					uploadInfo.setIsupload(item.isNet());
					ossUploadInfoList.add(uploadInfo);
				}
				
				if(isNeedUpload && ossUploadInfoList.size()>0){
					if(compressDialogBool){
						createDialog();
					}
					uploadBool = true;
					ossUploadUtil.uploadImageData(ossUploadInfoList,mUploadLienter);
				}else{
					// Reached when every remaining item is already on the server, for example
					// after deletions only. The list is submitted as it is, and if every picture
					// was deleted an empty submitData is sent.
					submitData = new ArrayList<CompanyAdvertiseItem>();
					for(AdvertiseUploadItem item:mDataList){
						submitData.add(new CompanyAdvertiseItem(item.getPicimg(),item.getPicurl()));
					}
					createDialog("正在保存企业展示图片");
					HttpImpl.getInstance(getApplicationContext()).editcompanypiclist(userid, XtManager.getInstance().getCompanyid(), submitData,true);
				}
			}
		}
	}
	/**
	 * 上传文件监听
	 */
	private OSSUploadLinstener mUploadLienter = new OSSUploadLinstener() {
		
		@Override
		public void onSuccess(String ossUrl,String ossThumbnail) {

		}
		@Override
		public void onSuccess(ArrayList<String> ossPathList) {
			// Upload results go through mHandler, which is created with the activity and so
			// handles them on the main thread.
			Message msg = mHandler.obtainMessage();
			msg.what = 101;
			
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("list", ossPathList);
			
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

		@Override
		public void onFailure(String errorMsg) {
			Message msg = mHandler.obtainMessage();
			msg.what=102;
			msg.obj = errorMsg;
			mHandler.sendMessage(msg);
		}

		

		@Override
		public void onProgress(int progress) {
		}
	};
	
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
				case 101:
					Bundle mBundle = msg.getData();
					// An empty or missing path list counts as an upload failure.
					if(mBundle==null || mBundle.getStringArrayList("list")==null||mBundle.getStringArrayList("list").size()==0){
						hideProgressDialog();
						T.showShort(getResources().getString(R.string.oss_upload_failure1));
					}else{
						ArrayList<String> ossPathList = mBundle.getStringArrayList("list");
						submitData = new ArrayList<CompanyAdvertiseItem>();
						
						// Only picurl is filled from the OSS paths returned by the uploader; the
						// success handler later rebuilds mDataList from these.
						for(String ossPath:ossPathList){
							CompanyAdvertiseItem info = new CompanyAdvertiseItem();
							info.setPicurl(ossPath);
							submitData.add(info);
						}
						
						HttpImpl.getInstance(getApplicationContext()).editcompanypiclist(userid, XtManager.getInstance().getCompanyid(), submitData,true);
					}
					
					
					break;
				case 102:
					hideProgressDialog();
					String errorMsg = (String)msg.obj;
					if(!TextUtils.isEmpty(errorMsg)){
						T.showShort(errorMsg);
					}else{
						T.showShort(getResources().getString(R.string.oss_upload_failure2));
					}
					
					isUploadImg = false;
					

					break;
				// Sent by the thread in CompressingReciver one second after a fast compression. It
				// closes the compression dialog and reopens a progress dialog if an upload is
				// running.
				case 0:
					hideDialog();
					
					if(uploadBool){
						createDialog();
					}
					
					break;
				}
		};
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK) {
			ArrayList<String> pathList;
			switch (requestCode) {
				case REQUEST_CAMERA_CODE:
					// The picker returns the full selection, including pictures that were
					// preselected, so loadAdpater rebuilds the list from it.
					pathList = data.getStringArrayListExtra("select_result");
					
					loadAdpater(pathList);
					break;
				case REQUEST_PREVIEW_CODE:
					pathList = data.getStringArrayListExtra("select_result");
					
					
					loadAdpater(pathList);
					
					break;
				// Camera capture, started with request code 1 in showPhotoDialog. The new photo is
				// added as a local item with no picimg and the screen is marked as modified.
				case 1:
					if (captureManager.getCurrentPhotoPath() != null) {
						captureManager.galleryAddPic();
						
						isModifyPhoto = true;
						
						mDataList.add(new AdvertiseUploadItem("",captureManager.getCurrentPhotoPath(),false));
						setButtonStatue();
						
						mGridAdapter.updateList(mDataList);
						
					}
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	public void onEventMainThread(Object event) {
		super.onEventMainThread(event);
		
		if (event instanceof EditCompanyPicListResponse) {
			hideProgressDialog();
			
			EditCompanyPicListResponse response = (EditCompanyPicListResponse)event;
			// On success the grid is replaced with the submitted items, all marked as being on the
			// server; they carry OSS paths when an upload took place.
			if(response.getCode() == 0){
				mDataList.clear();
				if(submitData.size() == 0){
					T.showShort("已删除所有企业展示图片");
				}else{
					T.showShort("企业展示图片上传成功！");
					
					for(CompanyAdvertiseItem advertiseitem:submitData){
						mDataList.add(new AdvertiseUploadItem(advertiseitem.getPicimg(),advertiseitem.getPicurl(),true));
					}
				}
				
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// convertNet turns each item back into a CompanyAdvertiseItem for the caller,
				// under the key "imgList".
				ArrayList<CompanyAdvertiseItem> list = new ArrayList<CompanyAdvertiseItem>(mDataList.size());
				for(AdvertiseUploadItem item:mDataList){
					list.add(item.convertNet());
				}
				bundle.putSerializable("imgList", list);
				intent.putExtras(bundle);
				setResult(RESULT_OK,intent);
				
				finish();
			}else{
				if (response.getCode() == -2) {
					T.showShort("您没有编辑权限！");
				} else {
					T.showShort("上传企业展示图片失败！");
				}
			}
			// Cleared on success or failure, so the user can press save again.
			isUploadImg = false;
		}
		
		if (event instanceof GetCompanyPicListResponse) {
			hideProgressDialog();
			
			GetCompanyPicListResponse response = (GetCompanyPicListResponse)event;
			if(response.getCode() == 0){
				// Items are added to whatever is already in mDataList, without clearing it first.
				if(response.getList()!=null && response.getList().size()>0){
					for(CompanyAdvertiseItem item:response.getList()){
						mDataList.add(item.convertUpload());
					}
				}
				
				mGridAdapter.updateList(mDataList);
			}else{
				T.showShort("获取企业展示图片列表失败");
			}
		}
		if (event instanceof FailedEvent){
			hideProgressDialog();
			int type = ((FailedEvent) event).getType();
			// 编辑企业展示图片请求失败
			if(type == 153){
				isUploadImg = false;
				T.showShort("上传企业展示图片失败！");
			}
		}
	}

	@Override
	public void GridDeleteItem(int position) {
		// Ignores positions outside the list or entries that are null before asking for
		// confirmation.
		if(position<0){
			return;
		}
		if(mDataList==null){
			return;
		}
		if(position >= mDataList.size()){
			return;
		}
		if (mDataList.get(position) == null) {
			return;
		}
		final AdvertiseUploadItem imageItem = mDataList.get(position);
		String text = "确认删除该图片？";
		final QuitDialog dialog = new QuitDialog();
		dialog.show(this, text, new QuitDialog.ResultLIstener() {
			
			@Override
			public void OK() {
				dialog.dismiss();
				
				// Removes by object rather than by index, so the captured item is the one removed
				// even if the list changed while the dialog was open.
				mDataList.remove(imageItem);
				if (mGridAdapter == null) {
					
					mGridAdapter = new ImageGridAdapter(CompanyEditAdvertiseActivity.this, ImageGridAdapter.ShowModeType.EDIT_MODE);
					mGridAdapter.setDeleteLinstener(CompanyEditAdvertiseActivity.this);
					mGridView.setAdapter(mGridAdapter);
					mGridAdapter.updateList(mDataList);
				} else {
					mGridAdapter.updateList(mDataList);
				}
				
				
				
				isModifyPhoto = true;
				
				setButtonStatue();
			}
			
			@Override
			public void Cancel() {
				dialog.dismiss();
				
			}
		});
	}
	
	/**
	 * 显示选择照片对话框
	 */
	public void showPhotoDialog(){
		ActionSheetDialog dialog = new ActionSheetDialog(this)
	    .builder()
	    .setCancelable(true)
	    .setCanceledOnTouchOutside(true)
	    .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
	            new ActionSheetDialog.OnSheetItemClickListener() {
	                @Override
	                public void onClick(int which) {
	                	//启动拍照的api
                        try {
                        	// Created once and kept, because onActivityResult later reads
                        	// getCurrentPhotoPath from the same instance.
                        	if(captureManager==null){
                        		captureManager = new ImageCaptureManager(CompanyEditAdvertiseActivity.this);
                        	}
                        	
                            Intent intent = captureManager
                                    .dispatchTakePictureIntent();
                            startActivityForResult(intent,
                                    1);

                        } catch (IOException e) {
                            Toast.makeText(CompanyEditAdvertiseActivity.this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
	                }
	            })
	    .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue,
	    		new ActionSheetDialog.OnSheetItemClickListener() {
		                @Override
		                public void onClick(int which) {
		                	// Preselects the current pictures so the picker returns the complete
		                	// new selection rather than only the additions.
		                	ArrayList<String> imagePaths = new ArrayList<String>();
		        			for(AdvertiseUploadItem item:mDataList){
		        				imagePaths.add(item.getPicurl());
		        			}
		        				
		    				PhotoPickerIntent intent = new PhotoPickerIntent(CompanyEditAdvertiseActivity.this);
		    				intent.setSelectModel(SelectModel.MULTI);
		    				intent.setShowCarema(false);
		    				intent.setMaxTotal(6);
		    				intent.setSelectedPaths(imagePaths);
		    				startActivityForResult(intent, REQUEST_CAMERA_CODE);
		                }
		            });
	    dialog.show();
	}
	
	/**
	 * 刷新界面
	 * @param paths
	 */
	private void loadAdpater(ArrayList<String> paths){
		
		if(mDataList==null){
			mDataList = new ArrayList<AdvertiseUploadItem>();
		}
		
		// Keeps existing items whose picurl is in the returned paths, in the returned order, and
		// adds the rest as local items. Example: grid [A(net), B(net)] and paths [B, C] give
		// [B(net), C(local)]; A is dropped, and isModifyPhoto is set because C is new.
		ArrayList<AdvertiseUploadItem> tempList = new ArrayList<AdvertiseUploadItem>();
		for(AdvertiseUploadItem item:mDataList){
			tempList.add(item);
		}
		mDataList.clear();
		
		for (String path : paths) {
			boolean isContinue = false;
			
			for(AdvertiseUploadItem item:tempList){
				if(item.getPicurl().equals(path)){
					mDataList.add(item);
					isContinue = true;
					break;
				}
			}
			
			if(isContinue){
				continue;
			}
			
			mDataList.add(new AdvertiseUploadItem("",path,false));
			
			isModifyPhoto = true;
		}
		
		for (AdvertiseUploadItem imageItem : mDataList) {
			L.i(TAG, "path: "+imageItem.getPicurl());
		}

		// Recreates the adapter if it is missing; either way it receives the rebuilt list.
		if (mGridAdapter == null) {
			
			mGridAdapter = new ImageGridAdapter(this, ImageGridAdapter.ShowModeType.EDIT_MODE);
			mGridAdapter.setDeleteLinstener(this);
			mGridView.setAdapter(mGridAdapter);
			mGridAdapter.updateList(mDataList);
			
		} else {
			mGridAdapter.updateList(mDataList);
		}
		
		setButtonStatue();
	
	}
	
	/**
	 * 压缩照片
	 */
	private void compressImgList() {
		isUploadImg = true;
		ArrayList<CompressServiceParam> tasks = new ArrayList<>();
		for (AdvertiseUploadItem item:mDataList) {
			// Only local items are compressed, with picurl as the source. Local items start with
			// an empty picimg, which is not null, so they pass this check.
			if(!item.isNet() && item.getPicimg()!=null){
				CompressServiceParam param = new CompressServiceParam();
				param.setOutHeight(1200);
				param.setOutWidth(900);
				// Targets 900 by 1200 output and a size cap of 800, in whatever unit the
				// compressor uses.
				param.setMaxFileSize(800);
				param.setSrcImagePath(item.getPicurl());
				tasks.add(param);
			}
			
		}
		
		Log.d(TAG, tasks.size()+"compresse begain");

		for(CompressServiceParam result : tasks) { 
			File file1 = new File(result.getSrcImagePath());
			Log.d(TAG, "size1 = " + file1.length());
       }
		// The task list goes to the compression service under its extra key; progress comes back
		// only through CompressingReciver.
		Intent intent = new Intent(CompanyEditAdvertiseActivity.this, LGImgCompressorService.class);
		intent.putParcelableArrayListExtra("gui.com.lgimagecompressor.extra.PARAM", tasks);
		startService(intent);
	}
	/**
	 * 接收压缩图片的通知
	 */
	private class CompressingReciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onReceive:" + Thread.currentThread().getId());
			final int flag;
			flag = intent.getIntExtra("gui.com.lgimagecompressor.message.flag", -1);
			Log.d(TAG, " flag:" + flag);
			// 0：压缩服务开始，1：压缩完成
			if (flag == 0) {
				L.d(TAG, "onCompressServiceStart");
				serviceStartTime = System.currentTimeMillis();
				// serviceStartTime is recorded here so the completion branch can measure how long
				// compression took.
				showDialog("正在压缩图片");
			} else if (flag == 1) {
				//压缩的图片集合
				ArrayList<LGImgCompressor.CompressResult> compressResults  = (ArrayList<LGImgCompressor.CompressResult>) intent.getSerializableExtra("gui.com.lgimagecompressor.message.result");
				
				Log.d(TAG, compressResults.size() + "compressed done");
				
				//统计压缩时间
				long compressTime = System.currentTimeMillis() - serviceStartTime;
				Log.d(TAG, "compress " + compressResults.size() + " files used total time:" + compressTime);
				
				uploadBool = false;
			
				// A slow compression closes its dialog at once and leaves the upload to open its
				// own. A fast one keeps the dialog up for at least one second, and then handler
				// message 0 swaps it for the upload dialog if uploadBool was set.
				if (compressTime > 1000) {
					compressDialogBool = true;
					hideDialog();
				}else{
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								compressDialogBool = false;
								Thread.sleep(1000);
								mHandler.sendEmptyMessage(0);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
				
				//替换压缩的图片
				for (LGImgCompressor.CompressResult result : compressResults) {
					L.i(TAG, "originalFile:" + result.getSrcPath() + ", outFile:" + result.getOutPath());
					
					for(AdvertiseUploadItem item:mDataList){
						if(result.getSrcPath().equals(item.getPicurl())){
							if(!TextUtils.isEmpty(result.getOutPath())){
								item.setPicimg(result.getOutPath());
							}else{
								item.setPicimg(result.getSrcPath());
							}
						}
					}
				}

				// Continues the save with the compressed paths now in place.
				uploadImageData();

			}
			
		}
		
	}
}
