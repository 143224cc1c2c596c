/*
 * Shows a four-column grid of default pictures decoded from the assets folder "systempic" and
 * returns the tapped picture to the caller as an activity result. initView fills pathList from
 * assets and hands that same list object to DefaultPhotoAdapter. Later events from
 * onEventMainThread go through getLocalList, which replaces the list's contents in place and
 * notifies the adapter. A tap packs the item's imgurl, path and bitmap into the result intent and
 * finishes.
 */
package com.ixneza.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixneza.app.R
import com.ixneza.network.http.FailedEvent
import com.ixneza.network.protocol.request.SystemImage
import com.ixneza.network.protocol.response.GetSystemPhotoListResponse
import com.ixneza.ui.base.BaseActivity
import com.ixneza.ui.setting.DefaultPhotoAdapter
import java.io.IOException
import java.io.InputStream

class ShowDefaultpicActivity : BaseActivity() {
    /**
     * Set in initView; getLocalList dereferences it with !!, so initView must have run before
     * getLocalList is called.
     */
    private var mAdapter: DefaultPhotoAdapter? = null
    private val dirpath="systempic"
    /**
     * The adapter holds this exact instance, so later changes must use clear/addAll; assigning a
     * new list here would leave the adapter showing the old one.
     */
    private var pathList:ArrayList<SystemImage> = ArrayList<SystemImage>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.n_activity_defaultpic)
        initView()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.backButton).setOnClickListener { finish() }
        val titlebar = findViewById<RelativeLayout>(R.id.titlebar)
        val title = titlebar.findViewById<TextView>(R.id.title)
        title.text = "系统默认头像"
        // This reassignment is safe only because it runs before the adapter is created.
        pathList = loadDefaultpics(this,dirpath)
        mAdapter = DefaultPhotoAdapter(this, pathList)
        findViewById<RecyclerView>(R.id.img_recyclerView).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.img_recyclerView).adapter = mAdapter
        mAdapter!!.setClickListenter(object : DefaultPhotoAdapter.OnClickListener {
            override fun onItemClick(position: Int) {
                // Guards against a tap while the list is empty; position is taken as given from
                // the adapter.
                if( pathList.size > 0 ) {
                    val fileName = pathList[position].path
                    val intent = Intent()
                    intent.putExtra("imgurl",pathList[position].imgurl)
                    intent.putExtra("path", fileName)
                    // Items loaded from assets have path and bitmap set by this class but no
                    // imgurl, so the caller may receive a missing imgurl extra.
                    intent.putExtra("bitmap",pathList[position].bitmap)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })

    }
    /**
     * Lists the file names under dirpath, opens and decodes each one, and records the bare file
     * name as path. For example, asset "systempic/a.png" gives path "a.png". A file whose open
     * throws IOException is skipped. A file that decodeStream cannot decode is still added, with a
     * null bitmap.
     */
    private fun loadDefaultpics(context: Context, dirpath: String): ArrayList<SystemImage> {
        var `is`: InputStream? = null
        var tmpbit: Bitmap? = null
        val imgList = ArrayList<SystemImage>()
        var listImage:Array<String>? = null
        try {
            listImage =  context.assets.list(dirpath)
        } catch (e1: IOException) {
            e1.printStackTrace()
        }
        for(i in listImage!!.indices){

            try {
                val temp = dirpath + "/" + listImage[i]
                `is` = context.assets.open(temp) //assets文件夹下的图片名，如：test.png
                tmpbit = BitmapFactory.decodeStream(`is`)
                val systemImage = SystemImage()
                systemImage.path =listImage[i]
                systemImage.bitmap=tmpbit
                imgList.add(systemImage)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // Runs on every pass, so each opened stream is closed before the next file is
                // opened.
                if (`is` != null) {
                    try {
                        `is`.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                }
            }
        }

        return imgList
    }

    override fun onEventMainThread(event: Any?) {
        super.onEventMainThread(event)
        // Runs for any event, before the type checks.
        hideProgressDialog()
        if ( event is GetSystemPhotoListResponse) {
            // The list may still be empty, in which case getLocalList falls back to the asset
            // pictures.
            if (event.code == 0 && event.list != null) {
                getLocalList(event.list)
            }
        }
        if (event is FailedEvent) {
            // Only failures of type 224 fall back to assets; other failures leave the grid
            // unchanged.
            if (event.type == 224) {
            //接口失败取本地数据文件
                getLocalList(ArrayList<SystemImage>())
            }
        }
    }
    private fun getLocalList(list:ArrayList<SystemImage>?){
        if (list != null && !list.isEmpty()) {
            // Copying first means that clearing pathList cannot empty the source, even when both
            // are the same object.
            val newList = ArrayList<SystemImage>(list)
            pathList.clear()
            pathList.addAll(newList)
        }else{
            val loaded = loadDefaultpics(this,dirpath)
            pathList.clear()
            pathList.addAll(loaded)
        }
        mAdapter!!.notifyDataSetChanged()
    }

    companion object {

        private val TAG = "ShowDefaultpicActivity"
    }

}
