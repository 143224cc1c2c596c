// Stands in for the app's backend data: what other users made (an applicant who applied, a post, an upcoming live), and what the app never creates: a system notice, job fairs, a celebrity room and its
// company, hero contests, road shows, video classes, ads, splash, news, notices, share texts, avatars and the area tree.
// "{base}" becomes the server's address in each answer.
package com.ixneza.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class Seed {
	static final String DATA = """
		{
		"users": [{"id": "900001", "phonenum": "13900000001", "password": "", "loginidentity": 1, "name": "王经理", "sex": 1,
			"position": "人事经理", "email": "hr@company.example", "imgurl": "{base}/static/avatar_hr.jpg", "companyid": "900101", "isopenresume": 0, "open": 1},
			{"id": "900011", "phonenum": "13900000011", "password": "", "loginidentity": 0, "name": "李同学", "sex": 1, "age": 23, "birthdate": "2002-05-01",
			"city": "北京市", "education": "本科", "jobcontent": "Java开发工程师", "expectposition": "Java开发工程师", "salary": 5, "workage": 1,
			"school": "北京理工学院", "profession": "软件工程", "imgurl": "{base}/static/avatar_1.jpg", "isopenresume": 1, "open": 1},
			{"id": "900002", "phonenum": "13900000002", "password": "", "loginidentity": 0, "name": "赵同学", "sex": 1, "age": 23,
			"birthdate": "2001-05-01", "imgurl": "{base}/static/avatar_1.jpg", "city": "北京市", "email": "zhao@mail.example",
			"jobname": "软件开发", "jobcontent": "Java开发工程师", "jobcontentid": "1001", "salary": 5, "education": "本科",
			"school": "北京理工学院", "profession": "软件工程", "workage": 1, "peoplebright": "踏实,好学", "isopenresume": 1, "open": 1},
			{"id": "900004", "phonenum": "13900000004", "password": "", "loginidentity": 1, "name": "赵老师", "sex": 0,
			"position": "宣讲嘉宾", "imgurl": "{base}/static/avatar_2.jpg", "isopenresume": 0, "open": 1},
			{"id": "900003", "phonenum": "13900000003", "password": "", "loginidentity": 1, "name": "李经理", "sex": 0, "position": "招聘主管",
			"email": "hr@yueguang.example", "imgurl": "{base}/static/avatar_hr2.jpg", "companyid": "900102", "isopenresume": 0, "open": 1}],
		"orders": [{"id": "901101", "userid": "900004", "companyid": "", "title": "校园招聘宣讲：如何准备视频面试", "videoimg": "{base}/static/live_order.jpg",
			"qtype": 0, "ordertime": "2030-03-10 19:00", "email": "", "auditstatus": 1, "status": 0}],
		"msgs": [{"id": "901201", "to": "900001", "cat": 23, "type": 0, "ishandle": 0, "from": "", "title": "企业认证通过",
			"content": "星云科技有限公司的企业认证已通过审核。"}],
		"apps": [{"id": "900021", "userid": "900011", "jobinfoid": "900202", "companyid": "900101", "hrid": "900001", "ref": "", "roomid": "",
			"at": 0, "result": 0}],
		"shows": [{"id": "901001", "userid": "900001", "content": "星云科技春季招聘开启，欢迎投递！", "isopen": 0, "city": "北京市", "type": 0,
			"jobfarid": "", "imglist": []}],
		"companies": [{"id": "900101", "userid": "900001", "companyname": "星云科技有限公司", "shortname": "星云科技", "companyscale": 3,
			"industry": 1, "city": "北京市", "companyaddr": "北京市朝阳区望京街10号", "companytel": "010-12345678",
			"companyweb": "www.company.example", "companylogo": "{base}/static/logo_xy.jpg", "companylogoid": "",
			"companyinfo": "星云科技专注于企业服务软件。", "companybright": "五险一金,弹性工作,年度旅游", "latitude": "39.99",
			"longitude": "116.47", "isrz": 1, "videoimg": "", "videourl": "",
			"list": [{"type": 0, "content": "星云科技成立于2010年，员工三百余人。", "videourl": ""}], "pics": []},
			{"id": "900102", "userid": "900003", "companyname": "月光文化传媒有限公司", "shortname": "月光传媒", "companyscale": 2,
			"industry": 3, "city": "上海市", "companyaddr": "上海市黄浦区南京路1号", "companytel": "021-87654321",
			"companyweb": "", "companylogo": "{base}/static/logo_yg.jpg", "companylogoid": "", "companyinfo": "月光传媒制作短视频与广告。", "companybright": "",
			"latitude": "", "longitude": "", "isrz": 0, "downloadlimit": 1, "videoimg": "", "videourl": "", "list": [], "pics": []}],
		"jobs": [{"id": "900201", "userid": "900001", "companyid": "900101", "jobname": "软件开发", "jobcontent": "Java开发工程师",
			"jobcontentid": "1001", "city": "北京市", "salary": 5, "education": "本科", "rworkage": 2, "sex": 0, "agerange": 0,
			"hirnum": 3, "jobtype": 1, "content": "负责后台服务的设计与开发。", "detailedaddress": "北京市朝阳区望京街10号",
			"status": 0, "icode": "", "hotvalue": 12},
			{"id": "900202", "userid": "900001", "companyid": "900101", "jobname": "产品", "jobcontent": "产品经理",
			"jobcontentid": "2001", "city": "北京市", "salary": 6, "education": "本科", "rworkage": 3, "sex": 0, "agerange": 0,
			"hirnum": 1, "jobtype": 1, "content": "负责企业服务产品的规划。", "detailedaddress": "北京市朝阳区望京街10号",
			"status": 0, "icode": "", "hotvalue": 8}],
		"jobfairs": [{"id": "900301", "title": "春季校园招聘会", "city": "北京市", "btime": "2030-03-01 09:00", "etime": "2030-03-31 18:00",
			"mainimg": "{base}/static/fair_spring.jpg", "imgurl": "{base}/static/fair_spring.jpg", "headimg": "{base}/static/school_logo.jpg",
			"labels": "校园,IT", "other": "北京理工学院", "jobfaridtype": 2, "actstate": 1, "ispublish": 1, "islive": 0, "videourl": "",
			"list": [{"type": 0, "content": "面向应届毕业生的春季双选会。", "videourl": ""}],
			"plist": [{"name": "张校友", "imgurl": "{base}/static/alumni.jpg", "content": "2015届计算机系毕业生"}],
			"slist": [{"name": "计算机科学与技术"}, {"name": "软件工程"}], "companies": ["900101"]},
			{"id": "900302", "title": "互联网专场招聘会", "city": "上海市", "btime": "2030-04-10 09:00", "etime": "2030-04-12 18:00",
			"mainimg": "{base}/static/fair_net.jpg", "imgurl": "{base}/static/fair_net.jpg", "headimg": "", "labels": "互联网",
			"other": "", "jobfaridtype": 1, "actstate": 1, "ispublish": 1, "islive": 0, "videourl": "",
			"list": [{"type": 0, "content": "互联网企业的社会招聘专场。", "videourl": ""}], "plist": [], "slist": [], "companies": []}],
		"heroes": [{"id": "900321", "title": "创业英雄汇", "name": "英雄汇组委会", "puter": "星云科技有限公司", "other": "星云科技有限公司",
			"city": "北京市", "btime": "2030-05-01 09:00", "date": "2030-05-01", "addr": "北京市海淀区中关村大街1号", "content": "创业项目路演与评选。",
			"imgurl": "{base}/static/hero.jpg", "headimg": "{base}/static/hero_logo.jpg", "ispublish": 0, "imglist": []}],
		"famous": [{"id": "900401", "userid": "900001", "companyid": "900101", "name": "李总", "title": "星云科技创始人谈求职",
			"imgurl": "{base}/static/famous.jpg", "position": "创始人", "hotvalue": "1200", "fuli": "五险一金,股票期权",
			"livetype": 0, "liveconent": "创业与求职", "liveimg": "{base}/static/famous_live.jpg", "livedate": "2030-03-05",
			"livetime": 0, "liveurl": "", "isauthority": 1,
			"imglist": [{"url": "{base}/static/famous_1.jpg", "videothumb": "", "type": 0}]}],
		"roadshows": [{"id": "900501", "title": "星云科技路演", "info": "公司业务与岗位介绍", "url": "{base}/static/roadshow.mp4",
			"imgurl": "{base}/static/roadshow.jpg"}],
		"wclasses": [{"id": "900601", "title": "简历怎么写", "info": "三步写好一份简历", "url": "{base}/static/wclass.mp4",
			"imgurl": "{base}/static/wclass.jpg", "livelist": [{"livetype": 0, "liveconent": "第一讲：结构", "liveimg": "{base}/static/wclass_1.jpg",
			"liveurl": "{base}/static/wclass_1.mp4", "livedate": "2030-01-10", "livetime": 0}]},
			{"id": "900602", "title": "面试礼仪", "info": "视频面试的准备", "url": "{base}/static/wclass2.mp4",
			"imgurl": "{base}/static/wclass2.jpg", "livelist": []}],
		"ads": [{"id": "900701", "imgurl": "{base}/static/ad_1.jpg", "url": "{base}/static/ad_1.html"},
			{"id": "900702", "imgurl": "{base}/static/ad_2.jpg", "url": "{base}/static/ad_2.html"}],
		"adverts": [{"id": "900712", "advertisementId": "900712", "advertisementName": "小秘书", "advertisementType": "ANDROID_PERSON_PCENTER_SECRETARY",
			"otherInfo": "", "advertisementState": "1", "imgUrl": "{base}/static/advert_2.jpg", "imgLink": "", "liveid": "", "userid": ""},
			{"id": "900711", "advertisementId": "900711", "advertisementName": "春季招聘季", "advertisementType": "ANDROID_PERSON_PCENTER_LINK",
			"otherInfo": "", "advertisementState": "1", "imgUrl": "{base}/static/advert_1.jpg", "imgLink": "{base}/static/advert_1.html",
			"liveid": "", "userid": ""},
			{"id": "900713", "advertisementId": "900713", "advertisementName": "企业招聘季", "advertisementType": "ANDROID_COMPANY_CCENTER_LINK",
			"otherInfo": "", "advertisementState": "1", "imgUrl": "{base}/static/advert_3.jpg", "imgLink": "{base}/static/advert_3.html",
			"liveid": "", "userid": ""},
			{"id": "900714", "advertisementId": "900714", "advertisementName": "面试官招募", "advertisementType": "ANDROID_INTERVIEWER_ICENTER_LINK",
			"otherInfo": "", "advertisementState": "1", "imgUrl": "{base}/static/advert_4.jpg", "imgLink": "{base}/static/advert_4.html",
			"liveid": "", "userid": ""}],
		"splash": [{"id": "900721", "atype": 0, "imgurl": "{base}/static/splash.jpg"}, {"id": "900722", "atype": 1, "imgurl": "{base}/static/splash_hr.jpg"}],
		"avatars": [{"id": "900731", "phototype": 1, "imgurl": "{base}/static/avatar_1.jpg"}, {"id": "900732", "phototype": 1, "imgurl": "{base}/static/avatar_2.jpg"},
			{"id": "900733", "phototype": 1, "imgurl": "{base}/static/avatar_3.jpg"}, {"id": "900734", "phototype": 1, "imgurl": "{base}/static/avatar_4.jpg"}],
		"examples": [{"id": "900741", "url": "{base}/static/example.mp4", "videothumb": "{base}/static/example.jpg"}],
		"news": [{"id": "900801", "title": "视频面试常见问题", "titleimg": "{base}/static/news_1.jpg", "username": "编辑部", "origin": "本站",
			"type": 0, "istop": 1, "isbanner": 0, "browsenum": 0, "releasedate": "2030-01-02", "contenttext": "视频面试前请检查网络与光线。", "videourl": ""},
			{"id": "900802", "title": "面试官如何评价候选人", "titleimg": "{base}/static/news_2.jpg", "username": "编辑部", "origin": "本站",
			"type": 0, "istop": 0, "isbanner": 0, "browsenum": 0, "releasedate": "2030-01-03", "contenttext": "从表达、逻辑、管理与专业四个方面评价。", "videourl": ""},
			{"id": "900803", "title": "春季招聘季开启", "titleimg": "{base}/static/banner_1.jpg", "username": "编辑部", "origin": "本站",
			"type": 0, "istop": 0, "isbanner": 1, "bannertype": 0, "weburl": "", "browsenum": 0, "releasedate": "2030-01-01",
			"contenttext": "春季招聘季现已开启。", "videourl": ""}],
		"notices": [{"id": "900901", "to": "", "title": "欢迎使用", "content": "完善简历后即可投递职位。", "imgurl": "{base}/static/notice.jpg",
			"url": "", "companyid": "900101", "actid": "900301"}],
		"shares": [{"id": "share0", "title": "一起来找工作", "description": "视频面试，快速求职", "textboxinfo": "分享给好友", "webpageurl": "{base}/static/share.html"},
			{"id": "share1", "title": "企业招聘", "description": "发布职位，视频面试", "textboxinfo": "分享给同行", "webpageurl": "{base}/static/share_hr.html"},
			{"id": "share2", "title": "成为面试官", "description": "分享你的经验", "textboxinfo": "邀请面试官", "webpageurl": "{base}/static/share_iv.html"}],
		"versions": [{"id": "900951", "versionno": "1.0", "ismust": 0, "modulepath": "", "comments": "当前版本", "publishedtime": "2030-01-01"}],
		"dict": [{"id": "area", "list": [
			{"id": "110000", "name": "北京市", "list": [{"id": "110100", "name": "北京市", "list": [{"id": "110101", "name": "东城区"},
				{"id": "110102", "name": "西城区"}, {"id": "110105", "name": "朝阳区"}, {"id": "110108", "name": "海淀区"}]}]},
			{"id": "310000", "name": "上海市", "list": [{"id": "310100", "name": "上海市", "list": [{"id": "310101", "name": "黄浦区"},
				{"id": "310115", "name": "浦东新区"}]}]},
			{"id": "440000", "name": "广东省", "list": [{"id": "440100", "name": "广州市", "list": [{"id": "440106", "name": "天河区"},
				{"id": "440104", "name": "越秀区"}]}, {"id": "440300", "name": "深圳市", "list": [{"id": "440305", "name": "南山区"},
				{"id": "440304", "name": "福田区"}]}]}]}]
		}
		""";

	static void load(Store st) {
		JsonObject all = new JsonParser().parse(DATA).getAsJsonObject();
		for (Map.Entry<String, JsonElement> t : all.entrySet())
			for (JsonElement row : t.getValue().getAsJsonArray()) st.add(t.getKey(), row.getAsJsonObject());
	}
}
