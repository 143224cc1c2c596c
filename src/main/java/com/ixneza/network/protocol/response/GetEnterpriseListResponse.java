package com.ixneza.network.protocol.response;

import java.util.List;

/**
 * 获取企业列表
 *
 */
public class GetEnterpriseListResponse extends BaseResponse {

	/**
	 * Declared as List rather than ArrayList; items follow the layout documented on getList, and
	 * the field is null until set.
	 */
	private List<EnterpriseItem> list;

	/**
	 * 获取企业列表
	 * @return 
	 * <ul>
		<li>id：id</li>
		<li>userid：用户id</li>
		<li>title：直播主题</li>
		<li>liveimg：直播封面</li>
		<li>islive：  0未直播，1直播中</li>
		<li>component：</li>
		<ul>
			<li>jnum：岗位数</li>
			<li>companyid：用户id</li>
			<li>snum：简历数</li>
			<li>isheader：是否是数据库中的企业</li>
			<li>isrz：是否认证  0否  1是</li>
			<li>city：城市</li>
			<li>industry：行业</li>
			<li>companyscale：公司规模</li>
			<li>liveimg：直播封面</li>
			<li>livetitle：直播主题</li>
			<li>videourl：直播url</li>
			<li>jobcontent：岗位名称</li>
		</ul>
		<li>otherInfo：</li>
		<ul>
			<li>shortname：企业简称</li>
			<li>logourl：logo图片URL</li>
			<li>id：id</li>
			<li>title：直播主题</li>
		</ul>
	 * </ul>
	 */
	public List<EnterpriseItem> getList() {
		return list;
	}

	public void setList(List<EnterpriseItem> list) {
		this.list = list;
	}
	
	
}
