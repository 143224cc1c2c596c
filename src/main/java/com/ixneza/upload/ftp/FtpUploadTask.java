/*
 * Runs an FTP upload job for one cached upload record and reports progress and results through the
 * handler-backed base class. The position-based constructor loads the upload cache helper and
 * picks the remote folder from the record's file type. run() opens a connection with the shared
 * credentials and checks that the local file exists. A missing file or a connection exception
 * sends code 3 with the list position and the record. The inner FtpListener counts bytes from the
 * record's stored size and sends code 4 per chunk, code 1 on completion after deleting the cache
 * entry, or code 3 on failure after storing state -1.
 */
package com.ixneza.upload.ftp;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ixneza.application.XtApplication;
import com.ixneza.classes.UploadShowInfo;
import com.ixneza.sql.utils.UploadCacheUtil;
import com.ixneza.util.ClearUtil;
import com.ixneza.util.HandlerRunnable;
import com.ixneza.util.L;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FtpUploadTask extends HandlerRunnable {

	private int ftpPort = 21;
	public static String FTP_USERNAME = "phone";
	public static String FTP_PASSOWRD = "ftp-password-placeholder";

	public  FtpListener mUploadListener;
	private String userimagepath;

	private List<String> localFilePaths = new ArrayList<String>();
	/**
	 * List index of the record, passed with every handler message so the receiver can match
	 * progress and results to a row.
	 */
	private int position = 0;

	private String remoteFolderPath,ftpIp;
	private int type = 1;

	private FTPClient client;
	
	private UploadShowInfo mUploadInfo = null;
	private UploadCacheUtil mUploadUtil = null;

	public class FtpListener implements FTPDataTransferListener {

		private final String TAG = "FtpListener";

		private FTPOptType optType; 
		
		/**
		 * Running byte count, seeded from the record's stored complete size in started() so
		 * counting continues from there: 2048 stored plus a 1024-byte chunk gives 3072.
		 */
		public long uploadSize = 0;

		public FtpListener(FTPOptType optType) {
			this.optType = optType;
		}

		public FtpListener instance(FTPOptType optType) {
			return new FtpListener(optType);
		}

		@Override
		public void started() {
			uploadSize = mUploadInfo.getCompletesize();
			Log.i(TAG,new StringBuilder().append(optType.getOptname()).append("position = ").append(position).append("：FTP启动喽。。。。。。uploadSize = ").append(uploadSize).toString());
		}

		@Override
		public void transferred(int length) {
			uploadSize += length;
			mUploadInfo.setCompletesize(uploadSize);
			sendMessage(4, position, mUploadInfo);
			Log.i(TAG,"position = "+position+"：FTP开始传输喽。。。。。。Completesize = "+uploadSize);
		}

		@Override
		public void completed() {
			Log.e(TAG,new StringBuilder().append(optType.getOptname()).append("position = ").append(position).append("：FTP传输完成。。。。。。").toString());
			// The cache entry is deleted before code 1 is sent, so when the receiver handles it
			// the record is no longer stored as pending.
			mUploadUtil.deleteShowInfo(mUploadInfo.getId(), mUploadInfo.getFiletype());
			sendMessage(1, position, mUploadInfo);
		}

		@Override
		public void aborted() {
			Log.e(TAG,new StringBuilder().append(optType.getOptname()).append("：FTP中止喽。。。。。。").toString());
		}

		@Override
		public void failed() {
			Log.e(TAG,new StringBuilder().append(optType.getOptname()).append("：FTP失败喽。。。。。。").toString());
			// Stores state -1 for this record in the cache before signalling code 3 with the same
			// position.
			mUploadUtil.updateUploadState(mUploadInfo.getId(), mUploadInfo.getFiletype(), -1);
			sendMessage(3, position, mUploadInfo);
		}
	}

	public FtpUploadTask(Context context, Handler handler, String remoteFolderpath, String filepath,int type) {
		super(context, handler, type);
		this.ftpIp = XtApplication.getInstance().getFtpip();
		this.remoteFolderPath = remoteFolderpath;
	}

	public FtpUploadTask(Context context, Handler handler, int position,UploadShowInfo uploadinfo,int type) {
		super(context, handler, type);
		this.position = position;
		this.ftpIp = XtApplication.getInstance().getFtpip();
		this.mUploadInfo = uploadinfo;
		mUploadUtil = UploadCacheUtil.getInstance(context);
		// File type 0 goes to the files folder, and every other value goes to the videos folder.
		if(this.mUploadInfo.getFiletype() == 0){
			this.remoteFolderPath = "UploadFiles/files/";
		} else {
			this.remoteFolderPath = "UploadFiles/videos/";
		}
	}

	@Override
	public void run() {
		super.run();

		try {
			mUploadListener = new FtpListener(FTPOptType.UP);
			// A connection failure that surfaces as FTPRuntimeException is caught below, where the
			// record is set to -1 and code 3 is sent.
			client = FTPToolkit.makeFtpConnection(ftpIp, ftpPort,
					FTP_USERNAME, FTP_PASSOWRD);
			
			// A missing local file sends code 3 but leaves the cached state unchanged, unlike the
			// exception path.
			if (!ClearUtil.isFileExist(mUploadInfo.getFilepath())) {
				L.e("FtpListener",mUploadInfo.getFilepath()+"文件不存在。。。");
				sendMessage(3, position, mUploadInfo);
				return;
			}
			
		} 
		catch (FTPRuntimeException e) {
			e.printStackTrace();

			mUploadUtil.updateUploadState(mUploadInfo.getId(),mUploadInfo.getFiletype(), -1);
			sendMessage(3, position, mUploadInfo);
		}
		
		closeFTPClient();
	}
	
	/**
	 * Needs run() to have assigned client first; false drops the data connection without sending
	 * ABOR, and I/O or reply errors are only printed.
	 */
	public void stopFtpClient() {
		try {
			client.abortCurrentDataTransfer(false);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (FTPIllegalReplyException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes through FTPToolkit, then drops the listener reference; run() reaches this after the
	 * try block both on success and after a caught connection exception.
	 */
	public void closeFTPClient() {
		FTPToolkit.closeConnection(client);
		if (mUploadListener != null) {
			mUploadListener = null;
		}
	}

}
