/*
 * Turns a province list into three parallel lists, indexed by province, then city, then district,
 * and answers name and index lookups against them. The list comes either parsed from JSON or
 * passed in directly. Both init methods rebuild all three lists together, so index i in the city
 * and district lists refers to province i. Of the two, only initAreaList writes the lists to
 * DataCacheHelper. The getters fall back to DataCacheHelper when a list is null or empty. The
 * index lookups read the fields directly, so they find data only after an init call or a getter
 * has filled them.
 */
package com.ixneza.widget.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixneza.application.DataCacheHelper;
import com.ixneza.network.protocol.response.GetAreaResponse;
import com.ixneza.util.L;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 *      
 *      Description:地址解析
 */

public class AreaParseHelper {
	
	/**
	 * The single shared instance, created lazily on the first getInstance call.
	 */
	private static AreaParseHelper instance;
	
	/**
	 * Starts empty rather than null, so the first getProvinceBeanArrayList call loads the list
	 * from DataCacheHelper.
	 */
	private ArrayList<ProvinceBean> mProvinceBeanArrayList = new ArrayList<ProvinceBean>();
	/**
	 * Element i holds the cities of province i. It is the same list object that province's
	 * getList() returns.
	 */
	private ArrayList<ArrayList<CityBean>> mCityBeanArrayList;
	/**
	 * Element [i][c] holds the districts of city c in province i. After an init call it is never
	 * empty, because a city without districts gets one placeholder entry.
	 */
	private ArrayList<ArrayList<ArrayList<DistrictBean>>> mDistrictBeanArrayList;

	/**
	 * Values for the type argument of getAreaName, matching the position of each part in a
	 * hyphen-joined name.
	 */
	public static final int PROVINCE_NAME = 0x0;//省
	public static final int CITY_NAME = 0x1;//市
	public static final int DIRST_NAME = 0x2;//区
	
	
	public static AreaParseHelper getInstance() {
		if (null == instance) {
			instance = new AreaParseHelper();
		}
		return instance;
	}

	/**
	 * Reloads from DataCacheHelper whenever the held list is null or empty, so an empty cache is
	 * read again on every call.
	 */
	public ArrayList<ProvinceBean> getProvinceBeanArrayList() {
		if (mProvinceBeanArrayList == null || mProvinceBeanArrayList.isEmpty()) {
			mProvinceBeanArrayList = DataCacheHelper.getProvinceArrayList();
		}
		return mProvinceBeanArrayList;
	}

	public ArrayList<ArrayList<CityBean>> getCityBeanArrayList() {
		if (mCityBeanArrayList == null || mCityBeanArrayList.isEmpty()) {
			mCityBeanArrayList = DataCacheHelper.getCityArrayList();
		}
		return mCityBeanArrayList;
	}

	public ArrayList<ArrayList<ArrayList<DistrictBean>>> getDistrictBeanArrayList() {
		if (mDistrictBeanArrayList == null || mDistrictBeanArrayList.isEmpty()) {
			mDistrictBeanArrayList = DataCacheHelper.getDistrictArrayList();
		}
		return mDistrictBeanArrayList;
	}

	/**
	 * @param JsonData
	 *            是获取的json形式的省份地址数据，调用接口获取的数据转成json。
	 * @throws JsonSyntaxException
	 */
	public void initJsonData(String JsonData) throws JsonSyntaxException {// 解析数据

		// Gson needs the full generic type from the TypeToken. A malformed string is caught here
		// and leaves response null, so the method ends without touching the lists.
		Type beanType = new TypeToken<GetAreaResponse>() {
		}.getType();
		GetAreaResponse response = null;
		try {
			response = new Gson().fromJson(JsonData, beanType);
		} catch (JsonSyntaxException e) {
			e.getStackTrace();
		}
		ArrayList<ProvinceBean> jsonBean = response != null ? response.getList() : null;
		// When the response has no list, all three fields keep their earlier contents.
		if (jsonBean != null) {
			
			mProvinceBeanArrayList = jsonBean;
			mCityBeanArrayList = new ArrayList<ArrayList<CityBean>>();
			mDistrictBeanArrayList = new ArrayList<ArrayList<ArrayList<DistrictBean>>>();

			// Each pass appends one city list and one district list, keeping both aligned with the
			// province index.
			for (int i = 0; i < jsonBean.size(); i++)// 遍历“省”,取出省份
			{
				ArrayList<CityBean> CityList = jsonBean.get(i).getList();// 获取该省份“市”数据
				ArrayList<ArrayList<DistrictBean>> Province_AreaList = new ArrayList<ArrayList<DistrictBean>>();

				for (int c = 0; c < CityList.size(); c++)// 从本省中取出市
				{
					ArrayList<DistrictBean> City_AreaList = new ArrayList<DistrictBean>();
					ArrayList<DistrictBean> districtList = CityList.get(c).getList();// 获取该市子区数据
					// This keeps every city's district list non-empty, so district index 0 always
					// exists. The placeholder's id is the city index; for example, city 3 gets
					// DistrictBean(3, "").
					if (districtList == null || districtList.size() == 0) {
						// 该市没有下级区域时，添加一个名称为空的区域占位
						City_AreaList.add(new DistrictBean(c, ""));
					} else {
						City_AreaList.addAll(districtList);
					}
					// 各市对应的区列表
					Province_AreaList.add(City_AreaList);
				}
				mCityBeanArrayList.add(CityList);// 各“省”对应的全部“市”数据
				mDistrictBeanArrayList.add(Province_AreaList);// 各“省”的全部“区”，区域集合加中
			}
			L.i("AreaParseHelper", "pSize =" + mProvinceBeanArrayList.size() + " citySize =" + mCityBeanArrayList.size());
		}
	}

	/**
	 * Builds the lists the same way as initJsonData, but from an already parsed list. It then
	 * writes all three lists to DataCacheHelper so later getter calls can restore them. A null
	 * argument changes nothing.
	 */
	public void initAreaList(ArrayList<ProvinceBean> proviceList) {// 解析数据

		if (proviceList != null) {
			mProvinceBeanArrayList = proviceList;
			mCityBeanArrayList = new ArrayList<ArrayList<CityBean>>();
			mDistrictBeanArrayList = new ArrayList<ArrayList<ArrayList<DistrictBean>>>();

			for (int i = 0; i < proviceList.size(); i++)// 遍历“省”,取出省份
			{
				ArrayList<CityBean> cityList = proviceList.get(i).getList();// 获取该省份“市”数据
				ArrayList<ArrayList<DistrictBean>> Province_AreaList = new ArrayList<ArrayList<DistrictBean>>();

				for (int c = 0; c < cityList.size(); c++)// 从本省中取出市
				{
					ArrayList<DistrictBean> City_AreaList = new ArrayList<DistrictBean>();
					ArrayList<DistrictBean> districtList = cityList.get(c).getList();// 获取该市子区数据
					if (districtList == null || districtList.size() == 0) {
						// 该市没有下级区域时，添加一个名称为空的区域占位
						City_AreaList.add(new DistrictBean(c, ""));
					} else {
						City_AreaList.addAll(districtList);
					}
					Province_AreaList.add(City_AreaList);
				}
				mCityBeanArrayList.add(cityList);// 各“省”对应的全部“市”数据
				mDistrictBeanArrayList.add(Province_AreaList);// 各“省”的全部“区”，区域集合加中
			}
			
			//缓存数据
			DataCacheHelper.setProvinceArrayList(mProvinceBeanArrayList);
			DataCacheHelper.setCityArrayList(mCityBeanArrayList);
			DataCacheHelper.setDistrictArrayList(mDistrictBeanArrayList);
		}
	}
	
	/**
	 * 获取各项的名称
	 * @param areaContactName 地址名称的集合.eg:广东省-珠海市-香洲区
	 * @param type 0位置-表示获取省,1位置-表示获取市,2位置-表示获取区的名称
	 * @return
	 */
	public String getAreaName(String areaContactName,int type){
		
		// Returns "" for empty input, for a name with no hyphen, and for a type outside 0 to 2.
		String name = "";
		
		if (TextUtils.isEmpty(areaContactName)) {
			name = "";
		}else {
		
			if (areaContactName.contains("-")) {
				
				// For "广东省-珠海市-香洲区", type CITY_NAME gives "珠海市". A two-part name such as "A-B"
				// gives "" for DIRST_NAME.
				String[] nameArray = areaContactName.split("-");
				
				switch (type) {
				case PROVINCE_NAME:
					
					name = nameArray[0];
					
					break;
				case CITY_NAME:
					
					name = nameArray[1];
					
					break;
				case DIRST_NAME:
					
					name = nameArray.length > 2 ? nameArray[2] : "";
					
					break;
				}
			}
		}
		
		return name;
		
	}
	
	/**
	 * 得到省索引
	 * @param provinceName:省的名字
	 * @return
	 */
	public int getProvinceIndex(String provinceName) {
		// Compares each stored name with equals, so only an exact, case-sensitive match counts.
		if(mProvinceBeanArrayList != null && !mProvinceBeanArrayList.isEmpty()){
			for (int i = 0; i < mProvinceBeanArrayList.size(); i++) {
				if (mProvinceBeanArrayList.get(i).getName().equals(provinceName)) {
					return i;
				}
			}
		}
		// A missing name, or missing data, also returns 0, which cannot be told apart from a match
		// on the first province.
		return 0;
	}

	/**
	 * 
	 * @param provinceIndex :初始化选择的省
	 * @param cityName:市的名字
	 * @return
	 */
	public int getCityIndex(int provinceIndex, String cityName) {
		// Reads the field directly, without the DataCacheHelper fallback. A provinceIndex at or
		// beyond the list size falls through to 0.
		if(mCityBeanArrayList != null && !mCityBeanArrayList.isEmpty() && provinceIndex < mCityBeanArrayList.size()){
			ArrayList<CityBean> cityList = mCityBeanArrayList.get(provinceIndex);
			for (int i = 0; i < cityList.size(); i++) {
				if (cityList.get(i).getName().equals(cityName)) {
					return i;
				}
			}
		}
		return 0;
	}
	
	/**
	 * 
	 * @param provinceIndex :初始化选择的省
	 * @param cityIndex	初始选择的市
	 * @param dirstName 地区名字
	 * @return
	 */
	public int getDistrictIndex(int provinceIndex, int cityIndex, String dirstName) {
		// Both indexes are checked against the list sizes before the nested get. A city whose only
		// entry is the placeholder matches an empty district name at index 0.
		if(mDistrictBeanArrayList != null && !mDistrictBeanArrayList.isEmpty() && provinceIndex < mDistrictBeanArrayList.size()
				&& cityIndex < mDistrictBeanArrayList.get(provinceIndex).size()){
			ArrayList<DistrictBean> dirstList = mDistrictBeanArrayList.get(provinceIndex).get(cityIndex);
			for (int i = 0; i < dirstList.size(); i++) {
				if (dirstList.get(i).getName().equals(dirstName)) {
					return i;
				}
			}
		}
		return 0;
	}
}
