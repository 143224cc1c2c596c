package com.ixneza.network.protocol.response;

import java.util.ArrayList;

/**
 * 获取广告(目前仅支持首页页面)
 */
public class GetAdlistResponse extends BaseResponse {
	/**
	 * 
			<ul>
				<li>advertisementid：广告id</li>
				<li>userid：发布者id</li>
				<li>advertisementname是广告类型名</li>
				<li>advertisementtype：广告类型编号</li>
				<li>otherInfo：暂时没用</li>
				<li>advertisementstate：广告状态 1 开启 或者 2 查看明细 或者 3 订购 或者 4 立即加入</li>
				<li>imgurl：图片url</li>
				<li>imglink：网页url</li>
			</ul>
	 */
	private ArrayList<AdlistItem> list;

	/**
	 * 
			<ul>
				<li>advertisementid：广告id</li>
				<li>userid：发布者id</li>
				<li>advertisementname是广告类型名</li>
				<li>advertisementtype：广告类型编号</li>
				<li>otherInfo：暂时没用</li>
				<li>advertisementstate：广告状态 1 开启 或者 2 查看明细 或者 3 订购 或者 4 立即加入</li>
				<li>imgurl：图片url</li>
				<li>imglink：网页url</li>
			</ul>
	 * @return 广告列表
	 */
	public ArrayList<AdlistItem> getList() {
		// Returns null if never set. Per the list above, advertisementstate takes 1 to 4, each
		// naming a different action.
		return list;
	}

	public void setList(ArrayList<AdlistItem> list) {
		this.list = list;
	}
	
}
