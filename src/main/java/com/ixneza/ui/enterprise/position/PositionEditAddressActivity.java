/*
 * Manages the company's work addresses: it lists them, lets the user add, edit, delete or choose a
 * default, and returns a tapped address to the caller. mDataList is the working copy, seeded from
 * the XtManager cache or fetched from the server, and handed to PositionEditAddressAdapter, whose
 * callbacks land in the listener methods below. Server changes go through HttpImpl behind a
 * progress dialog. Each successful add, update or delete response triggers a fresh list fetch, and
 * the fetch response replaces mDataList and ends editing. Items flagged local and the row being
 * edited change only in memory until saved.
 */
package com.ixneza.ui.enterprise.position;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.application.XtManager;
import com.ixneza.classes.PostAddressItem;
import com.ixneza.network.http.FailedEvent;
import com.ixneza.network.http.HttpImpl;
import com.ixneza.network.protocol.response.AddPostNewAddressResponse;
import com.ixneza.network.protocol.response.DeletePostNewAddressResponse;
import com.ixneza.network.protocol.response.GetPostNewAddressResponse;
import com.ixneza.network.protocol.response.UpdatePostNewAddressResponse;
import com.ixneza.ui.base.BaseActivity;
import com.ixneza.util.L;
import com.ixneza.util.T;
import com.ixneza.widget.MyListView;

import java.util.ArrayList;

/**
 * 工作地址编辑
 */
public class PositionEditAddressActivity extends BaseActivity implements View.OnClickListener, PositionEditAddressAdapter.InputPositionAddresLinstener {

    /**
     * 日志tag
     */
    private String TAG = PositionEditAddressActivity.class.getSimpleName();
    /**
     * 列表视图
     */
    private MyListView postAddressListView;
    /**
     * 工作地址列表适配器
     */
    private PositionEditAddressAdapter addressAdapter;
    /**
     * 工作地址列表数据
     */
    private ArrayList<PostAddressItem> mDataList = new ArrayList<PostAddressItem>();
    /**
     * 网络默认地址岗位ID
     */
    private String defaultNetAddressPositionId = "";
    /**
     * 此次编辑是否有改变默认项
     */
    boolean isChangleEditDefault = false;
    /**
     * 用户ID
     */
    private String userid;
    /**
     * 企业ID
     */
    private String companyid;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_position_edit_address);
        initView();
        initData();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        findViewById(R.id.backBtn).setOnClickListener(this);

        TextView title = (TextView) findViewById(com.gugalor.citylist.R.id.title);
        title.setTextColor(getResources().getColor(R.color.color_000000));
        title.setText("工作地址");

        postAddressListView = (MyListView) findViewById(R.id.postAddressListView);
        addressAdapter = new PositionEditAddressAdapter(this);
        addressAdapter.setLinstener(this);
        postAddressListView.setAdapter(addressAdapter);
        postAddressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap returns the row's area and detailed address only when that row is not the
                // one in edit mode. A tap on the editing row does nothing.
                if (addressAdapter.getEditItem() != position && position >= 0 && position < mDataList.size() && mDataList.get(position) != null) {
                    PostAddressItem addressItem = mDataList.get(position);

                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("area", addressItem.getArea());
                    mBundle.putString("address", addressItem.getDetailedaddress());
                    intent.putExtras(mBundle);

                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        findViewById(R.id.positionAddAddressBtn).setOnClickListener(this);

    }


    /**
     * 初始化数据
     */
    private void initData() {
        userid = XtManager.getInstance().getUserid();
        companyid = XtManager.getInstance().getCompanyid();

        // An empty cache triggers a server fetch, whose result arrives in onEventMainThread.
        // Otherwise each cached item is copied into a new object, so changes made here do not
        // touch the cached objects.
        if (XtManager.getInstance().getPostAddresList().size() == 0) { //如果本地缓存没有数据，网络请求数据
            createDialog();
            HttpImpl.getInstance(this).getpostnewaddress(companyid, userid, true);
        } else { //本地缓存有数据，拷贝本地缓存数据到编辑集合中
            for (PostAddressItem item : XtManager.getInstance().getPostAddresList()) {
                PostAddressItem postItem = new PostAddressItem(item.getPostid(), item.getArea(), item.getDetailedaddress(), item.getDefaultaddress(), false);
                mDataList.add(postItem);
                if (item.getDefaultaddress() == 1) {//是否默认地址
                    // Remembers the server-side default so onCancel can restore it. If several
                    // cached items are flagged, the last one wins.
                    defaultNetAddressPositionId = item.getPostid();
                }
            }
            addressAdapter.updata(mDataList);
        }
    }


    @Override
    public void onEventMainThread(Object event) {
        super.onEventMainThread(event);

        if (event instanceof GetPostNewAddressResponse) {
            hideProgressDialog();

            GetPostNewAddressResponse response = (GetPostNewAddressResponse) event;
            // A code of 0 counts as success. Any other code keeps the current list and only
            // reports the failure.
            if (response.getCode() == 0) {

                // The fetched list replaces everything, including unsaved local rows, and
                // setEditItem(-1) ends editing.
                mDataList.clear();
                if (response.getList() != null) {
                    mDataList.addAll(response.getList());
                }

                // Cleared because the fresh server list is now the reference. Here the first
                // flagged item becomes the stored default.
                isChangleEditDefault = false;
                for (PostAddressItem item : mDataList) {
                    if (item.getDefaultaddress() == 1) {
                        defaultNetAddressPositionId = item.getPostid();
                        break;
                    }
                }
                addressAdapter.setEditItem(-1);
                addressAdapter.updata(mDataList);
            } else {
                T.showShort("获取工作地址列表失败");
                L.e(TAG, "获取工作地址列表失败");
            }
        }

        if (event instanceof AddPostNewAddressResponse) {
            AddPostNewAddressResponse response = (AddPostNewAddressResponse) event;
            if (response.getCode() == 0) {
                // Success does not hide the dialog. The follow-up fetch keeps it up until that
                // fetch's response or failure event hides it.
                HttpImpl.getInstance(this).getpostnewaddress(companyid, userid, true);
            } else {
                hideProgressDialog();
                T.showShort("保存工作地址失败，请检查网络");
            }
        }

        if (event instanceof UpdatePostNewAddressResponse) {
            UpdatePostNewAddressResponse response = (UpdatePostNewAddressResponse) event;
            if (response.getCode() == 0) {
                HttpImpl.getInstance(this).getpostnewaddress(companyid, userid, true);
            } else {
                hideProgressDialog();
                T.showShort("保存工作地址失败，请检查网络");
            }
        }

        if (event instanceof DeletePostNewAddressResponse) {
            DeletePostNewAddressResponse response = (DeletePostNewAddressResponse) event;
            if (response.getCode() == 0) {
                HttpImpl.getInstance(this).getpostnewaddress(companyid, userid, true);
            } else {
                hideProgressDialog();
                T.showShort("删除工作地址失败，请检查网络");
            }
        }


        if (event instanceof FailedEvent) {
            FailedEvent failedEvent = (FailedEvent) event;
            // Failure types 171 and 172 show the save message, 173 the delete message and 174 the
            // fetch message. Any other type leaves the dialog up.
            switch (failedEvent.getType()) {
                case 171:
                case 172:
                    hideProgressDialog();
                    T.showShort("保存工作地址失败，请检查网络");
                    break;
                case 173:
                    hideProgressDialog();
                    T.showShort("删除工作地址失败，请检查网络");
                    break;
                case 174:
                    hideProgressDialog();
                    T.showShort("获取工作地址列表失败");
                    L.e(TAG, "获取工作地址列表失败");
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                hideKeyBoard(view);
                finish();
                break;
            case R.id.positionAddAddressBtn:
                // -1 means no row is in edit mode, so only one row can be new or under edit at a
                // time.
                if (addressAdapter.getEditItem() != -1) {
                    T.showShort("请先保存当前编辑的工作地址");
                    return;
                }

                // Blocks adding while any row has a null or blank area or address. For example, an
                // area made only of spaces counts as blank after trim.
                for (PostAddressItem item : mDataList) {
                    if (item.getArea() == null || item.getDetailedaddress() == null || TextUtils.isEmpty(item.getArea().trim()) || TextUtils.isEmpty(item.getDetailedaddress().trim())) {
                        T.showShort("请先编辑空地址");
                        return;
                    }
                }

                PostAddressItem addressInfo = new PostAddressItem(true);
                mDataList.add(addressInfo);
                // The new row goes at the end and becomes the edit row, and setSelection scrolls
                // the list to it.
                addressAdapter.setEditItem(mDataList.size() - 1);
                addressAdapter.updata(mDataList);

                postAddressListView.setSelection(mDataList.size() - 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckDefault(int index) {//是否设置默认地址
        if (index >= 0 && index < mDataList.size() && mDataList.get(index) != null) {
            PostAddressItem addressItem = mDataList.get(index);

            // A local row or the current edit row gets the default flag in memory only, with the
            // flag cleared on every other row. Any other row is sent to the server with default 1,
            // and a successful response refetches the list.
            if (addressItem.isLocal() || index == addressAdapter.getEditItem()) {
                for (PostAddressItem item : mDataList) {
                    if (item.getDefaultaddress() == 1) {
                        item.setDefaultaddress(0);
                    }
                }

                mDataList.get(index).setDefaultaddress(1);
                addressAdapter.updata(mDataList);
            } else {
                createDialog();
                HttpImpl.getInstance(this).updatepostnewaddress(userid, addressItem.getPostid(), addressItem.getArea(), addressItem.getDetailedaddress(), companyid, 1, true);
            }
        }
    }

    /**
     * Called from the edit view. The typed area and address are written into the item before the
     * default changes, so they survive the redraw triggered by updata.
     */
    @Override
    public void onCheckDefault(String area, String address, int index) {//编辑页面设置默认地址
        if (index >= 0 && index < mDataList.size() && mDataList.get(index) != null) {
            PostAddressItem addressItem = mDataList.get(index);
            //这里是当修改了工作地址或者详细地址并且设置为默认的时候，需要把修改的数据保存作为默认地址使用
            addressItem.setArea(area);
            addressItem.setDetailedaddress(address);

            if (addressItem.isLocal() || index == addressAdapter.getEditItem()) {
                for (PostAddressItem item : mDataList) {
                    if (item.getDefaultaddress() == 1) {
                        item.setDefaultaddress(0);
                    }
                }

                addressItem.setDefaultaddress(1);
                addressAdapter.updata(mDataList);

                // Records that the in-memory default moved, so onCancel knows to restore the
                // server default.
                isChangleEditDefault = true;
            } else {
                createDialog();
                HttpImpl.getInstance(this).updatepostnewaddress(userid, addressItem.getPostid(), addressItem.getArea(), addressItem.getDetailedaddress(), companyid, 1, true);
            }
        }
    }

    @Override
    public void onDeleteItem(int index) {//删除工作地址项
        if (index >= 0 && index < mDataList.size() && mDataList.get(index) != null) {
            // Local rows are only removed from mDataList. Other rows are deleted on the server by
            // post id and disappear when the refetched list arrives.
            boolean isLocal = mDataList.get(index).isLocal();
            String positionID = mDataList.get(index).getPostid();
            if (isLocal) {
                mDataList.remove(index);
                addressAdapter.updata(mDataList);
            } else {
                createDialog();
                HttpImpl.getInstance(this).deletepostnewaddress(companyid, userid, positionID, true);
            }
        }
    }


    /**
     * The list contents are unchanged, so a redraw is enough to show the chosen row in edit mode.
     */
    @Override
    public void onEditItem(int index) {//是否编辑
        if (index >= 0 && index < mDataList.size() && mDataList.get(index) != null) {
            addressAdapter.setEditItem(index);
            addressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSaveItem(String newArea, String newAddress, int isLocalDefault, int index) {//保存并上传工作地址项
        if (index >= 0 && index < mDataList.size() && mDataList.get(index) != null) {
            // A row flagged local is created on the server; any other row is updated by its post
            // id. isLocalDefault is passed through as the default flag, and a successful response
            // refetches and replaces the list.
            boolean isLocal = mDataList.get(index).isLocal();
            String positionID = mDataList.get(index).getPostid();

            createDialog();
            if (isLocal) {
                HttpImpl.getInstance(this).addpostnewaddress(userid, newArea, newAddress, companyid, isLocalDefault, true);
            } else {
                HttpImpl.getInstance(this).updatepostnewaddress(userid, positionID, newArea, newAddress, companyid, isLocalDefault, true);
            }
        }
    }

    @Override
    public void onCancel() {//取消编辑工作地址项
        // Restores defaults only when the edit view moved the default and a server default is
        // known. For example, with server default A and B picked while editing, A goes back to 1
        // and B to 0.
        if (isChangleEditDefault && !TextUtils.isEmpty(defaultNetAddressPositionId)) {//如果编辑之后改变默认值了，需要还原默认值
            for (PostAddressItem item : mDataList) {
                if ((defaultNetAddressPositionId).equals(item.getPostid())) {
                    item.setDefaultaddress(1);
                } else {
                    item.setDefaultaddress(0);
                }
            }
        }

        // Ends edit mode for every row. The row contents stay as they are in mDataList.
        addressAdapter.setEditItem(-1);
        addressAdapter.notifyDataSetChanged();
    }
}
