/*
 * Shows the user's video resumes, mixing rows from the server (mode 0) with clips recorded on the
 * device but not yet uploaded (mode 1), which are kept in the upload cache under type 10. The list
 * is built by setVideoResumeData and then updateVideoState, which appends the cached clips; each
 * change is pushed to ResumevideoAdapter through updataList. Recording returns through
 * onActivityResult, which adds a mode 1 row and caches it. Making a local clip the default uploads
 * it through OssUploadUtil, whose callbacks reach mHandler; message 101 sends addvideoresume, and
 * the AddvideoresumeResponse handler then removes the cache entry and calls setvideoresume with
 * the new server id. The fields mode, uploadVideo, uploadVideoPath and isUploading carry state
 * between these steps, so mode must be set before an add request is sent.
 */
package com.ixneza.ui.applicant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ListAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import com.baoyz.swipemenulistview.SwipeMenu
import com.baoyz.swipemenulistview.SwipeMenuCreator
import com.baoyz.swipemenulistview.SwipeMenuItem
import com.baoyz.swipemenulistview.SwipeMenuListView
import com.ixneza.app.R
import com.ixneza.application.DataCacheHelper
import com.ixneza.application.XtManager
import com.ixneza.classes.UploadShowInfo
import com.ixneza.classes.VideoList
import com.ixneza.network.OssUpload.OSSUploadLinstener
import com.ixneza.network.OssUpload.OssUploadUtil
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.http.HttpImpl
import com.ixneza.network.protocol.response.AddvideoresumeResponse
import com.ixneza.network.protocol.response.DeletepvResponse
import com.ixneza.network.protocol.response.DeletepvlistResponse
import com.ixneza.network.protocol.response.GetvideoresumeResponse
import com.ixneza.network.protocol.response.SetvideoresumeResponse
import com.ixneza.sql.utils.UploadCacheUtil
import com.ixneza.ui.base.EditBaseActivity
import com.ixneza.util.CommonUtil
import com.ixneza.util.L
import com.ixneza.util.RegularExpressionUtils
import com.ixneza.util.T
import com.ixneza.util.UUIDGenerator
import com.ixneza.widget.CustomTitleBar
import com.ixneza.widget.QuitDialog
import com.ixneza.widget.dialog.ActionEditDialog
import com.ixneza.widget.refresh.PullToRefreshSwipListView

import java.io.File

/**
 * Serves both as click listener for the title bar and add button and as the adapter's edit
 * callback, and receives HttpImpl responses through onEventMainThread.
 */
class VideoresumeListActivity : EditBaseActivity(), View.OnClickListener, ResumevideoAdapter.EditCommentListener {
    /**
     * Shared with the adapter on every updataList call; server rows come first, then local rows
     * appended by updateVideoState or onActivityResult.
     */
    val list: ArrayList<VideoList> = ArrayList()
    var userid: String = ""
    /**
     * Taken from response.cid and passed to the adapter on each update; editItemClick compares it
     * to a row id to choose between setting and clearing the default.
     */
    var defaultVid: String = ""

    internal var mAdapter: ResumevideoAdapter? = null
    private var videoSize: Int = 0
    internal var mUploadUtil: UploadCacheUtil? = null
    /**
     * Copied from the selected row before an add or set request; the AddvideoresumeResponse
     * handler reads it to tell an edit of a server row (0) from the end of an upload.
     */
    private var mode: Int = 0
    /**
     * Row last picked in editItemClick; showEditDialog edits this row.
     */
    private var item: VideoList? = null
    private var ossUploadUtil: OssUploadUtil? = null
    /**
     * True from the start of an OSS upload until the add response, an upload failure or any
     * FailedEvent; while true, default changes are refused and leaving asks for confirmation.
     */
    private var isUploading: Boolean = false
    private var uploadVideoPath: String = ""
    /**
     * Row whose name, duration and time are sent with the uploaded URLs in message 101.
     */
    private var uploadVideo: VideoList? = null
    private var currentVideo: VideoList? = null  // 将要上传的视频
    /**
     * Id of the row last picked in editItemClick; used as the id for setvideoresume and to find
     * the row to mark as failed in message 102.
     */
    private var vid = ""
    /**
     * Upload results are turned into messages for mHandler, so list, dialog and request work
     * happens on the thread mHandler was built on.
     */
    private val ossUploadLinstener = object : OSSUploadLinstener {
        override fun onProgress(i: Int) {

        }

        // Both OSS paths go into the message bundle under the keys message 101 reads back.
        override fun onSuccess(ossPath: String, ossThumbPath: String) {
            val msg = mHandler!!.obtainMessage()
            val mBundle = Bundle()
            mBundle.putString("ossPath", ossPath)
            mBundle.putString("ossThumbPath", ossThumbPath)
            msg.what = 101
            msg.data = mBundle
            mHandler!!.sendMessage(msg)
        }

        override fun onSuccess(ossPathList: java.util.ArrayList<String>) {

        }

        // The error text travels as msg.obj; message 102 falls back to a generic text when it is
        // empty.
        override fun onFailure(errorMsg: String) {
            val msg = mHandler!!.obtainMessage()
            msg.what = 102
            msg.obj = errorMsg
            mHandler!!.sendMessage(msg)

        }
    }
    /**
     * Built with no Looper argument, so it is bound to the thread that constructs the activity.
     */
    internal var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                101 -> {
                    val mBundle = msg.data
                    if (mBundle == null) {
                        T.showShort(resources.getString(R.string.oss_upload_failure1))
                        hideProgressDialog()
                    }
                    val videoImg = mBundle!!.getString("ossThumbPath")
                    val videoUrl = mBundle.getString("ossPath")
                    // The id sent is the local row's id; for an upload the server answers with its
                    // own vid, which is then used to set the default.
                    val map = HashMap<String, Any?>()
                    map.put("userid", userid)
                    map.put("id", uploadVideo!!.id)
                    map.put("content", uploadVideo!!.content)
                    map.put("cvideoimg", videoImg)
                    map.put("cvideourl", videoUrl)
                    map.put("duration", uploadVideo!!.duration)
                    map.put("time", uploadVideo!!.up_time)
                    HttpImpl.getInstance(applicationContext).addvideoresume(map, true)
                }
                102 -> {
                    hideProgressDialog()
                    isUploading = false
                    // The file wasn't uploaded, so it must not be deleted as an uploaded one later.
                    uploadVideoPath = ""
                    val errorMsg = msg.obj as String
                    if (!TextUtils.isEmpty(errorMsg)) {
                        T.showShort(errorMsg)
                    } else {
                        T.showShort(resources.getString(R.string.oss_upload_failure2))
                    }
                    // State -1 marks the row picked by editItemClick as failed for the adapter;
                    // with no matching id, nothing changes.
                    for (i in list!!.indices) {
                        if (list!![i].id == vid) {
                            list!![i].state = -1
                        }
                    }
                    mAdapter!!.updataList(list, defaultVid)

                }
                else -> {

                }

            }
        }
    }

    /**
     * The upload cache and userid are set, and initView creates the adapter, before getData,
     * because getData reaches updateVideoState and updataList, which need all three.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.n_work_history_list)
        mUploadUtil = UploadCacheUtil.getInstance(this)
        userid = XtManager.getInstance().getUserid()
        ossUploadUtil = OssUploadUtil(this)
        initView()
        getData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.title_back)!!.setOnClickListener(this)
        findViewById<CustomTitleBar>(R.id.mTitleBar).setTitle("视频简历")
        findViewById<TextView>(R.id.tiptext).text = "左滑可删除视频简历"
        findViewById<Button>(R.id.addmoreBtn).text = "添加视频简历"
        findViewById<Button>(R.id.addmoreBtn).setOnClickListener(this)
        // Pull to refresh and load more are all turned off, so the list changes only from code.
        val mListView = (findViewById<View>(R.id.mJoblistview) as PullToRefreshSwipListView).refreshableView
        (findViewById<View>(R.id.mJoblistview) as PullToRefreshSwipListView).setPullLoadEnabled(false)
        (findViewById<View>(R.id.mJoblistview) as PullToRefreshSwipListView).setScrollLoadEnabled(false)
        (findViewById<View>(R.id.mJoblistview) as PullToRefreshSwipListView).setPullRefreshEnabled(false)
        mAdapter = ResumevideoAdapter(this)
        mListView.adapter = mAdapter as ListAdapter?
        mAdapter!!.setEditClickListener(this)
        // Only rows of view type 0 get a swipe delete button; other view types get an empty menu.
        val creator1 = SwipeMenuCreator { menu ->
            when (menu.viewType) {
                0 -> {
                    //删除
                    val deleteItem = SwipeMenuItem(applicationContext)
                    deleteItem.setBackground(R.color.transparent)
                    deleteItem.icon = resources.getDrawable(R.drawable.ic_swipe_delete)
                    deleteItem.width = resources.getDimensionPixelSize(R.dimen.widget_size_50)
                    menu.addMenuItem(deleteItem)
                }
                else -> {
                }
            }
        }
        mListView.setMenuCreator(creator1)
        mListView.setOnMenuItemClickListener(object : SwipeMenuListView.OnMenuItemClickListener {
            override fun onMenuItemClick(position: Int, menu: SwipeMenu, index: Int) {
                // The row is read at swipe time; the confirm handler reads its mode from
                // list[position] again but deletes this captured row.
                val item = list!![position]
                showAlertDialog("删除之后无法恢复，是否确定删除？", "确定", object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val o = list!![position]
                        val mode = o.mode
                        // A server row is deleted by request and the list is rebuilt on
                        // DeletepvResponse; a local row is removed at once, together with its type
                        // 10 cache entry and its thumbnail and video files.
                        if (mode == 0) {
                            createDialog()
                            userid = XtManager.getInstance().getUserid()
                            HttpImpl.getInstance(applicationContext).deletepv(userid, item.id, true)
                        } else {
                            list!!.remove(item)
                            mAdapter!!.updataList(list, defaultVid)
                            mUploadUtil!!.deleteShowInfo(item.id, 10)
                            CommonUtil.deletefile(item.videoimg)
                            CommonUtil.deletefile(item.videourl)
                        }

                    }
                })
            }
        })
    }

    /**
     * Reads only the cached response and sends no request; when nothing is cached,
     * updateVideoState is not reached, so local clips stay hidden until a GetvideoresumeResponse
     * arrives.
     */
    private fun getData() {
        val response = DataCacheHelper.getVideoResume()
        if (response != null) {
            setVideoResumeData(response)
        }
    }

    /**
     * The back key goes through backtoActivity so the warning about an upload in progress still
     * applies.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            backtoActivity()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }

    }

    override fun onClick(v: View) {

        when (v.id) {

            R.id.title_back -> {
                hideKeyBoard(v)
                backtoActivity()
            }

            R.id.addmoreBtn -> startRecordVideo(this, 0, 5)
            else -> {
            }
        }
    }

    /**
     * Quitting during an upload finishes without setting a result; otherwise RESULT_OK is returned
     * with an empty Intent.
     */
    private fun backtoActivity() {
        if (this.isUploading) {
            val dig = QuitDialog()
            dig.show(this, "有信息正在保存，是否退出?", object : QuitDialog.ResultLIstener {
                override fun OK() {
                    this@VideoresumeListActivity.finish()
                }

                override fun Cancel() {
                    dig.dismiss()
                }
            })
        } else {
            setResult(RESULT_OK, Intent())
            finish()
        }
    }


    /**
     * Each response type is handled on its own; several end with getvideoresume, whose
     * GetvideoresumeResponse rebuilds the whole list through setVideoResumeData.
     */
    override fun onEventMainThread(event: Any) {
        super.onEventMainThread(event)
        if (event is GetvideoresumeResponse) {
            hideProgressDialog()
            if (event.code == 0) {
                setVideoResumeData(event)
            }
        }
        if (event is DeletepvResponse) {
            if (event.code == 0) {
                T.showShort("删除视频成功！")
                // The list and its adapter are emptied before the reload, so the removed row
                // cannot show again, or be tapped, if the reload is slow or fails.
                list?.clear()
                mAdapter!!.updataList(list, defaultVid)
                HttpImpl.getInstance(this@VideoresumeListActivity).getvideoresume(userid, true)
                HttpImpl.getInstance(this@VideoresumeListActivity).showResumeInfo(userid, userid, true)
            } else {
                hideProgressDialog()
                T.showShort("删除视频失败！")
            }
        }
        if (event is AddvideoresumeResponse) {
            hideProgressDialog()
            isUploading = false
            if (event.code == 0) {
                // Mode 0 is a name edit of a server row, so the list is reloaded; the local file
                // is deleted only when uploadVideoPath still holds a path.
                if (mode == 0) {
                    createDialog()
                    HttpImpl.getInstance(this@VideoresumeListActivity).getvideoresume(userid, true)
                    if (!TextUtils.isEmpty(uploadVideoPath))
                        CommonUtil.deleteFile(uploadVideoPath)
                } else {
                    // An upload has been saved on the server: the local cache entry is removed and
                    // the server's vid, not the local id, is made the default.
                    val vid = event.vid
                    mUploadUtil!!.deleteShowInfo(uploadVideo!!.id, 10)
                    HttpImpl.getInstance(applicationContext).setvideoresume(userid, vid, true)
                }
            } else {
                uploadVideoPath = ""
                T.showShort("添加视频简历失败！")
            }
        }
        // On success the list and the resume summary are both reloaded, so the default marker
        // follows the server.
        if (event is SetvideoresumeResponse) {
            hideProgressDialog()
            if (event.code == 0) {
                T.showShort("设置视频简历成功！")
                createDialog()
                HttpImpl.getInstance(this@VideoresumeListActivity).getvideoresume(userid, true)
                HttpImpl.getInstance(this@VideoresumeListActivity).showResumeInfo(userid, userid, true)
            } else {
                T.showShort("设置视频简历失败！")
            }
        }

        // Same handling as a set response: on success the list and resume summary are requested
        // again.
        if (event is DeletepvlistResponse) {
            hideProgressDialog()
            if (event.code == 0) {
                T.showShort("删除视频简历成功！")
                HttpImpl.getInstance(this@VideoresumeListActivity).getvideoresume(userid, true)
                HttpImpl.getInstance(this@VideoresumeListActivity).showResumeInfo(userid, userid, true)
            } else {
                T.showShort("删除视频简历失败！")
            }
        }
        // Every failure type closes the progress dialog and resets the upload flags before the
        // type picks a message.
        if (event is FailedEvent) {
            hideProgressDialog()
            isUploading = false
            uploadVideoPath = ""
            when (event.type) {
                54 -> T.showShort("删除视频异常！")
                102 -> T.showShort("获取视频简历异常！")
                103 -> T.showShort("添加视频简历异常！")
                104 -> T.showShort("设置视频简历异常！")
                105 -> {
                    // 上传作品失败刷新视频列表
                    // The local rows are dropped first, as updateVideoState appends them again
                    // from the cache.
                    list!!.removeAll { it.mode == 1 }
                    updateVideoState()
                    T.showShort("上传视频简历异常！")
                }
                106 -> T.showShort("删除视频异常！")

            }
        }
    }

    /**
     * Names must be 1 to 20 letters, digits or Chinese characters. The dialog is dismissed before
     * checking, so invalid input closes it and only shows a toast. A local row is renamed in the
     * cache and in memory; a server row is sent again through addvideoresume with the new name,
     * and mode 0 makes the response reload the list.
     */
    private fun showEditDialog(content: String) {
        val mDialog = ActionEditDialog(this).builder()
        mDialog.setEditText(content).setEditHint("请输入视频简介名称，不超过20字").setEditMaxSize(20).setResultLisenter(object : ActionEditDialog.ResultListener {
            override fun OK() {
                mDialog.dismiss()
                val newContent = mDialog.editContent
                if (TextUtils.isEmpty(newContent)) {
                    T.showShort("请输入标题")
                    return
                } else if (!RegularExpressionUtils.letterChineseFigure(newContent)) {
                    T.showShort("简历名称只能包含汉字、字母、数字")
                    return
                }
                val selected = item!!
                // An unchanged name sends nothing and touches no cache.
                if (selected.content != newContent) {
                    if (selected.mode == 1) {
                        mUploadUtil!!.updateContent(selected.id, 1, newContent)
                        selected.content = newContent
                        mAdapter!!.updataList(list, defaultVid)
                    } else {
                        mode = selected.mode
                        createDialog()
                        val map = HashMap<String, Any?>()
                        map["userid"] = userid
                        map["id"] = selected.id
                        map["content"] = newContent
                        map["cvideoimg"] = selected.videoimg
                        map["cvideourl"] = selected.videourl
                        map["duration"] = selected.duration
                        map["time"] = selected.up_time
                        HttpImpl.getInstance(applicationContext).addvideoresume(map, true)
                    }
                }
            }

            override fun Cancel() {
            }
        }).show()
    }

    /**
     * When the file at videourl no longer exists, nothing is started: no dialog, isUploading stays
     * false and no message reaches mHandler.
     */
    private fun uploadVideoResume(item: VideoList?) {
        uploadVideo = item
        uploadVideoPath = item!!.videourl

        if (CommonUtil.existFile(uploadVideoPath)) {
            isUploading = true
            createDialog()
            ossUploadUtil!!.uploadVideoData(uploadVideoPath, ossUploadLinstener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ossUploadUtil!!.destory()
    }

    /**
     * Operation 0 renames a row, 1 sets or clears the default after confirmation, and 2 sets the
     * default without asking, uploading first when the row is local.
     */
    override fun editItemClick(operation: Int, position: Int) {
        item = list!![position]
        vid = item!!.id
        when (operation) {
            0 //添加编辑
            -> showEditDialog(item!!.content)
            1 -> {
                if (this.isUploading) {
                    T.showShort("有视频正在上传，请稍等片刻")
                } else {

                    val dialog = QuitDialog()
                    // For the current default the confirm branch sends an empty vid, which clears
                    // the default.
                    if (item!!.id != defaultVid) {
                        dialog.show(this, "确认设置为默认视频吗？", object : QuitDialog.ResultLIstener {
                            override fun OK() {

                                mode = item!!.mode
                                // A local clip has no server id yet, so it is uploaded first and
                                // the default is set when AddvideoresumeResponse returns the new
                                // vid.
                                if (item!!.mode == 1) { //设置编辑：未上传的视频
                                    currentVideo = item
                                    uploadVideoResume(item)
                                    mHandler.obtainMessage()

                                } else {
                                    HttpImpl.getInstance(this@VideoresumeListActivity).setvideoresume(userid, vid, true)
                                }

                            }

                            override fun Cancel() {
                                dialog.dismiss()
                            }
                        })
                    } else {
                        dialog.show(this, "确认取消默认视频吗？", object : QuitDialog.ResultLIstener {
                            override fun OK() {
                                mode = item!!.mode
                                HttpImpl.getInstance(this@VideoresumeListActivity).setvideoresume(userid, "", true)
                            }

                            override fun Cancel() {
                                dialog.dismiss()
                            }
                        })
                    }
                }
            }
            2 -> {
                mode = item!!.mode
                // A local row cannot start a second upload while one is running; server rows are
                // set directly even then.
                if (item!!.mode == 1 && this.isUploading) {
                    T.showShort("有视频正在上传，请稍等片刻")
                } else if (item!!.mode == 1) {
                    currentVideo = item
                    uploadVideoResume(item)
                } else {
                    HttpImpl.getInstance(applicationContext).setvideoresume(userid, vid, true)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Records a new clip as type 10, filetype 1, state 0 and nothing uploaded yet; filesize stays
     * 0 when the file is missing, and an entry that already exists is not saved again.
     */
    private fun saveVideoInfo(item: VideoList) {//保存视频 到数据库缓存
        uploadVideo = item
        val info = UploadShowInfo()
        var videoSize: Long = 0
        val file = File(item.videourl)
        if (file.exists()) {
            videoSize = file.length()
        }
        info.type = 10
        info.mid = userid
        info.id = item.id
        info.filetype = 1
        info.filepath = item.videourl
        info.filesize = videoSize
        info.thumbpath = item.videoimg
        info.content = item.content
        info.completesize = 0
        info.duration = item.duration
        info.recordtime = item.up_time
        info.state = 0
        if (!mUploadUtil!!.isShowItemExist(info)) {
            mUploadUtil!!.saveUploadInfo(info)
        }
    }

    /**
     * Rebuilds from scratch: server rows first, then cached local rows; a null cid keeps the
     * previous defaultVid.
     */
    internal fun setVideoResumeData(response: GetvideoresumeResponse) {
        list!!.clear()
        if (response.cid != null) {
            defaultVid = response.cid
        }
        if (response.list != null) {
            val mList = response.list
            for (item in mList) {
                list!!.add(item)
            }
        }
        updateVideoState()
    }

    /**
     * Each cached type 10 entry becomes a mode 1 row that is never the default, appended after
     * whatever list already holds, so callers must clear old local rows first, as
     * setVideoResumeData and FailedEvent 105 do.
     */
    private fun updateVideoState() {
        val localList = mUploadUtil!!.getShowlist(userid, 10) as MutableList<UploadShowInfo>
        L.i("Videoresume", " localList size = " + localList.size)
        mUploadUtil!!.getFailList(10, -1)
        if (localList.size > 0) {
            for (info in localList) {
                val video = VideoList()
                video.mode = 1
                video.content = info.content
                video.isdefault = 0
                video.videoimg = info.thumbpath
                video.state = info.state
                video.id = info.id
                video.videourl = info.filepath
                video.duration = info.duration
                video.up_time = info.recordtime
                list!!.add(video)
            }
        }
        videoSize = list!!.size
        mAdapter!!.updataList(list, defaultVid)

    }

    /**
     * Request code 5 matches the startRecordVideo call in onClick; the duration comes as a double
     * and is cut to whole units, so 12.8 becomes 12.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) { //拍摄结束返回的结果
            if (data != null) {
                val bundle = data.extras
                when (requestCode) {
                    5 -> {
                        if (bundle != null) {
                            val mVideopath = bundle.getString("path", "")
                            val duration = bundle.getDouble("duration").toLong()
                            val time = bundle.getLong("time")
                            L.i("Videoresume", " duration = $duration, time = $time")
                            // Only an existing file gives a row: it gets a new UUID as id, an
                            // empty name and isedit true, and is cached so it survives a rebuild
                            // of the list.
                            if (CommonUtil.existFile(mVideopath)) {
                                val guid = UUIDGenerator.getUUID()
                                val thumbPath = CommonUtil.getThumbPath(this, mVideopath)
                                L.i("Videoresume", " mVideopath = $mVideopath, thumbPath = $thumbPath")
                                val item = VideoList()  //生成对应的数据对象
                                item.mode = 1
                                item.id = guid
                                item.isedit = true
                                item.content = ""
                                item.videourl = mVideopath
                                item.videoimg = thumbPath
                                item.duration = duration
                                item.up_time = time
                                list!!.add(item)
                                saveVideoInfo(item)  //存到数据库里面去
                                mAdapter!!.updataList(list, defaultVid)
                            }
                        }
                    }
                }
            }
        }
    }
}
