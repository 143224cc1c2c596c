/*
 * Reads province and city rows from the pro_city table of the database that DBManager opens, and
 * turns them into CityInfo objects, plain name lists or sorted CityModel search entries. The rows
 * form a tree: provinces have a null ParentID, and each city points at its province through
 * ParentID = CityID. Each query method goes through DBManager.rawQuery and closes the cursor once
 * it has read it. When a query fails, the exception is printed and the method returns an empty
 * list, null, an empty string or "0".
 */
package com.ixneza.sql.utils;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.gugalor.citylist.CityModel;
import com.ixneza.classes.CityInfo;
import com.ixneza.sql.DBManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 城市的utils
 *
 */
public class CityCacheUtil {
    /**
     * Created on the first getInstance call. It holds the application context, so it outlives any
     * Activity that was passed in.
     */
    private static CityCacheUtil sInstance = null;
    private static String TABLE_NAME = "pro_city";
    
    /**
     * These are column names of pro_city as passed to getColumnIndex. A name that doesn't match
     * the table exactly gives index -1, and the getString call that follows then throws.
     */
    private static String CITY_ID = "CityID";
    private static String CITY_NAME = "CityName";
    private static String CITY_CODE = "CityCode";
    private static String PHONETICIZE = "Phoneticize";
    private static String PARENT_ID = "ParentID";
    private static String LEVEL = "Level";
    
    private Context context;
    
    public static CityCacheUtil getInstance(Context context) {
        if(sInstance == null) {
            sInstance = new CityCacheUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    public CityCacheUtil(Context context) {
        this.context = context;
    }
    
    public List<CityInfo> getProvinceLists() {
        List<CityInfo> list = new ArrayList<CityInfo>();
        
        // Level 1 with a null parent selects the top-level provinces. There is no ORDER BY, so the
        // row order is whatever SQLite returns.
        String sql = "select * from " + TABLE_NAME + " where Level=1 and ParentID is null";
        
        try {
            // rawQuery returns null when the query fails. moveToFirst then throws, the catch
            // prints the error, and the method returns an empty list.
            Cursor cursor = DBManager.getInstance(context).rawQuery(sql, null);
            if(cursor.moveToFirst() && cursor.getCount() > 0) {
                // moveToFirst has already placed the cursor on row 0, so each pass reads one row
                // and then advances; the loop runs exactly getCount times.
                for(int i=0; i<cursor.getCount(); i++) {
                    CityInfo cityInfo = new CityInfo();
                    cityInfo.setId(cursor.getString(cursor.getColumnIndex(CITY_ID)));
                    cityInfo.setCitycode(cursor.getString(cursor.getColumnIndex(CITY_CODE)));
                    cityInfo.setCityname(cursor.getString(cursor.getColumnIndex(CITY_NAME)));
                    cityInfo.setPhonetic(cursor.getString(cursor.getColumnIndex(PHONETICIZE)));
                    cityInfo.setParentid(cursor.getString(cursor.getColumnIndex(PARENT_ID)));
                    cityInfo.setLevel(cursor.getInt(cursor.getColumnIndex(LEVEL)));
                    if(cityInfo != null) {
                        list.add(cityInfo);
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return list;
    }
    
    public List<CityInfo> getResigonList(String parentid) {
        List<CityInfo> list = new ArrayList<CityInfo>();
        try {
            // Selects Level 2 rows whose ParentID equals parentid, that is, the entries under one
            // province.
            String sql = "select * from " + TABLE_NAME + " where Level=2 and ParentID=?";
            // String.valueOf turns a null parentid into the text "null", which is bound as an
            // ordinary string.
            Cursor cursor = DBManager.getInstance(context).rawQuery(sql, new String[]{String.valueOf(parentid)});
            if(cursor.moveToFirst() && cursor.getCount() > 0) {
                for(int i=0; i<cursor.getCount(); i++) {
                    CityInfo cityInfo = new CityInfo();
                    cityInfo.setId(cursor.getString(cursor.getColumnIndex(CITY_ID)));
                    cityInfo.setCitycode(cursor.getString(cursor.getColumnIndex(CITY_CODE)));
                    cityInfo.setCityname(cursor.getString(cursor.getColumnIndex(CITY_NAME)));
                    cityInfo.setPhonetic(cursor.getString(cursor.getColumnIndex(PHONETICIZE)));
                    cityInfo.setParentid(cursor.getString(cursor.getColumnIndex(PARENT_ID)));
                    cityInfo.setLevel(cursor.getInt(cursor.getColumnIndex(LEVEL)));
                    if(cityInfo != null) {
                        list.add(cityInfo);
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    
    public String getCityCode(String cityname) {
        CityInfo cityInfo = getCityInfo(cityname);
        if(cityInfo != null) {
            return cityInfo.getCitycode();
        }
        // Returned when getCityInfo finds no row or fails, so callers always get a string back.
        return "0";
    }
    
    public CityInfo getCityInfo(String cityname) {
        CityInfo info = null;
        CityInfo cityInfo = null;
        // With % on both sides, LIKE matches any name that contains cityname. SQLite's LIKE
        // ignores case only for ASCII letters.
        String sql = "select * from " + TABLE_NAME + " where CityName like ?";
        try {
            Cursor cursor = DBManager.getInstance(context).rawQuery(sql, new String[]{"%" + cityname + "%"});
            // Only the first matching row is read. With no ORDER BY, which row that is when
            // several names match is not fixed.
            if(cursor.moveToFirst() && cursor.getCount() > 0) {
                cityInfo = new CityInfo();
                cityInfo.setId(cursor.getString(cursor.getColumnIndex(CITY_ID)));
                cityInfo.setCitycode(cursor.getString(cursor.getColumnIndex(CITY_CODE)));
                cityInfo.setCityname(cursor.getString(cursor.getColumnIndex(CITY_NAME)));
                cityInfo.setPhonetic(cursor.getString(cursor.getColumnIndex(PHONETICIZE)));
                cityInfo.setParentid(cursor.getString(cursor.getColumnIndex(PARENT_ID)));
                cityInfo.setLevel(cursor.getInt(cursor.getColumnIndex(LEVEL)));
            }
            cursor.close();
            // info stays null when no row matched or when an exception was thrown before this
            // line.
            info = cityInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
    
    public List<String> getAllProvince(){
        List<String> list = new ArrayList<String>();
        
        // Takes every row with a null ParentID and applies no Level filter, unlike
        // getProvinceLists.
        String sql = "select CityName from " + TABLE_NAME + " where ParentID is null";
        try {
            Cursor cursor = DBManager.getInstance(context).rawQuery(sql, null);
            if(cursor.moveToFirst() && cursor.getCount() > 0) {
                String cityName;
                for(int i=0; i<cursor.getCount(); i++) {
                    cityName = cursor.getString(cursor.getColumnIndex(CITY_NAME));
                    if(!TextUtils.isEmpty(cityName)) {
                        list.add(cityName);
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    
    public List<String> getCityFromProvice(String provice) {
        List<String> list = new ArrayList<String>();
        // The subquery looks up the province by exact name, and SQLite uses its first row if
        // several rows share that name. An unknown name makes the subquery NULL; nothing equals
        // NULL, so the list comes back empty.
        String sql = "select CityName from " + TABLE_NAME + " where ParentID = (select CityID from pro_city where CityName = ?)";
        
        try {
            Cursor cursor = DBManager.getInstance(context).rawQuery(sql, new String[]{provice});
            if(cursor.moveToFirst() && cursor.getCount() > 0) {
                String cityName;
                for(int i=0; i<cursor.getCount(); i++) {
                    cityName = cursor.getString(cursor.getColumnIndex(CITY_NAME));
                    // Unlike the other list methods, this one adds empty or null names as they
                    // are.
                    list.add(cityName);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * 根据地区得到省份数据
     * @param city 地区
     * @return string 省份
     */
    public String getProvinceFromCity(String city) {
        String provinceName = "";
        
        // The parent id is matched against CityID. The city name is a substring match, and only
        // the subquery's first row is used.
        String sql = "select CityName from pro_city where CityID = " +
                "(select ParentID from pro_city where CityName like ?)";
        
        try {
            Cursor cursor = DBManager.getInstance(context).rawQuery(sql, new String[]{"%" + city + "%"});
            if(cursor.moveToFirst() && cursor.getCount() > 0) {
                String cityName;
                // If several rows come back, only the last non-empty name is kept. With no rows,
                // provinceName stays "".
                for(int i=0; i<cursor.getCount(); i++) {
                    cityName = cursor.getString(cursor.getColumnIndex(CITY_NAME));
                    if(!TextUtils.isEmpty(cityName)) {
                        provinceName = cityName;
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            provinceName = "";
        }
        return provinceName;
    }
    
    /**
     * 得到同一省份下的其他城市
     * @param city  城市名
     * @return
     */
    public List<String> getOtherCityInfo(String city){
        List<String> list = new ArrayList<String>();
        
        // The result includes the given city itself, because its own ParentID equals the
        // subquery's value. For a province name the subquery gives NULL, and = NULL matches
        // nothing, so the list is empty.
        String sql = "select CityName from pro_city where ParentId = " +
                "(select ParentID from pro_city where CityName  =  ?)";
        
        try {
            Cursor cursor = DBManager.getInstance(context).rawQuery(sql, new String[]{city});
            if(cursor.moveToFirst() && cursor.getCount() > 0) {
                String cityName;
                for(int i=0; i<cursor.getCount(); i++) {
                    cityName = cursor.getString(cursor.getColumnIndex(CITY_NAME));
                    if(!TextUtils.isEmpty(cityName)) {
                        list.add(cityName);
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    
    public List<CityModel> getSearchCityModel() {
        List<CityModel> list = new ArrayList<CityModel>();
        
        // Reads every row, provinces included; handlerSearchCity later drops the names that end in
        // 省.
        String sql = "select CityName, Phoneticize from pro_city";
        
        String cityName;
        String phoneticize;
        try {
            Cursor cursor = DBManager.getInstance(context).rawQuery(sql, null);
            if(cursor.moveToFirst() && cursor.getCount() > 0) {
                for(int i=0; i<cursor.getCount(); i++) {
                    cityName = cursor.getString(cursor.getColumnIndex(CITY_NAME));
                    phoneticize = cursor.getString(cursor.getColumnIndex(PHONETICIZE));
                    // Rows missing a name or a phonetic are skipped, so substring(0, 1) in
                    // handlerSearchCity never meets an empty phonetic from this path.
                    if(!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(phoneticize)) {
                        CityModel cityModel = new CityModel();
                        cityModel.setCityName(cityName);
                        cityModel.setNameSort(phoneticize);
                        list.add(cityModel);
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, the rows read so far are returned as they are, still holding their full
            // phonetic and not sorted.
            return list;
        }
        
        list = handlerSearchCity(list);
        
        return list;
    }
    
    /**
     * 处理查询到的城市数据，去掉以“省”结尾的条目，拼音只保留大写首字母，并按其排序
     * @param originalCityList
     * @return
     */
    public List<CityModel> handlerSearchCity(List<CityModel> originalCityList) {
    	List<CityModel> newSerchCityList = new ArrayList<CityModel>();
        for(CityModel cityModel : originalCityList) {
            // Names ending in 省 are dropped. The CityModel objects are changed in place, so the
            // caller's list sees the shortened sort keys too.
            if(!cityModel.getCityName().endsWith("省")) {
                String cityPhonetic = cityModel.getNameSort();
                // Only the upper-cased first letter is kept as the sort key; for example, a
                // phonetic of "beijing" becomes "B". A null name throws at endsWith above, and an
                // empty phonetic throws at substring here.
                String cityPyShort = cityPhonetic.substring(0, 1).toUpperCase();
                cityModel.setNameSort(cityPyShort);
                newSerchCityList.add(cityModel);
            }
        }
        
        // Collections.sort is stable, so cities that share a first letter keep the order in which
        // the query returned them.
        Collections.sort(newSerchCityList,new SearchCityComparator());
        
        return newSerchCityList;
    }
    
    /**
     * Orders CityModel items by their sort-key string. After handlerSearchCity each key is a
     * single upper-case letter, so the result is alphabetical by initial.
     */
    public static class SearchCityComparator implements Comparator<CityModel> {

        @Override
        public int compare(CityModel item1, CityModel item2) {
            // An empty or null key on the left sorts first. These checks run before compareTo, so
            // compareTo is never called with a null key.
            if(TextUtils.isEmpty(item1.getNameSort())) {
                return -1;
            } else if(TextUtils.isEmpty(item2.getNameSort())) {
                return 1;
            } else {
                return item1.getNameSort().compareTo(item2.getNameSort());
            }
        }

    }
}
